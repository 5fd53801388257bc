// Stand-in for the Easemob customer-service SDK's ChatClient (a chat service, plain): accounts and the login live in memory; answers come on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();

    /**
     * Accounts live only in this map and are lost when the process ends, unlike the real service,
     * which keeps them on its servers.
     */
    private final Map<String, String> accounts = new HashMap<>();
    private final ChatManager chatManager = new ChatManager();
    private String user;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * Always returns true in this stub; the context and options are ignored.
     */
    public boolean init(Context context, Options options) {
        return true;
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    /** Fails with 203 when the account exists. */
    public void createAccount(String name, String password, Callback callback) {
        if (accounts.containsKey(name)) {
            answer(callback, 203, "user already exist");
        } else {
            accounts.put(name, password);
            answer(callback, 0, null);
        }
    }

    /** Fails with 204 for an unknown account, 202 for a wrong password. */
    public void login(String name, String password, Callback callback) {
        if (!accounts.containsKey(name)) {
            answer(callback, 204, "user not found");
        } else if (!accounts.get(name).equals(password)) {
            answer(callback, 202, "invalid password");
        } else {
            user = name;
            answer(callback, 0, null);
        }
    }

    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        answer(callback, 0, null);
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    private static void answer(final Callback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0) {
                callback.onSuccess();
            } else {
                callback.onError(code, message);
            }
        });
    }

    public static class Options {

        public Options setAppkey(String appkey) {
            return this;
        }

        public Options setTenantId(String tenantId) {
            return this;
        }
    }

    public static class ChatManager {

        public void bindChatUI(String serviceImNumber) {
        }
    }
}
