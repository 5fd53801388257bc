package com.ixrano.user.util;

/**
 * 与 StringUtil 是同一个工具
 */
public class FormatUtil extends StringUtil {
}
