// Stand-in for the SMS Retriever of Google Play services
// (com.google.android.gms.auth.api.phone.SmsRetriever): the client's startSmsRetriever and
// startSmsUserConsent return a task that has already succeeded. The SMS itself reaches the program
// as the Play services app would hand it over: the SMS_RETRIEVED_ACTION broadcast, with EXTRA_STATUS
// and EXTRA_SMS_MESSAGE, sent by whoever plays the incoming message (a test).
package standin.gms;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = SmsRetriever.class, isInAndroidSdk = false)
public class ShadowSmsRetriever {

    @Implementation
    protected static SmsRetrieverClient getClient(Context context) {
        return new Started(context);
    }

    @Implementation
    protected static SmsRetrieverClient getClient(Activity activity) {
        return new Started(activity);
    }

    private static final class Started extends SmsRetrieverClient {

        Started(Context context) {
            super(context);
        }

        Started(Activity activity) {
            super(activity);
        }

        @Override
        public Task<Void> startSmsRetriever() {
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
            return Tasks.forResult(null);
        }
    }
}
