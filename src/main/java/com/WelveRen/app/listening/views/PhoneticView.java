/*
 * Shows a word with its phonetic spelling in an inflated row. The caller sets both texts through
 * setText, then can hide or show the phonetic line by visibility and hide the word by blurring its
 * text paint instead of removing it, so the word keeps its space in the row.
 */
package com.WelveRen.app.listening.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelveRen.app.R;

public class PhoneticView extends RelativeLayout {
    Context context;
    /**
     * This initializer runs before the constructor inflates the layout, so the field starts null;
     * setText looks the view up, and hideWord, showWord and getWordView rely on setText having run
     * first.
     */
    TextView wordView = (TextView) findViewById(R.id.tvWord);

    public PhoneticView(Context context) {
        super(context);
        this.context = context;
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)context.getSystemService(inflater);
        li.inflate(R.layout.item_phonetic_l, this, true);
    }

    public TextView getWordView() {
        return wordView;
    }

    public void hidePhone(){
        View phone = findViewById(R.id.tvPhone);
        phone.setVisibility(GONE);
    }

    public void hideWord(){
        View word = findViewById(R.id.tvWord);

        // Blur mask filters draw only in software rendering, so the view gets a software layer
        // first; the blur radius is a third of the text size, so 48 px text gives a 16 px blur.
        word.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // blur the word instead of hiding it
        wordView.getPaint().setMaskFilter(
                new BlurMaskFilter(wordView.getTextSize() / 3, BlurMaskFilter.Blur.NORMAL));
    }

    public void setText(String word, String ipa){
        TextView phone = (TextView) findViewById(R.id.tvPhone);
        phone.setText(ipa);

        if(wordView == null)
            wordView = (TextView) findViewById(R.id.tvWord);
        wordView.setText(word);
    }

    public void showPhone(){
        View phone = findViewById(R.id.tvPhone);
        phone.setVisibility(VISIBLE);
    }

    /**
     * Clearing the mask filter from the paint brings back sharp text after hideWord.
     */
    public void showWord(){
        TextView word = wordView;
        word.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        word.getPaint().setMaskFilter(null);
    }
}
