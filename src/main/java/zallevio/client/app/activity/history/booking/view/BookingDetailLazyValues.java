/*
 * Supplies ActBookingDetail's on-demand values from one Function0 class, selected by the kind
 * passed at construction. Kinds 0 and 1 are callbacks: each hands a coroutine block and the
 * lifecycle scope to BuildersKt.c and returns Unit. Kind 4 builds the cancel dialog wired to a
 * kind-1 callback, and the default builds the error dialog wired to a kind-0 callback. Kind 2
 * decodes the booking history entry from the intent, and kind 3 builds the presenter.
 */
package zallevio.client.app.activity.history.booking.view;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.history.booking.presenter.BookingDetailPresenterImpl;
import zallevio.client.app.activity.history.booking.view.dialog.DialogBookingCancel;
import zallevio.client.logic.model.bean.history.BeanHistoryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class BookingDetailLazyValues implements Function0 {

    // Selects which lazily created value invoke() produces
    public final int kind;
    public final ActBookingDetail activity;

    public BookingDetailLazyValues(ActBookingDetail actBookingDetail, int i) {
        this.kind = i;
        this.activity = actBookingDetail;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ActBookingDetail actBookingDetail = this.activity;
        int defaultCode = ActBookingDetail.defaultCode;
        switch (kind) {
            case 0:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actBookingDetail), null, null, new ActBookingDetail$dialogError$2$1$1(actBookingDetail, null), 3);
                return unit;
            case 1:
                // Runs the block for the cancel dialog's callback, separate from kind 0's error
                // dialog block.
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actBookingDetail), null, null, new ActBookingDetail$dialog$2$1$1(actBookingDetail, null), 3);
                return unit;
            case 2:
                // The "HistoryResult" extra is a JSON string that BeanMapper maps to
                // BeanHistoryResult.
                return (BeanHistoryResult) BeanMapper.INSTANCE.fromJson(actBookingDetail.getIntent().getStringExtra("HistoryResult"), BeanHistoryResult.class);
            case 3:
                return new BookingDetailPresenterImpl(actBookingDetail, actBookingDetail);
            case 4:
                return new DialogBookingCancel(actBookingDetail.getContext(), new BookingDetailLazyValues(actBookingDetail, 1));
            default:
                // Any kind outside 0 to 4 falls through to the error dialog.
                return new DialogError(actBookingDetail.getContext(), new BookingDetailLazyValues(actBookingDetail, 0));
        }
    }
}
