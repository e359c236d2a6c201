/*
 * ChatComposableBlock is a Function2 composable lambda that calls one of three chat view
 * functions, picked by selector. The three Object fields are cast per branch: for 0 and 1 they are
 * the view model and two actions, for every other selector a message list, list state and
 * modifier. Each branch passes a fixed value through updateChangedFlags and ignores the incoming
 * changed argument. The constructor's flags argument is not stored.
 */
package zallevio.client.app.compose.features.chat.view;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import zallevio.client.app.compose.features.chat.viewmodel.ChatViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChatComposableBlock implements Function2 {
    public final Object first;
    public final Object second;
    public final int selector;
    public final Object third;

    public ChatComposableBlock(Object first, Object second, Object third, int flags, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Selectors 0 and 1 read the fields as ChatViewModel, Function0 and Function0, so building
        // one with other types fails at the cast here, not at construction.
        switch (this.selector) {
            case 0: {
                ChatViewModel chatViewModel = (ChatViewModel) this.first;
                Function0 firstAction = (Function0) this.second;
                Function0 secondAction = (Function0) this.third;
                Composer composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatViewKt.ChatScreenView(chatViewModel, firstAction, secondAction, composer, updatedFlags);
                break;
            }
            case 1: {
                ChatViewModel chatViewModel = (ChatViewModel) this.first;
                Function0 firstAction = (Function0) this.second;
                Function0 secondAction = (Function0) this.third;
                Composer composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatViewKt.ChatHeader(chatViewModel, firstAction, secondAction, composer, updatedFlags);
                break;
            }
            // Any selector other than 0 or 1 lands here and needs first to be a List, second a
            // LazyListState and third a Modifier.
            default: {
                List list = (List) this.first;
                LazyListState lazyListState = (LazyListState) this.second;
                Modifier modifier = (Modifier) this.third;
                Composer composer = (Composer) composerArg;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatViewKt.MessagesList(list, lazyListState, modifier, composer, updatedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
