/*
 * A list row for one vocabulary entry that shows the word with its US pronunciation and a favorite
 * icon, and plays the US mp3 when its play icon is tapped. setVoc must run before anything else,
 * because it binds the child views, attaches the play click handler and sets the entry that
 * playAudio checks. Audio is read from a local cache file when present; otherwise it is downloaded
 * into that file with Ion and streamed from the URL meanwhile.
 */
package com.WelveRen.app.listening.dictionarylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.dictionarylibrary.TrungstormsixHelper;
import com.WelveRen.app.listening.dictionarylibrary.entities.Vocabulary;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class VocItemView extends RelativeLayout {
    ImageView favImage, playImage;
    Vocabulary vocabulary;
    TextView titleText;
    MediaPlayer mediaPlayer;
    Context context;

    public VocItemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_voc_dic_l, this, true);
    }

    public VocItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_list_voc_dic_l, this, true);
    }

    /**
     * Plays the US mp3. The play icon stays active until playback completes, then it is restored
     * and the player released; a sound that cannot be prepared restores it at once. Does nothing
     * before setVoc has run.
     */
    public void playAudio(View view) {

        if (this.vocabulary != null) {
            final ImageView image = (ImageView) view;
            image.setImageResource(R.drawable.ic_sound_active);
            try {
                this.mediaPlayer = new MediaPlayer();
                // new URL throws MalformedURLException, which is an IOException, so a malformed
                // link falls into the catch below and restores the icon. Other exception types are
                // not caught.
                URL url = new URL(this.vocabulary.getEn_us_mp3());
                File file = new File(TrungstormsixHelper.getFileDir(context) + "/" + url.getFile());

                // Cache the audio locally while streaming it the first time
                if (!file.exists()) {
                    // Creates the cache subfolders first so Ion can write the file.
                    file.getParentFile().mkdirs();
                    Ion.with(context)
                            .load(this.vocabulary.getEn_us_mp3()).write(file);
                    this.mediaPlayer.setDataSource(this.vocabulary.getEn_us_mp3());
                } else
                    this.mediaPlayer.setDataSource(TrungstormsixHelper.getFileDir(context) + "/" + url.getFile());
                this.mediaPlayer.prepare();
            } catch (IOException e) {
                e.toString();
                e.printStackTrace();
                // a player that could not be prepared is not started
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                image.setImageResource(R.drawable.ic_sound);
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();

                // Set only on a started player, so the icon is restored and the player released
                // once playback finishes.
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        image.setImageResource(R.drawable.ic_sound);
                        mp.release();
                    }
                });
            }
        }
    }

    /**
     * Binds the child views on every call and assigns the entry last, so a tap can only reach
     * playAudio after the entry is set.
     */
    public void setVoc(Vocabulary vocabulary) {
        this.favImage = (ImageView) findViewById(R.id.imgFav);
        this.titleText = (TextView) findViewById(R.id.tvVocTitle);
        this.playImage = (ImageView) findViewById(R.id.imgPlay);
        String vocTitle = vocabulary.getWord();
        // A missing pronunciation may arrive as the literal text "null" as well as a real null;
        // either way only the word is shown. Otherwise "cat" with pronunciation "kat" becomes "cat
        // kat".
        if (vocabulary.getEn_us_pron() != null && !vocabulary.getEn_us_pron().equals("null")) {
            vocTitle += " " + vocabulary.getEn_us_pron();
        }
        this.titleText.setText(Html.fromHtml(vocTitle));
        // The context is cast to Activity, so this view must be created with an Activity context
        // or setVoc throws.
        TrungstormsixHelper prefHelper = new TrungstormsixHelper((Activity) context);
        if (vocabulary.getFavorite())
            this.favImage.setImageResource(R.drawable.ic_action_favorite);
        else
            this.favImage.setImageResource(R.drawable.ic_action_favorite_outline);

        this.playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(view);
            }
        });

        this.vocabulary = vocabulary;
    }
}
