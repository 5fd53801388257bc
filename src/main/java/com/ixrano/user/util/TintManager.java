package com.ixrano.user.util;

/**
 * 状态栏着色（BaseActivity 只声明了字段）
 */
public class TintManager {
}
