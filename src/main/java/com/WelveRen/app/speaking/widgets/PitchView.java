package com.WelveRen.app.speaking.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The level of the voice as it is recorded: one bar for each PITCH_TIME ms of sound, the latest
 * on the right, red while recording and grey while paused, with a tick at each whole second.
 */
public class PitchView extends View {

    /** Milliseconds of sound in one bar. */
    static final int PITCH_TIME = 50;
    /** The level of a full-scale bar, in the decibels of RawSamples.getDB. */
    static final int MAX_DB = 90;

    private final ArrayList<Integer> levels = new ArrayList<>();
    private final Paint paint = new Paint();
    private final float barWidth;
    private long first;
    private boolean recording;

    public PitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 4 * getResources().getDisplayMetrics().density;
    }

    public int getPitchTime() {
        return PITCH_TIME;
    }

    /** The bars a view of this width shows. */
    public int getMaxPitchCount(int width) {
        return (int) (width / barWidth) + 1;
    }

    /** Drops the bars; the next one added is bar number start of the recording. */
    public void clear(long start) {
        levels.clear();
        first = start;
        invalidate();
    }

    public void add(int db) {
        levels.add(db);
        int max = getMaxPitchCount(getResources().getDisplayMetrics().widthPixels);
        while (levels.size() > max) {
            levels.remove(0);
            first++;
        }
        invalidate();
    }

    public void record() {
        recording = true;
        invalidate();
    }

    public void stop() {
        recording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        int perSecond = 1000 / PITCH_TIME;
        for (int i = levels.size() - 1, x = 0; i >= 0 && (x + 1) * barWidth <= getWidth(); i--, x++) {
            float right = getWidth() - x * barWidth;
            float bar = Math.max(1, height * Math.min(levels.get(i), MAX_DB) / MAX_DB);
            paint.setColor(recording ? Color.rgb(198, 40, 40) : Color.GRAY);
            canvas.drawRect(right - barWidth + 1, (height - bar) / 2, right, (height + bar) / 2, paint);
            if ((first + i) % perSecond == 0) {
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(right - 1, height - 8, right, height, paint);
            }
        }
    }
}
