// Stand-in for the Easemob customer-service UI kit's BaseActivity (plain): a support FragmentActivity.
package com.hyphenate.helpdesk.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
