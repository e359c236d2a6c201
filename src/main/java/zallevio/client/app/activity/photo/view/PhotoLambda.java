/*
 * Picks one of four behaviours for ActPhoto by id. Id 0 hands the dialogError block and the
 * lifecycle scope to BuildersKt.c, id 1 builds the photo presenter, id 2 returns the "ReferenceId"
 * extra, and any other id builds an error dialog whose callback is id 0.
 */
package zallevio.client.app.activity.photo.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.photo.presenter.PhotoPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class PhotoLambda implements Function0 {
    public final int lambdaId;
    public final ActPhoto activity;

    public PhotoLambda(ActPhoto actPhoto, int i) {
        this.lambdaId = i;
        this.activity = actPhoto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ActPhoto actPhoto = this.activity;
        switch (i) {
            case 0: {
                int defaultCode = ActPhoto.DEFAULT_CODE;
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actPhoto), null, null, new ActPhoto$dialogError$2$1$1(actPhoto, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultCode = ActPhoto.DEFAULT_CODE;
                // Unlike the presenters built for the other screens here, this one takes the
                // activity for only two arguments.
                return new PhotoPresenterImpl(actPhoto, actPhoto);
            }
            case 2: {
                int defaultCode = ActPhoto.DEFAULT_CODE;
                // Intent.getStringExtra gives null when the extra is absent, so the caller may
                // receive null.
                return actPhoto.getIntent().getStringExtra("ReferenceId");
            }
            default: {
                int defaultCode = ActPhoto.DEFAULT_CODE;
                return new DialogError(actPhoto.getContext(), new PhotoLambda(actPhoto, 0));
            }
        }
    }
}
