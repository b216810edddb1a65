/*
 * Holds the views of one sample row, looked up by id once in newInstance so each bind only sets
 * values. The adapter calls the setters on every bind; the click target and the done and pin icons
 * are public so it can attach listeners to them directly, while the text views stay behind
 * setters.
 */
package com.WelveRen.app.reading.sample;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;

public class SampleRecyclerItemViewHolder extends RecyclerView.ViewHolder {

    private final Context mContext;
    private final TextView mSampleContentView;
    private final TextView mSampleTitleView;
    private final TextView mSampleTagView;

    public final ViewGroup mSampleClickView;
    public final ImageView mSampleDoneView;
    public final ImageView mSamplePinView;

    public SampleRecyclerItemViewHolder(View view, TextView title, TextView content, TextView tagView, ViewGroup clickView, ImageView doneView, ImageView pin, Context context) {
        super(view);
        this.mSampleTitleView = title;
        this.mSampleClickView = clickView;
        this.mSampleDoneView = doneView;
        this.mSampleContentView = content;
        this.mSamplePinView = pin;
        this.mSampleTagView = tagView;
        this.mContext = context;
    }

    /**
     * The tag view is the one with id graph_new, used for every status tag, not only new ones.
     */
    public static SampleRecyclerItemViewHolder newInstance(Context context, View root) {
        return new SampleRecyclerItemViewHolder(root, root.findViewById(R.id.sample_title),
                root.findViewById(R.id.sample_content),
                root.findViewById(R.id.graph_new),
                root.findViewById(R.id.sample_click),
                root.findViewById(R.id.sample_done),
                root.findViewById(R.id.sample_pin),
                context);
    }

    public void setSampleContent(String content) {
        mSampleContentView.setText(content);
    }

    /**
     * Both tag setters share one TextView and differ only in background colour, read through the
     * Context passed to newInstance.
     */
    public void setSampleTagFeature(String content) {
        mSampleTagView.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        mSampleTagView.setText(content);
    }

    public void setSampleTagNew(String content) {
        mSampleTagView.setBackgroundColor(mContext.getResources().getColor(R.color.colorTagUpdate));
        mSampleTagView.setText(content);
    }


    public void setSampleTitle(String title) {
        mSampleTitleView.setText(title);
    }

    /**
     * Done and pin are never hidden: off shows at 40% opacity and on at full, so the icon can
     * still be tapped to switch back.
     */
    public void setVisibleDone(boolean visible) {
        mSampleDoneView.setAlpha(visible ? 1f : 0.4f);
    }

    public void setVisiblePin(boolean visible) {
        mSamplePinView.setAlpha(visible ? 1f : 0.4f);
    }
}
