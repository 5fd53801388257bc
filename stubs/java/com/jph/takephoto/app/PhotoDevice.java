// Stand-in for the phone's camera and gallery (a device, plain): the picture they hand back; a test sets it.
package com.jph.takephoto.app;

import java.io.File;

public class PhotoDevice {
    private static File picture;

    /** The picture the camera takes and the gallery offers; null (the default) means the user cancels. */
    public static void setPicture(File file) {
        picture = file;
    }

    static File getPicture() {
        return picture;
    }
}
