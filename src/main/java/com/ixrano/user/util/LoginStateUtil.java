/*
 * Decides login state only from two values stored in PreferenceUtil, with no server check.
 */
package com.ixrano.user.util;

public class LoginStateUtil {

    /**
     * 会员 id 与会话都已保存即为已登录
     */
    public static boolean isLoggedIn() {
        return !StringUtil.isBlank(PreferenceUtil.getString("UESRID"))
                && !StringUtil.isBlank(PreferenceUtil.getString("USERSESSION"));
    }
}
