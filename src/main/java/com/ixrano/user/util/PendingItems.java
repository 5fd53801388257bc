/*
 * Holds only a static reset hook, and its body does nothing.
 */
package com.ixrano.user.util;

/**
 * 待处理事项，应用启动时清空；尚无事项登记到这里
 */
public class PendingItems {

    public static void reset() {
    }
}
