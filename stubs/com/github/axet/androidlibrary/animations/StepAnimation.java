package com.github.axet.androidlibrary.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Stand-in for StepAnimation of the android-library of com.github.axet, which is not served: an
 * animation told of its start (init), of each step (calc) and of its end (end).
 */
public class StepAnimation extends Animation {

    /** Makes the animation when it is applied. */
    public interface LateCreator {
        StepAnimation create();
    }

    private boolean started;

    /**
     * Runs the created animation on view, or, without animate, takes it straight to its end.
     * expand is where the animation goes (the creator already made it for that).
     */
    public static void apply(LateCreator creator, View view, boolean expand, boolean animate) {
        StepAnimation animation = creator.create();
        if (animate) {
            view.startAnimation(animation);
        } else {
            animation.init();
            animation.calc(1, new Transformation());
            animation.end();
        }
    }

    public void init() {
    }

    public void calc(float interpolatedTime, Transformation t) {
    }

    public void end() {
    }

    public void restore() {
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (!started) {
            started = true;
            init();
        }
        calc(interpolatedTime, t);
        if (interpolatedTime >= 1) {
            end();
        }
    }
}
