package com.ixrano.user.activities.other;

/**
 * 首页选地址（参数 from、position），即 AddAddressActivity
 */
public class AddressLocationActivity extends AddAddressActivity {
}
