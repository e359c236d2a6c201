/*
 * Wraps a zero-argument function and runs it, with the stored index choosing how the call is made
 * and what comes back. Indices 0 to 24 call the wrapped function and return Unit, dropping its
 * result. Of these, 3 and 17 skip the call when the function is null, and the others need it
 * non-null. Every other index, negative ones included, returns the function's result as a List, or
 * an empty list when the call throws SSLPeerUnverifiedException.
 */
package androidx.work.impl.constraints;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {

    /**
     * Selects the branch in invoke and is fixed at construction, so one instance always behaves
     * the same way.
     */
    public final int a;
    public final Function0 b;

    /**
     * The index is not range-checked here; values outside 0 to 24 fall to the List-returning
     * branch.
     */
    public c_2(Function0 function0, int index) {
        this.a = index;
        this.b = function0;
    }

    @Override
    public final Object invoke() {
        Function0 function0;
        switch (a) {
            case 0: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 1: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 2: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 3: {
                // Only this case and case 17 accept a null function: the call is skipped and Unit
                // is still returned.
                function0 = b;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }

            case 4: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 5: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 6: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 7: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 8: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 9: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 10: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 11: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 12: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 13: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 14: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 15: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 16: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 17: {
                function0 = b;
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            }

            case 18: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 19: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 20: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 21: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 22: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 23: {
                b.invoke();
                return Unit.INSTANCE;
            }

            case 24: {
                b.invoke();
                return Unit.INSTANCE;
            }

            default: {
                try {
                    // invoke() may throw this checked exception without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // A result that is not a List fails this cast with ClassCastException, which
                    // the catch below does not handle.
                    return (List) b.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // The shared empty-list instance comes back, so callers see an empty list
                    // rather than the exception.
                    return EmptyList.INSTANCE;
                }
            }
        }
    }
}
