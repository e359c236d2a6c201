/*
 * Creates ActFavorite's on-demand values from one Function0 class keyed by the kind given at
 * construction: a BeanCoordinate read as JSON from the "LOCATION" intent extra, the presenter, an
 * error dialog, and that dialog's callback. Case 0, the callback, hands the dialogError coroutine
 * block and the activity's lifecycle scope to BuildersKt.c and returns Unit.
 */
package zallevio.client.app.activity.favorite.view;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zallevio.core.bean.BeanMapper;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.favorite.presenter.FavoritePresenterImpl;
import zallevio.client.logic.model.bean.common.BeanCoordinate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class FavoriteLazyValues implements Function0 {

    // Selects which lazily created value invoke() produces
    public final int kind;
    public final ActFavorite activity;

    public FavoriteLazyValues(ActFavorite actFavorite, int i) {
        this.kind = i;
        this.activity = actFavorite;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        ActFavorite actFavorite = this.activity;
        int defaultCode = ActFavorite.defaultCode;
        switch (kind) {
            case 0:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actFavorite), null, null, new ActFavorite$dialogError$2$1$1(actFavorite, null), 3);
                return Unit.INSTANCE;
            case 1:
                return (BeanCoordinate) BeanMapper.INSTANCE.fromJson(actFavorite.getIntent().getStringExtra("LOCATION"),
                        BeanCoordinate.class);
            case 2:
                // The activity fills all three presenter constructor arguments.
                return new FavoritePresenterImpl(actFavorite, actFavorite, actFavorite);
            default:
                // Any kind other than 0, 1 or 2 reaches this branch; the kind-0 instance becomes
                // the dialog's callback.
                return new DialogError(actFavorite.getContext(), new FavoriteLazyValues(actFavorite, 0));
        }
    }
}
