/*
 * Supplies one value for a courier contact screen, chosen by the index fixed at construction:
 * either a presenter built around the activity or a value read from the activity's launching
 * intent. Each call to invoke reads the intent again, so a result reflects the intent as it is at
 * call time.
 */
package app.contact;

import zallevio.client.app.activity.courier.contact.presenter.CourierContactPresenterImpl;
import zallevio.client.app.activity.courier.contact.view.ActCourierContact;

import kotlin.jvm.functions.Function0;

public final class ContactFactory implements Function0 {
    public final int index;
    public final ActCourierContact activity;

    public ContactFactory(ActCourierContact actCourierContact, int i) {
        this.index = i;
        this.activity = actCourierContact;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                // each branch reads the activity's static value first
                int sharedValue = ActCourierContact.sharedValue;
                // The activity fills all three constructor parameters of the presenter.
                return new CourierContactPresenterImpl(this.activity, this.activity, this.activity);
            }
            case 1: {
                int sharedValue = ActCourierContact.sharedValue;
                // Boxed so the result fits Function0's Object return type; a missing extra gives
                // false.
                return Boolean.valueOf(this.activity.getIntent().getBooleanExtra("IsReceiver", false));
            }
            case 2: {
                int sharedValue = ActCourierContact.sharedValue;
                return this.activity.getIntent().getStringExtra("ContactName");
            }
            case 3: {
                int sharedValue = ActCourierContact.sharedValue;
                return this.activity.getIntent().getStringExtra("ContactCountryCode");
            }
            // Any index other than 0 to 3, negative ones included, returns the phone extra; a
            // missing extra gives null.
            default: {
                int sharedValue = ActCourierContact.sharedValue;
                return this.activity.getIntent().getStringExtra("ContactPhone");
            }
        }
    }
}
