/*
 * Reads incoming SMS messages and, for each one whose body contains the shop-name marker, extracts
 * the first standalone 4–6 digit number as a verification code and checks whether LoginActivity is
 * the top activity. Messages are decoded one by one from the intent's raw PDUs.
 */
package com.ixrano.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.util.AppManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证接收器
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            //通过pdus可以获得接收到的所有短信消息
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            // Each PDU is one message part, decoded separately, so a long SMS is examined piece by
            // piece.
            for (Object pdu : pdus) {
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                //获取发送地址
                String senderAddress = sms.getDisplayOriginatingAddress();
                //获取短信内容
                String content = sms.getDisplayMessageBody();
                if(content != null && (content.contains("示例商城") || content.contains("示例商城"))){
                    String result = extractVerificationCode(content);
                    // Returning here stops processing any remaining PDUs in the same broadcast.
                    if(result == null){
                        return;
                    }
                    boolean isLogin = AppManager.getInstance().getTopActivity() instanceof LoginActivity;
                }
            }
        }
    }

    /**
     * The lookarounds reject digits touching other digits: "code 123456, valid 5 min" yields
     * "123456", while "1234567" yields nothing; the first match wins, so an earlier 4-digit number
     * such as a year would be chosen; with no match the result stays null.
     */
    private String extractVerificationCode(String content) {
        String result = null;

        //正则表达式规则
        String regEx = "(?<![0-9])([0-9]{4,6})(?![0-9])";
        //编译正则表达式
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(content);
        //查找第一个符合规则的子串
        if (m.find()){
          //  m.group()或m.group(0） ：取整个匹配的子串
            result = m.group(0);
        }
        return result;
    }
}
