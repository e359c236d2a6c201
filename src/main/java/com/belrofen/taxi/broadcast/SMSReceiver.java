/*
 * Watches incoming SMS broadcasts and, for each message part whose body contains the app_name
 * string, strips HTML with Jsoup and takes the first double-quoted text as a code. The code goes
 * to ObservableSMS, and the broadcast is aborted, only when ApplicationClass.refreshUsuario()
 * returns null.
 */
package com.belrofen.taxi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.belrofen.taxi.ApplicationClass;
import com.belrofen.taxi3555555.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import pe.com.renlerel.listener.observable.ObservableSMS;

/**
 * Hands the quoted code from an SMS naming the app to ObservableSMS, but only while no user is
 * signed in.
 */
public class SMSReceiver extends BroadcastReceiver
{
	@Override
    public void onReceive(Context context, Intent intent)
    {
		// Get the data (SMS data) bound to intent
        Bundle bundle = intent.getExtras();

        SmsMessage[] msgs = null;

        if (bundle != null)
        {
            // The platform puts the raw PDUs under the "pdus" extra; without them there is nothing
            // to parse.
            Object[] pdus = (Object[]) bundle.get("pdus");

            if(pdus==null)
            {
                return;
            }

            // Retrieve the SMS message received
            pdus = (Object[]) bundle.get("pdus");

            if (pdus==null) return;

            // wrap them in smsMessage objects
            msgs = new SmsMessage[pdus.length];

            for (int i = 0; i < msgs.length; i++)
            {
                // Each PDU is parsed and checked on its own, so the app name and the quoted code
                // must both sit in the same part.
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                msgs[i].getDisplayOriginatingAddress();

                String sms = msgs[i].getDisplayMessageBody();

                if (sms.contains(context.getString(R.string.app_name)))
                {
                    String plainText = Jsoup.parse(sms).text();

                    // The lookarounds leave the quotes out of the match, and the greedy [^$]* runs
                    // to the last quote, so text with four quotes such as a "12" b "34" yields 12"
                    // b "34.
                    Pattern pc = Pattern.compile("(?<=\")([^$]*)(?=\")");

                    Matcher mc = pc.matcher(plainText);

                    if (mc.find()) {
                        String codigo = mc.group();

                        if(ApplicationClass.getInstance().refreshUsuario()==null) {
                            ObservableSMS.getInstance().updateValue(codigo);
                            // Aborting only takes effect for an ordered broadcast, where it keeps
                            // lower-priority receivers from getting this SMS.
                            abortBroadcast();
                        }
                    }
                }
            }
        }
    }
}
