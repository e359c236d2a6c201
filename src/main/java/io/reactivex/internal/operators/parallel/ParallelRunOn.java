/*
 * Declares a parallel flowable whose per-rail subscribers are also Runnables and share one base
 * class that tracks cancellation, completion, a pending error and the upstream subscription. The
 * base extends AtomicInteger as a work counter: onComplete, onError and request go on only when
 * they move the count from 0, so one of them proceeds at a time. The conditional and plain
 * subscribers have identical bodies here, and each accepts a single upstream through
 * SubscriptionHelper.validate.
 */
package io.reactivex.internal.operators.parallel;

import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;
import io.reactivex.parallel.ParallelFlowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

import org.reactivestreams.Subscription;

public final class ParallelRunOn<T> extends ParallelFlowable<T> {

    public abstract static class BaseRunOnSubscriber<T> extends AtomicInteger implements FlowableSubscriber<T>, Subscription, Runnable {
        public volatile boolean cancelled;
        public int consumed;
        public volatile boolean done;
        public Throwable error;
        public Subscription upstream;

        @Override // org.reactivestreams.Subscription
        public final void cancel() {
            // A cancel call that sees cancelled already set skips the upstream cancel.
            if (!this.cancelled) {
                this.cancelled = true;
                this.upstream.cancel();
                throw null;
            }
        }

        @Override // org.reactivestreams.Subscriber
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }

        @Override // org.reactivestreams.Subscriber
        public final void onError(Throwable th) {
            // A second terminal signal is not passed downstream; its error goes to the global
            // RxJavaPlugins handler.
            if (this.done) {
                RxJavaPlugins.b(th);
                return;
            }
            // The error is stored before the volatile done write, so a thread that reads done as
            // true also sees the error.
            this.error = th;
            this.done = true;
            if (getAndIncrement() == 0) {
                throw null;
            }
        }

        @Override // org.reactivestreams.Subscriber
        public final void onNext(Object obj) {
            if (!this.done) {
                throw null;
            }
        }

        @Override // org.reactivestreams.Subscription
        public final void request(long j) {
            // SubscriptionHelper.validate rejects non-positive amounts before the requested count
            // is touched.
            if (SubscriptionHelper.validate(j)) {
                BackpressureHelper.a(null, j);
                if (getAndIncrement() == 0) {
                    throw null;
                }
            }
        }
    }

    public final class MultiWorkerCallback implements SchedulerMultiWorkerSupport.WorkerCallback {}

    public static final class RunOnConditionalSubscriber<T> extends BaseRunOnSubscriber<T> {
        @Override // io.reactivex.FlowableSubscriber
        public final void onSubscribe(Subscription subscription) {
            // validate accepts the subscription only when none is set yet; a second subscription
            // is cancelled and reported.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                throw null;
            }
        }

        @Override // java.lang.Runnable
        public final void run() {
            throw null;
        }
    }

    public static final class RunOnSubscriber<T> extends BaseRunOnSubscriber<T> {
        @Override // io.reactivex.FlowableSubscriber
        public final void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                throw null;
            }
        }

        @Override // java.lang.Runnable
        public final void run() {
            throw null;
        }
    }
}
