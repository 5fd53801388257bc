// Stand-in for TakePhoto's CompressConfig (plain): nothing is compressed here.
package com.jph.takephoto.compress;

public class CompressConfig {

    public static class Builder {

        public Builder setMaxPixel(int maxPixel) {
            return this;
        }

        public Builder enableReserveRaw(boolean reserveRaw) {
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig();
        }
    }
}
