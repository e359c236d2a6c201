/*
 * Produces ActChat's on-demand values from one Function0 class, with the branch chosen by the kind
 * given at construction. Kinds 0 and 1 each hand a coroutine block and the activity's lifecycle
 * scope to BuildersKt.c and return Unit. Kind 2 builds the presenter, and any other kind builds an
 * error dialog.
 */
package zallevio.client.app.activity.chat.view;

import androidx.lifecycle.LifecycleOwnerKt;

import zallevio.client.app.activity.base.dialog.DialogError;
import zallevio.client.app.activity.chat.presenter.ChatPresenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class ChatLazyValues implements Function0 {

    // Selects which lazily created value invoke() produces
    public final int kind;
    public final ActChat activity;

    public ChatLazyValues(ActChat actChat, int i) {
        this.kind = i;
        this.activity = actChat;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ActChat actChat = this.activity;
        int defaultCode = ActChat.defaultCode;
        switch (kind) {
            case 0:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actChat), null, null, new ActChat$subHttpResponse$2$1(actChat, null), 3);
                return unit;
            case 1:
                BuildersKt.c(LifecycleOwnerKt.getLifecycleScope(actChat), null, null, new ActChat$dialogError$2$1$1(actChat, null), 3);
                return unit;
            case 2:
                return new ChatPresenterImpl(actChat, actChat);
            default:
                // The dialog's callback is a kind-1 instance, so it runs the dialogError block,
                // not the subHttpResponse block of kind 0.
                return new DialogError(actChat.getContext(), new ChatLazyValues(actChat, 1));
        }
    }
}
