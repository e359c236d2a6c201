package zallevio.client.app.compose.compositionroot;

/**
 * Zero-argument function that returns the value it was created with.
 */
public final class ValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object value;

    public ValueSupplier(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        // Every kind returns the same captured value, so kind never changes the result.
        switch (kind) {
            case 0: return value;
            default: return value;
        }
    }
}
