// Stand-in for TakePhoto's TakePhotoInvocationHandler (plain): the device needs no permission, so bind gives back the TakePhoto itself.
package com.jph.takephoto.permission;

import com.jph.takephoto.app.TakePhoto;

public class TakePhotoInvocationHandler {

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler();
    }

    public Object bind(TakePhoto takePhoto) {
        return takePhoto;
    }
}
