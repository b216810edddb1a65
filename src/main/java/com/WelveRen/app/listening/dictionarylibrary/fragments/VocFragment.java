/*
 * Shows one vocabulary entry and lets the user mark it as a favorite, tap words for translation,
 * and score their pronunciation with speech recognition. newInstance puts the entry's row id into
 * the arguments, onCreate loads the entity from the DAO, and onCreateView binds the views and
 * reads that entity, so the entity must be loaded before the view is built. The speak button
 * launches a recognizer with request code 1. onActivityResult scores each guess with
 * compareString, turns the best score into 0 to 5 stars, saves them in preferences and shows them
 * in the rating bar. The host activity must implement OnFragmentInteractionListener.
 */
package com.WelveRen.app.listening.dictionarylibrary.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.dictionarylibrary.CustomSpanWordUtils;
import com.WelveRen.app.listening.dictionarylibrary.DicApp;
import com.WelveRen.app.listening.dictionarylibrary.DictionaryDialogGlobe;
import com.WelveRen.app.listening.dictionarylibrary.TranslateWordListenner;
import com.WelveRen.app.listening.dictionarylibrary.TrungstormsixHelper;
import com.WelveRen.app.listening.dictionarylibrary.entities.Vocabulary;
import com.WelveRen.app.listening.dictionarylibrary.entities.VocabularyDao;

import java.util.ArrayList;

/**
 * Implements TranslateWordListenner so the fragment itself can be passed to
 * CustomSpanWordUtils.init for the word text; translateWord then routes the tapped word to a
 * dictionary dialog.
 */
public class VocFragment extends Fragment implements TranslateWordListenner {
    /**
     * Bundle key that newInstance writes and onCreate reads; both must use the same key or the id
     * is lost.
     */
    private static final String ARG_PARAM1 = "voc";

    private Long vocId;
    /**
     * Set by onCreate from the arguments or replaced through setVoc; onCreateView, setFav,
     * favorite, checkSpeak and onActivityResult all dereference it without a null check.
     */
    private Vocabulary vocabulary;
    TrungstormsixHelper prefHelper;
    private int stars = 0;
    ImageView favButton, speakButton;
    TextView wordText, ukPronText;
    private OnFragmentInteractionListener mListener;
    /**
     * Created on the first translateWord call and reused for later words.
     */
    DictionaryDialogGlobe dictionaryDialog;
    View rootView;
    MediaPlayer mediaPlayer;
    VocabularyDao vocabularyDao;

    /**
     * The id is stored as a long in the arguments so it survives fragment recreation; onCreate
     * turns it back into an entity.
     */
    public static VocFragment newInstance(Long vocId) {
        VocFragment fragment = new VocFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, vocId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs favButton, which is bound in onCreateView, so it only works once the view exists.
     */
    private void setFav() {
        if (this.vocabulary.getFavorite())
            favButton.setImageResource(R.drawable.ic_action_favorite);
        else
            favButton.setImageResource(R.drawable.ic_action_favorite_outline);
    }

    public VocFragment() {
        // Required empty public constructor
    }

    public void ClickView() {
        checkSpeak();
    }

    /**
     * Request code 1 is the value onActivityResult checks. If no activity can handle speech
     * recognition, the exception is caught and nothing happens.
     */
    public void checkSpeak() {
        Intent recIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        recIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                "en-US");

        recIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Try to say: " + vocabulary.getWord() + "!");
        try {
            startActivityForResult(recIntent, 1);
        } catch (ActivityNotFoundException e) {

        }
    }


    /**
     * Scores how closely str2 matches str1 from 0 to 100, case-sensitively. One point is given per
     * char of str1 found anywhere in str2, and one more per position where both strings hold the
     * same char. For "cat" vs "cut" that is 2 + 2 = 4, and (4/2)/3*100 gives about 66.7.
     */
    public float compareString(String str1, String str2) {
        if (str1.equals(str2)) return 100;


        str1 = str1.trim();
        str2 = str2.trim();

        if (str1.equals(str2)) return 100;
        int count = 0;
        char[] v1 = str1.toCharArray();

        for (char i : v1) {
            if (str2.indexOf(i) >= 0) {
                count += 1;
            }
        }
        int k = 0;
        for (char i : v1) {
            if (k >= str2.length()) break;
            if (i == str2.charAt(k)) {
                count++;
            }
            k++;
        }

        // Subtracts one point per char of length difference, floored at 0. For "cat" vs "cats", 3
        // + 3 - 1 gives 5, and (5/2)/3 is about 83.3.
        count = Math.max(0, count - Math.abs(str1.length() - str2.length()));

        // Each loop adds at most str1.length() points, so halving the count and dividing by str1's
        // length keeps the result at or below 100.
        float percentValue = (count / 2f) / (float) str1.length();

        percentValue = percentValue * 100;

        Log.v("text", str1 + " " + str2 + " Total words: " + v1.length + " Count: " + count + " Percent value: " + percentValue);


        return percentValue;
    }

