/*
 * Packs three field-level actions of the dynamic fields sheet into one no-argument callback picked
 * by variant. Variant 0 sets a Boolean state to true and hands the scope, plus a new block
 * carrying a BringIntoViewRequester, to BuildersKt.c. Variant 1 calls a two-argument function with
 * the stored state and a text. Variant 2 reports a field value's text and then sets the Boolean
 * state to false. The three Object fields change meaning with the variant.
 */
package zallevio.client.app.compose.sharedui;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.runtime.MutableState;

import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class DynamicFieldActionCallback implements Function0 {
    public final int variant;
    public final Object payload;
    public final Object receiver;
    public final Object state;

    /**
     * Arguments arrive as receiver, state, payload. Variant 0 expects a coroutine scope, a
     * MutableState and a BringIntoViewRequester; variant 1 expects a Function2, its first argument
     * and a String.
     */
    public DynamicFieldActionCallback(int variant, Object receiver, Object state, Object payload) {
        this.variant = variant;
        this.receiver = receiver;
        this.state = state;
        this.payload = payload;
    }

    public DynamicFieldActionCallback(Function1 function1, BeanProfileDynamicFieldValue beanProfileDynamicFieldValue, MutableState mutableState) {
        this.variant = 2;
        this.receiver = function1;
        this.payload = beanProfileDynamicFieldValue;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                MutableState mutableState = (MutableState) this.state;
                BringIntoViewRequester bringIntoViewRequester = (BringIntoViewRequester) this.payload;
                mutableState.setValue(Boolean.TRUE);
                BuildersKt.c(coroutineScope, null, null, new DynamicFieldsSheetKt$FieldAnyRow$1$3$1$1(bringIntoViewRequester, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 function2 = (Function2) this.receiver;
                String text = (String) this.payload;
                // The state field goes in as the first argument and the text as the second.
                function2.invoke(this.state, text);
                return Unit.INSTANCE;
            }
            default: {
                Function1 function1 = (Function1) this.receiver;
                BeanProfileDynamicFieldValue beanProfileDynamicFieldValue = (BeanProfileDynamicFieldValue) this.payload;
                MutableState mutableState = (MutableState) this.state;
                String value = beanProfileDynamicFieldValue.getValue();
                // A null field value is sent as an empty string. The callback runs before the flag
                // is reset to false, so if it reads the flag it sees the value from before.
                function1.invoke(value == null ? "" : value);
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
        }
    }
}
