/*
 * Turns each word of a TextView's text into a tappable span that hands the word to a listener and
 * briefly highlights it.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class CustomSpanWordUtils {

    /**
     * The text must already be Spannable, since it is cast and changed in place. BreakIterator
     * splits it into words, spaces and punctuation, and only pieces starting with a letter or
     * digit get a span. For example, "Hi, you" gives spans over 0 to 2 and 4 to 7, while the comma
     * and the space are skipped. Empty text yields no pieces.
     */
    public static void init(TextView textView, TranslateWordListenner listenner) {
        String senStr = textView.getText().toString();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spans = (Spannable) textView.getText();
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(senStr);
        int start = iterator.first();
        for (int end = iterator.next();
             end != BreakIterator.DONE;
             start = end, end = iterator.next()) {
            String word = senStr.substring(start, end);
            if (Character.isLetterOrDigit(word.charAt(0))) {
                ClickableSpan clickSpan = getClickableSpan(word, listenner);
                spans.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Each span keeps its own selected flag and clear task. A tap sets the flag and redraws, so
     * updateDrawState paints the background. Any pending clear is cancelled and posted again, so
     * the clear happens 500 ms after the last tap. Errors during a tap are swallowed.
     */
    public static ClickableSpan getClickableSpan(final String word, final TranslateWordListenner listenner) {
        return new ClickableSpan() {
            boolean selected = false;

            @Override
            public void onClick(final View widget) {
                try {
                    System.out.println(word);
                    listenner.translateWord(word);
                    selected = true;
                    widget.invalidate();
                    widget.removeCallbacks(clearRunnable);
                    clearRunnable.setView(widget);
                    widget.postDelayed(clearRunnable, 500);
                } catch (Exception ex) {
                }
            }

            ClearSelectedRunable clearRunnable = new ClearSelectedRunable() {
            };

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                // The flag is reset after one paint, so the highlight lasts only until the next
                // redraw.
                if (selected) {
                    ds.bgColor = Color.parseColor("#a8d1ff");
                    selected = false;
                }
            }

            class ClearSelectedRunable implements Runnable {

                private View view;

                @Override
                public void run() {
                    selected = false;
                    if (view != null)
                        view.invalidate();
                }

                public void setView(View mView) {
                    this.view = mView;
                }

            }

        };
    }
}
