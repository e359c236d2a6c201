/*
 * ComposableRouter is a Function2 composable lambda that draws one of several screens or rows for
 * a stored content callback, chosen by selector. invoke gets a Composer and an Integer of change
 * flags. Selectors 0–3 and 6–8 hand content to a view function together with a fixed value passed
 * through updateChangedFlags, and ignore the incoming flags. Selectors 4, 5 and the default branch
 * read the incoming flags and may skip their group. Both constructors store only content and
 * selector.
 */
package zallevio.client.app.compose.features.campaign.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import zallevio.client.app.R;
import zallevio.client.app.compose.features.courier.CourierViewKt;
import zallevio.client.app.compose.features.directions.view.DirectionsViewKt;
import zallevio.client.app.compose.features.menu.MenuViewKt;
import zallevio.client.app.compose.features.profile.view.ProfileViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableRouter implements Function2 {
    public final Function0 content;
    public final int selector;

    public ComposableRouter(int flags, Function0 content, int selector) {
        this.selector = selector;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Selector 9 and above, and negatives, reach the default branch, which draws
        // ProfileActions with 0 instead of going through updateChangedFlags.
        int selector = this.selector;
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (selector) {
            case 0: {
                // The incoming changed value is not used here; only the constant given to
                // updateChangedFlags reaches CampaignContent.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                CampaignViewKt.CampaignContent(this.content, composer, updatedFlags);
                break;
            }
            case 1: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                CourierViewKt.CourierSection(this.content, composer, updatedFlags);
                break;
            }
            case 2: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                CourierViewKt.CourierContent(this.content, composer, updatedFlags);
                break;
            }
            case 3: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(55);
                DirectionsViewKt.DirectionsContent(this.content, composer, updatedFlags);
                break;
            }
            case 4: {
                // Example: changed = 2 makes (2 & 3) != 2 false, so shouldExecute may skip;
                // changed = 1 makes it true, so the row is drawn.
                int flags = changed;
                // Renders only when the composer does not skip this group
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    MenuViewKt.MenuItemRow(R.drawable.ui_settings, "Configuraci\u00f3n", this.content, composer, 48);
                } else {
                    // On skip the composer must still be moved to the group end, or its group
                    // structure would fall out of step.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int flags = changed;
                // Same skip test as the settings row, but drawing the invite row with its own icon
                // and label.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    MenuViewKt.MenuItemRow(R.drawable.ui_gift, "Invitar amigos", this.content, composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                ProfileViewKt.ProfileContent(this.content, composer, updatedFlags);
                break;
            }
            case 7: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ProfileViewKt.ProfileSection(this.content, composer, updatedFlags);
                break;
            }
            case 8: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ProfileViewKt.ProfileActions(this.content, composer, updatedFlags);
                break;
            }
            default: {
                int flags = changed;
                // Unlike selector 8, which always calls ProfileActions, this path can skip when
                // the flags allow.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    ProfileViewKt.ProfileActions(this.content, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Gives the same result as the three-argument constructor without taking the unused middle
     * value.
     */
    public ComposableRouter(Function0 content, int selector) {
        this.selector = selector;
        this.content = content;
    }
}
