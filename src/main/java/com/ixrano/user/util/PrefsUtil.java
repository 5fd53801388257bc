package com.ixrano.user.util;

/**
 * 与 PreferenceUtil 是同一个存储
 */
public class PrefsUtil extends PreferenceUtil {
}
