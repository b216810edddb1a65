/*
 * Builds text piece by piece and records, for selected pieces, the offset where each begins; build
 * then copies the text into a SpannableStringBuilder and gives each recorded piece a background
 * color span. The offsets stay correct because text is only ever appended, never removed or
 * reordered.
 */
package com.WelveRen.app.writing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;

import androidx.core.content.ContextCompat;

import com.WelveRen.app.R;

import java.util.ArrayList;
import java.util.List;

public class SpanBuilder {

    public Context context;
    private StringBuilder stringBuilder;
    private List<SpanSection> spanSections;

    public SpanBuilder(Context context) {
        this.context = context;
        spanSections = new ArrayList<>();
        stringBuilder = new StringBuilder();
    }

    public SpanBuilder append(String text, boolean haveSpan) {
        if (!haveSpan) {
            // The start offset is the length before this text is appended: after appending "ab", a
            // section recorded for "cd" starts at 2 and spans 2 to 4.
            spanSections.add(new SpanSection(text, stringBuilder.length()));
        }
        stringBuilder.append(text);
        return this;
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuilder.toString());
        for (final SpanSection spanSection : spanSections) {
            spanSection.apply(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

    @Override
    public String toString() {
        return stringBuilder.toString();
    }

    private class SpanSection {
        private final String text;
        private final int startIndex;

        public SpanSection(String text, int startIndex) {
            this.text = text;
            this.startIndex = startIndex;
        }

        public void apply(SpannableStringBuilder spannableStringBuilder) {
            if (spannableStringBuilder != null) {
                // The span is inclusive-exclusive, so text inserted at its start would take the
                // color but text added at its end would not; the color is resolved from the
                // context on each apply.
                spannableStringBuilder.setSpan(new BackgroundColorSpan(
                                ContextCompat.getColor(context, R.color.colorSpan)),
                        startIndex,
                        startIndex + text.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

    }
}