    /**
     * Flips the flag, writes it through the DAO and redraws the icon. vocabularyDao is only set in
     * onCreateView, so this must not run before the view exists.
     */
    public void favorite(ImageView imgFav) {
        this.vocabulary.setFavorite(!this.vocabulary.getFavorite());
        this.vocabularyDao.update(this.vocabulary);
        setFav();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                float matchPercent = 0;
                ArrayList<String> guesses = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // Keeps the best score across all recognizer guesses and stops early once a guess
                // scores a perfect 100.
                for (String text : guesses) {
                    matchPercent = Math.max(matchPercent, this.compareString(this.vocabulary.getWord(), text));

                    if (matchPercent == 100) break;


                    Log.v("text", text + " " + matchPercent);
                }

                // Every 20 percent is one star, so the result is 0 to 5. For example, 66.7 rounds
                // to 3 and 83.3 rounds to 4.
                int stars = Math.round(matchPercent / 20);

                // The key is the entry's id plus "_stars", so each word keeps its own last score.
                this.prefHelper.setIntPref(this.vocabulary.getId() + "_stars", stars);

                // Reads the value back with default -1, so the rating bar shows what preferences
                // actually hold.
                int checkStars = this.prefHelper.getIntPref(this.vocabulary.getId() + "_stars", -1);
                ((RatingBar) rootView.findViewById(R.id.stars)).setRating(checkStars);

                return;

            }

        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once, not later when
        // onButtonPressed runs.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing while detached, because onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            vocId = getArguments().getLong(ARG_PARAM1);
            // Loads the entity by row id through a new DicApp's DAO session.
            this.vocabulary = new DicApp(getContext()).getDaoSession().getVocabularyDao().loadByRowId(vocId);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voc_l, container, false);
        this.favButton = rootView.findViewById(R.id.imgFav);
        this.speakButton = rootView.findViewById(R.id.speak);
        this.wordText = rootView.findViewById(R.id.tvWord);
        this.ukPronText = rootView.findViewById(R.id.tvPhone);
        favButton.setOnClickListener(v -> favorite(favButton));
        // This DAO is the one favorite uses to persist the toggled flag.
        this.vocabularyDao = new DicApp(getContext()).getDaoSession().getVocabularyDao();
        this.wordText.setText(this.vocabulary.getWord());
        // Passes this fragment as the listener, so tapped words reach translateWord.
        CustomSpanWordUtils.init(this.wordText, this);
        this.prefHelper = new TrungstormsixHelper(getActivity());
        this.setFav();
        this.ukPronText.setText(this.vocabulary.getEn_uk_pron());
        speakButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSpeak();
            }
        });

        return rootView;
    }

    /**
     * Plays the UK mp3 synchronously after a blocking prepare. The icon is switched to active
     * here, and no completion listener restores it.
     */
    public void playAudio(ImageView imgPlay) {
        if (this.vocabulary != null) {

            imgPlay.setImageResource(R.drawable.ic_sound_active);
            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setDataSource(this.vocabulary.getEn_uk_mp3());
                this.mediaPlayer.prepare();
            } catch (Exception ex) {
                ex.toString();
                ex.printStackTrace();
                // a player that could not be prepared is not started
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Only replaces the field and does not refresh any views. A later onCreate with arguments
     * present overwrites it with the loaded entity.
     */
    public void setVoc(Vocabulary vocabulary) {
        this.vocabulary = vocabulary;
    }

    @Override
    public void translateWord(String word) {
        if (this.dictionaryDialog == null) {
            this.dictionaryDialog = new DictionaryDialogGlobe(getActivity());
        }
        this.dictionaryDialog.translate(word);

    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
