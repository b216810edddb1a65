/*
 * Animates the recording player inside one list row opening or closing, and scrolls the ListView
 * during the animation so the row stays inside the list's padded area. apply passes StepAnimation
 * a creator that builds the animation only when it is needed. Each expanding animation made this
 * way is stored in the shared static current. On each frame, calc runs the margin step and then
 * posts showChild to the handler. init decides once per run whether the scroll distance grows with
 * progress.
 */
package com.WelveRen.app.speaking.record.animations;

import android.os.Handler;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.WelveRen.app.R;
import com.github.axet.androidlibrary.animations.MarginAnimation;
import com.github.axet.androidlibrary.animations.StepAnimation;

public class RecordingAnimation extends MarginAnimation {
    Handler handler = new Handler();
    ListView list;
    View child;
    /**
     * The last expanding animation built by apply, shared by every instance, so that a collapsing
     * one can check whether an expand is still running.
     */
    static RecordingAnimation current;
    /**
     * Set in init when the row already overruns the top or bottom limit at the start; showChild
     * then scales the scroll by progress.
     */
    boolean scrollScaled;

    public RecordingAnimation(ListView list, View child, boolean expand) {
        super(child.findViewById(R.id.recording_player), expand);
        this.child = child;
        this.list = list;
    }

    public static void apply(final ListView list, final View child, final boolean expand, boolean animate) {
        // Construction waits until StepAnimation asks for it, so current is replaced only when an
        // expand animation is actually made.
        StepAnimation.LateCreator m = new StepAnimation.LateCreator() {
            @Override
            public MarginAnimation create() {
                RecordingAnimation a = new RecordingAnimation(list, child, expand);
                if (expand) {
                    RecordingAnimation.current = a;
                }
                return a;
            }
        };
        StepAnimation.apply(m, child, expand, animate);
    }

    @Override
    public void calc(final float interpolatedTime, Transformation t) {
        super.calc(interpolatedTime, t);

        // while an expand animation is still running, a collapse does not scroll the list
        if (!expand) {
            if (current != null && !current.hasEnded())
                return;
        }

        // Scrolling is posted rather than done inside calc, so it runs after this animation step
        // has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showChild(interpolatedTime);
            }
        });
    }

    @Override
    public void end() {
        super.end();
    }

    @Override
    public void init() {
        super.init();

        int top = list.getListPaddingTop();
        // The lower limit is the list height minus both paddings, and showChild uses the same
        // formula.
        int bottom = list.getHeight() - list.getListPaddingTop() - list.getListPaddingBottom();

        scrollScaled = false;

        // Either overrun is enough to turn scaling on.
        scrollScaled |= child.getTop() < top;
        scrollScaled |= child.getBottom() > bottom;
    }

    @Override
    public void restore() {
        super.restore();
    }

    public void showChild(float interpolatedTime) {
        int top = list.getListPaddingTop();
        int bottom = list.getHeight() - list.getListPaddingTop() - list.getListPaddingBottom();
        if (child.getTop() < top) {
            // d is the overrun past the top limit. For example, top 5 with padding 20 gives d =
            // -15; when scaled at progress 0.5, the compound assignment truncates -7.5 to -7.
            int d = child.getTop() - top;
            if (scrollScaled)
                d *= interpolatedTime;
            list.scrollListBy(d);
        }
        if (child.getBottom() > bottom) {
            // The bottom check is independent of the top one, so a row taller than the visible
            // area can scroll twice in one step.
            int d = child.getBottom() - bottom;
            if (scrollScaled)
                d *= interpolatedTime;
            list.scrollListBy(d);
        }
    }
}
