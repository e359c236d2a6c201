/*
 * Replays one of three composables with values captured at construction; it is called with a
 * composer and a changed int. The variant picks offerButton, logoutDialog or GpsStatusBanner, and
 * target is cast to the type that call needs. selected and onAction are passed to all three.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.features.profile.view.ProfileViewKt;
import zallevio.client.app.compose.sharedui.GpsStatusBannerKt;
import zallevio.client.logic.model.bean.offer.BeanOffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DetailLambdaRecomposer implements Function2 {
    public final int variant;
    /**
     * Cast per variant: BeanOffer for 0, Function0 for 1, and Modifier for any other value. A
     * mismatched object makes the cast throw.
     */
    public final Object target;
    public final boolean selected;
    public final Function0 onAction;

    /**
     * This constructor always selects variant 0, whatever its int argument, and takes the target
     * typed as a BeanOffer.
     */
    public DetailLambdaRecomposer(BeanOffer target, boolean selected, Function0 onAction, int i1) {
        variant = 0;
        this.target = target;
        this.selected = selected;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    BeanOffer offer = (BeanOffer) this.target;
                    Composer composer = (Composer) obj;
                    ((Number) obj2).intValue();
                    // The changed int is ignored here and in the other branches; the flags come
                    // from RecomposeScopeImplKt.updateChangedFlags(1).
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    DetailViewKt.offerButton(offer, selected, this.onAction, composer, changedFlags);
                    break;
                }
            case 1:
                {
                    Function0 onConfirm = (Function0) this.target;
                    Composer composer = (Composer) obj;
                    ((Number) obj2).intValue();
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                    // target goes in third, after onAction, so the two Function0 values must not
                    // be swapped when building variant 1.
                    ProfileViewKt.logoutDialog(selected, this.onAction, onConfirm, composer, changedFlags);
                    break;
                }
            default:
                {
                    Modifier modifier = (Modifier) this.target;
                    Composer composer = (Composer) obj;
                    ((Number) obj2).intValue();
                    GpsStatusBannerKt.GpsStatusBanner(RecomposeScopeImplKt.updateChangedFlags(1), composer, modifier, this.onAction, selected);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Here the last int sets the variant and the target is untyped, so the caller must match the
     * target to the variant.
     */
    public DetailLambdaRecomposer(boolean selected, Function0 function, Object target, int i1, int i2) {
        variant = i2;
        this.selected = selected;
        onAction = function;
        this.target = target;
    }
}
