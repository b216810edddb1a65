/*
 * A ScrollView whose measured height can be capped at a number of dp; -1 means no cap.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

    int maxHeight = -1;

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MaxHeightScrollView(Context context) {
        super(context);

    }

    /**
     * Only stores the value, which takes effect at the next measure pass.
     */
    public void changeMaxHeight(int heightDp) {
        maxHeight = heightDp;
    }

    public int howMaxHeight(){
        return maxHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap set, the parent's height spec is replaced by AT_MOST the converted pixel
        // size. A cap of 200 dp therefore holds the view to that many pixels even when the parent
        // allows more.
        int heightNew = maxHeight>-1?View.MeasureSpec.makeMeasureSpec(ViewUtils.convertDpToPx(maxHeight), View.MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightNew);
    }

}
