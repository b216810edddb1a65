/*
 * A list row view showing one language's icon and name: the constructor inflates the row layout
 * into this view, and setLanguage then fills the icon and label from a Language.
 */
package com.WelveRen.app.listening.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.entities.Language;

public class LanguageItemView extends RelativeLayout {
     Context context;

    public LanguageItemView(Context context) {
        super(context);
        this.context=context;
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)context.getSystemService(inflater);
        li.inflate(R.layout.item_language_l,this,true);
    }

    /**
     * Call only after construction, once the layout is inflated; getIcon supplies a drawable
     * resource id for the image.
     */
    public void setLanguage(Language language){
        ImageView img= (ImageView) findViewById(R.id.iconLanguage);
        img.setImageResource(language.getIcon());
        TextView tvLanguage = (TextView) findViewById(R.id.textLanguage);
        tvLanguage.setText(language.getLanguage());
    }
}
