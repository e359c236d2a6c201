/*
 * Bridges a callback into a producer: each call casts its argument to ConstraintsState, calls
 * a(null) on the stored job, then passes the state to the producer through i and returns Unit.
 */
package androidx.work.impl.constraints;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.channels.ProducerScope;

public final class b_2 implements Function1 {

    public final Job a;
    public final ProducerScope b;

    public b_2(Job job, ProducerScope producer) {
        this.a = job;
        this.b = producer;
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintsState constraintsState = (ConstraintsState) obj;
        ((JobSupport) this.a).a(null);
        this.b.i(constraintsState);
        return Unit.INSTANCE;
    }
}
