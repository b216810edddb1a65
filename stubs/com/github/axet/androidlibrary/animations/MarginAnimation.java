package com.github.axet.androidlibrary.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;

/**
 * Stand-in for MarginAnimation of the android-library of com.github.axet, which is not served:
 * opens a view by sliding its bottom margin from minus its height to 0 (expand), or closes it
 * the other way and then hides it.
 */
public class MarginAnimation extends StepAnimation {

    protected final View view;
    public boolean expand;
    private int height;

    public MarginAnimation(View view, boolean expand) {
        this.view = view;
        this.expand = expand;
        setDuration(200);
    }

    @Override
    public void init() {
        view.setVisibility(View.VISIBLE);
        View parent = (View) view.getParent();
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        height = view.getMeasuredHeight();
    }

    @Override
    public void calc(float interpolatedTime, Transformation t) {
        float shown = expand ? interpolatedTime : 1 - interpolatedTime;
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = (int) (-height * (1 - shown));
        view.requestLayout();
    }

    @Override
    public void end() {
        if (!expand) {
            view.setVisibility(View.GONE);
        }
        restore();
    }

    @Override
    public void restore() {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = 0;
        view.requestLayout();
    }
}
