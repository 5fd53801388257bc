// Stand-in for TakePhoto's TakePhotoOptions (plain).
package com.jph.takephoto.model;

public class TakePhotoOptions {

    public static class Builder {

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
