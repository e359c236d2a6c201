/*
 * Picks a quoted value out of incoming SMS messages and hands it to ObservableSMS. onReceive
 * decodes each PDU in the intent extras and keeps only bodies that contain the app_name string. It
 * strips markup with Jsoup and takes the text between double quotes. The value is published, and
 * the broadcast aborted, only when ApplicationClass.getInstance2().refreshUsuario() returns null.
 */
package com.belrofen.taxi.dispatch.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.telephony.SmsMessage;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import pe.com.renlerel.listener.observable.ObservableSMS;

public class SMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent mIntent) {

        BaseBundle bundle = mIntent.getExtras();
        if (bundle != null) {

            if ((Object[]) bundle.get("pdus") != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                if(pdus!=null) {

                    for (Object pdu : pdus) {

                        // Each PDU is decoded and checked on its own, so a match in any single
                        // part of a message is enough to publish.
                        SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);

                        smsMessage.getDisplayOriginatingAddress();
                        String msgBody = smsMessage.getDisplayMessageBody();
                        String phoneNumber2;
                        String msgBody2;
                        if (msgBody.contains(mContext.getString(R.string.app_name))) {
                            // SMS CORRECTO **

                            msgBody2 = Jsoup.parse(msgBody).text();
                            // The pattern is greedy. It starts right after the first double quote
                            // and ends before the last quote it can reach without crossing a
                            // dollar sign; for the text Code "48213" it yields 48213.
                            Pattern ptt =  Pattern.compile("(?<=\")([^$]*)(?=\")");
                            Matcher mtc = ptt.matcher(msgBody2);

                            if (mtc.find()) {
                                phoneNumber2 = mtc.group();

                                if(ApplicationClass.getInstance2().refreshUsuario() ==null) {
                                    ObservableSMS.getInstance().updateValue(phoneNumber2);
                                    abortBroadcast();
                                }
                            }

                        }
                    }
                }
            }
        }
    }

}
