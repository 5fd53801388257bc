// Stand-in for TakePhoto's InvokeParam (plain): a call that waits for a permission; none waits here.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    public Method getMethod() {
        return null;
    }
}
