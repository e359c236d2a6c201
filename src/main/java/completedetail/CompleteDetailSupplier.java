/*
 * Lazy supplier for the completed-history detail screen. Depending on the selector, it either
 * builds the screen's presenter or reads the history result passed to the activity in its
 * launching intent; each call produces a new object.
 */
package completedetail;

import android.content.Intent;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.history.complete.presenter.CompleteDetailPresenterImpl;
import zallevio.client.app.activity.history.complete.view.ActCompleteDetail;
import zallevio.client.logic.model.bean.history.BeanHistoryResult;

import kotlin.jvm.functions.Function0;

public final class CompleteDetailSupplier implements Function0 {
    public final int selector;
    public final ActCompleteDetail activity;

    public CompleteDetailSupplier(ActCompleteDetail actCompleteDetail, int n) {
        this.selector = n;
        this.activity = actCompleteDetail;
    }

    @Override
    public final Object invoke() {
        int n = this.selector;
        ActCompleteDetail actCompleteDetail = this.activity;
        // Selector 0 leaves the switch through its empty case and runs the parsing code below;
        // every other value returns a new presenter.
        switch (n) {
            default: {
                int n3 = ActCompleteDetail.defaultValue;
                // The activity is passed twice, filling both constructor roles.
                return new CompleteDetailPresenterImpl(actCompleteDetail, actCompleteDetail);
            }
            case 0: 
        }
        int n4 = ActCompleteDetail.defaultValue;
        Intent intent = actCompleteDetail.getIntent();
        // Reads the HistoryResult string extra and maps it from JSON into a BeanHistoryResult;
        // what a missing extra yields depends on BeanMapper.
        return (BeanHistoryResult)BeanMapper.INSTANCE.fromJson(intent.getStringExtra("HistoryResult"), BeanHistoryResult.class);
    }
}
