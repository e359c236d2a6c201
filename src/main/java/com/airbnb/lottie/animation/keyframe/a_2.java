/*
 * Keyframe animation listener whose callback depends on the type given at construction: types 0 to
 * 2 set field k on a TransformKeyframeAnimation owner, and any other type treats the owner as a
 * BaseLayer.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.model.layer.BaseLayer;

public final class a_2 implements BaseKeyframeAnimation.AnimationListener {
    public final Object b;
    public final int a;
    public a_2(Object owner, int type) {
        this.a = type;
        this.b = owner;
    }

    @Override
    public final void a() {
        switch (this.a) {
            case 0 -> {
                ((TransformKeyframeAnimation) b).k = true;
            }
            case 1 -> ((TransformKeyframeAnimation) b).k = true;
            case 2 -> {((TransformKeyframeAnimation) b).k = true;}
            default -> {
                // Field x changes and o is invalidated only when r.k() moves to or from exactly
                // 1.0f, so repeated calls in the same state redraw nothing.
                boolean isComplete = ((BaseLayer) b).r.k() == 1.0f;
                if (isComplete != ((BaseLayer) b).x) {
                    ((BaseLayer) b).x = isComplete;
                    ((BaseLayer) b).o.invalidateSelf();
                }
            }
        }
    }
}
