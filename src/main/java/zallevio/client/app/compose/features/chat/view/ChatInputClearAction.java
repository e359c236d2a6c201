/*
 * ChatInputClearAction sends a message: it empties the input through onTextChange, then passes the
 * text captured at construction to onSubmit. The text is held in a field, so clearing the input
 * first does not lose the value handed to onSubmit.
 */
package zallevio.client.app.compose.features.chat.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChatInputClearAction implements Function0 {
    public final String text;
    public final Function1 onSubmit;
    public final Function1 onTextChange;

    public ChatInputClearAction(String text, Function1 onTextChange, Function1 onSubmit) {
        this.text = text;
        this.onTextChange = onTextChange;
        this.onSubmit = onSubmit;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The clear runs before submit, so onSubmit already sees an empty input while it gets the
        // stored text.
        this.onTextChange.invoke("");
        this.onSubmit.invoke(this.text);
        return Unit.INSTANCE;
    }
}
