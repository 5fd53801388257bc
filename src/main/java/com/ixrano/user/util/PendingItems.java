package com.ixrano.user.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 待处理事项，应用启动时清空
 */
public class PendingItems {
    private static final List<Object> ITEMS = new ArrayList<>();

    public static void reset() {
        ITEMS.clear();
    }
}
