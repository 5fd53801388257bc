// Stand-in for TakePhoto's TContextWrap (plain).
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    public static TContextWrap of(Activity activity) {
        return new TContextWrap();
    }
}
