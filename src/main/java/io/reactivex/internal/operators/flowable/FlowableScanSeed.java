/*
 * Pairs an upstream-wrapping Flowable with a subscriber that routes its terminal and request
 * signals through a drain step. The subscriber extends AtomicInteger and uses it as a work
 * counter: only the caller that moves the count from 0 enters drain, so concurrent calls do not
 * run the drain body at once. A volatile done flag lets the first terminal signal win, and later
 * errors go to RxJavaPlugins.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {

    @Override
    public final void subscribeActual(FlowableSubscriber flowableSubscriber) {
        try {
            throw null;
        } catch (Throwable th) {
            // A Throwable raised while subscribing goes to Exceptions.a first, then to the
            // subscriber through an empty subscription, so the subscriber gets onSubscribe before
            // onError.
            Exceptions.a(th);
            EmptySubscription.error(th, flowableSubscriber);
        }
    }

    protected FlowableScanSeed() {
        super(null);
    }

    public static final class ScanSeedSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>, Subscription {
        public volatile boolean done;
        public Subscription upstream;

        public final void drain() {
            // getAndIncrement returns the old count, so only a move from 0 enters here; other
            // callers only raise the count.
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override // org.reactivestreams.Subscription
        public final void cancel() {
            // Upstream is cancelled before the counter check, so cancellation reaches the source
            // even while another thread holds the drain.
            this.upstream.cancel();
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override // io.reactivex.FlowableSubscriber
        public final void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                throw null;
            }
        }

        @Override // org.reactivestreams.Subscriber
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                drain();
            }
        }

        @Override // org.reactivestreams.Subscriber
        public final void onError(Throwable th) {
            if (this.done) {
                RxJavaPlugins.b(th);
                return;
            }
            this.done = true;
            drain();
        }

        @Override // org.reactivestreams.Subscriber
        public final void onNext(Object obj) {
            if (!this.done) {
                try {
                    throw null;
                } catch (Throwable th) {
                    Exceptions.a(th);
                    // A failure while handling an item cancels upstream before the error is
                    // reported, so no further items arrive after the error.
                    this.upstream.cancel();
                    onError(th);
                }
            }
        }

        @Override // org.reactivestreams.Subscription
        public final void request(long j) {
            if (SubscriptionHelper.validate(j)) {
                BackpressureHelper.a(null, j);
                throw null;
            }
        }
    }
}
