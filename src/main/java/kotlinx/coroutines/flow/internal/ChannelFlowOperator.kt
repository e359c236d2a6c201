package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements

/**
 * Operator over upstream d that can skip the channel of ChannelFlow when no buffer is requested
 * and the dispatcher stays the same.
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField public val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // -3: no buffer was requested, so the channel may be skipped
        if (capacity == -3) {
            val collectContext = coroutineContext
            // Copyable elements are merged with foldCopies, otherwise the contexts are simply added
            val newContext = if (!context.fold(false) { result, element -> result || element is CopyableThreadContextElement<*> }) {
                collectContext + context
            } else {
                foldCopies(collectContext, context, false)
            }
            // Optimization: when the context does not change it is enough to just collect
            if (newContext == collectContext)
                return j(collector)
            // Fast path: the dispatcher stays the same, so collect undispatched in the new context
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Only SendingCollector and NopCollector are passed as is; any other collector is
                // wrapped together with collectContext, the caller's own context.
                val safeCollector = if (collector is SendingCollector || collector is NopCollector) {
                    collector
                } else {
                    UndispatchedContextCollector(collector, collectContext)
                }
                withContextUndispatched(newContext, safeCollector, threadContextElements(newContext)) {
                    j(it)
                }
                return
            }
        }
        // Slow path: collect through the channel of ChannelFlow
        super.collect(collector)
    }

    /**
     * Producer side of the channel path: upstream values are sent into the scope.
     */
    final override suspend fun f(scope: ProducerScope<T>) = j(SendingCollector(scope))

    // Collects the upstream flow into the given collector
    public abstract suspend fun j(collector: FlowCollector<T>)

    /**
     * Prints d first, then the ChannelFlow description after "->".
     */
    final override fun toString(): String = "$d -> ${super.toString()}"
}
