/*
 * Callback with one no-argument method, fired when a right-hand view is clicked.
 */
package com.ixrano.user.callback;

public interface RightViewClickListener {
    void rightViewClick();
}
