package com.ixrano.user.view;

import android.widget.PopupWindow;

/**
 * 选择器弹窗（仅作字段类型）
 */
public class PickerPopupWindow extends PopupWindow {
}
