/*
 * Receives the SMS Retriever retrieved-message broadcast and extracts a four-digit code from it.
 * On a SUCCESS status the text is stripped of markup with Jsoup. The first standalone four-digit
 * number is then shown in a Toast and published through ObservableSMS, and the broadcast is
 * aborted. Any other status code, a missing message or a message without such a number publishes
 * nothing.
 */
package com.belrofen.taxi.dispatch.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

import pe.com.renlerel.listener.observable.ObservableSMS;

public class SMSReceiverAPI extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())){
            BaseBundle extras = intent.getExtras();
            Status status = null;
            if (extras != null) {
                // status stays null when there are no extras, which also guarantees that extras is
                // non-null inside the SUCCESS branch below.
                status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            }

            Log.v("XXX onReceive","status: " + status);
            String message = null;
            if(status != null) {
                Log.v("XXX onReceive", "status code: " + status.getStatusCode() );
                switch(status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        if (message != null) {
                            String phoneNumber = "";

                            message = Jsoup.parse(message).text();
                            // Four-digit code in the message
                            Pattern ptt = Pattern.compile("\\b[0-9]{4}\\b");
                            // The word boundaries reject longer digit runs: in "Code 4821, ref
                            // 123456" the match is 4821, while 123456 on its own would not match
                            // at all.
                            Matcher mtc = ptt.matcher(message);
                            if (mtc.find()) {
                                phoneNumber = mtc.group().trim();

                                //Toastr display phone number
                                Toast.makeText(context, "phoneNumber = " + phoneNumber + " - message = " + mtc.group(), Toast.LENGTH_LONG).show();

                                ObservableSMS.getInstance().updateValue(phoneNumber);
                                abortBroadcast();
                            }
                        }
                        break;
                }
            }
            Log.v("XXX onReceive","FinalonReceive");

        }
    }

}
