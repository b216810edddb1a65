/*
 * Renders one dictionary meaning as a main line followed by a few HTML sub-meanings, and makes
 * each sub-meaning's words tappable through CustomSpanWordUtils with the given dialog. Both
 * constructors inflate the same layout into this view, so setPhrase can look up its children by
 * id.
 */
package com.WelveRen.app.listening.dictionarylibrary.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.dictionarylibrary.CustomSpanWordUtils;
import com.WelveRen.app.listening.dictionarylibrary.DictionaryDialogGlobe;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RowMeaning extends LinearLayout {
    /**
     * Texts already added by this row, kept across setPhrase calls, so a repeated sub-meaning is
     * never shown twice in the same row.
     */
    List<String> shownTexts = new ArrayList<>();
    Context context;

    public RowMeaning(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_meaning_l, this, true);
    }

    public RowMeaning(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.row_meaning_l, this, true);
    }

    /**
     * A null word hides the main-meaning wrapper. A null meanings argument leaves the sub-meaning
     * list empty; otherwise it must be a JSON array of objects that each have a "text" field.
     */
    public void setPhrase(JsonObject word, JsonElement meanings, DictionaryDialogGlobe dDialog) {
        if (word != null) {
            TextView mainMeaning = (TextView) findViewById(R.id.mainMeaning);
            mainMeaning.setText(word.get("text").getAsString());
        } else {
            findViewById(R.id.mainMeaningwrapper).setVisibility(View.GONE);
        }

        LinearLayout subMeanings = (LinearLayout) findViewById(R.id.subMeanings);
        int limitSubTitle = 0;
        if (meanings != null) {
            JsonArray arrM = meanings.getAsJsonArray();

            for (int j = 0; j < arrM.size(); j++) {

                if (arrM.get(j) != null) {
                    JsonObject obj = arrM.get(j).getAsJsonObject();
                    TextView subMeaning = new TextView(getContext());
                    subMeaning.setBackgroundResource(R.drawable.border_bottom);
                    // Duplicates are skipped without counting toward the limit.
                    if (this.shownTexts != null && this.shownTexts.contains(obj.get("text").getAsString())) {
                        continue;
                    } else {
                        this.shownTexts.add(obj.get("text").getAsString());
                    }
                    Spanned sp = Html.fromHtml(obj.get("text").getAsString());
                    subMeaning.setText(sp);
                    subMeanings.addView(subMeaning);

                    CustomSpanWordUtils.init(subMeaning, dDialog);
                    limitSubTitle++;
                }
                final int limit = 3;
                // The check happens after an entry is added, so up to four distinct sub-meanings
                // appear. With six, the loop stops right after the fourth.
                if (limitSubTitle > limit) break;
            }
        }

    }
}
