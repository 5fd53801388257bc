// Stand-in for the Easemob customer-service UI kit's IntentBuilder (plain): the intent that opens the chat screen.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {
    private final Context context;
    private Class<?> targetClass;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    /**
     * In this stub the flag is ignored and never reaches the built intent.
     */
    public IntentBuilder setShowUserNick(boolean showUserNick) {
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public Intent build() {
        return new Intent(context, targetClass).putExtra("extra_service_im_number", serviceIMNumber);
    }
}
