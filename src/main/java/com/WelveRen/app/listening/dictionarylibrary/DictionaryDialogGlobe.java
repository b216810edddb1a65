/*
 * Shows a dictionary popup for one English word at a time: the user types or taps a word, and the
 * dialog lists its meanings, examples and UK and US pronunciations in the language picked in a
 * spinner. A lookup enters through translate or getTranslate, which first reads any stored row for
 * the word from VocabularyDao and renders it. When nothing is stored, the stored data lacks
 * examples, or a fresh lookup is asked for, getTranslate calls getFromOcoder, which on success
 * goes on to postToOcoder. Results are drawn by setMeaningAndExamples, setEnUK and setEnUs, which
 * also fill the shared fields that stored rows are updated from. The favorite button inserts the
 * current word from those fields or unmarks it, and _saveFavorite sends the change to a server
 * when an API token is stored and removes unmarked rows.
 */
package com.WelveRen.app.listening.dictionarylibrary;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.dictionarylibrary.entities.DaoSession;
import com.WelveRen.app.listening.dictionarylibrary.entities.Vocabulary;
import com.WelveRen.app.listening.dictionarylibrary.entities.VocabularyDao;
import com.WelveRen.app.listening.dictionarylibrary.listener.DismissListener;
import com.WelveRen.app.listening.dictionarylibrary.view.RowMeaning;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.rey.material.app.Dialog;
import com.rey.material.widget.EditText;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Passes itself to RowMeaning rows and to CustomSpanWordUtils while rendering. translateWord, from
 * TranslateWordListenner, starts a lookup for a word supplied from outside. The dialog and its
 * views are built once in the constructor, so every other method can rely on them existing.
 */
public class DictionaryDialogGlobe implements TranslateWordListenner{
    /**
     * Shared with vocabularyDao. Its clear() empties the session's entity cache, so it is called
     * before counting rows and after deletes, letting later queries read the database instead of
     * cached objects.
     */
    DaoSession daoSession;
    Activity hostActivity;
    VocabularyDao vocabularyDao;
    /**
     * This is the number of stored rows whose word equals currentWord, set in getTranslate and when
     * the word is saved. Zero means the word is not stored.
     */
    long lookupCount= 0;
    /**
     * The word being shown. getTranslate sets it and the dismiss listener empties it, so translate
     * can tell a repeat request for the open word from a new one.
     */
    public  String currentWord = "";
    /**
     * The four pronunciation fields hold the slash-wrapped pronunciation text and audio URLs of
     * the current word. getTranslate resets them to empty at each lookup, and they are copied into
     * any row saved or updated for that word.
     */
    public String en_uk_mp3 = "";
    public String en_uk_pron = "";
    public String en_us_mp3 = "";
    public String en_us_pron = "";
    boolean showOnStart = true;
    /**
     * JSON text of the last rendered meanings array, written by setMeaningAndExamples and stored
     * as the row's meaning when the word is saved.
     */
    public String mean = "";
    /**
     * JSON text of the last rendered examples array. setMeaningAndExamples sets it only when both
     * meanings and examples are non-empty, so otherwise it keeps the empty string from the reset
     * in getTranslate.
     */
    public String str_examples ="";
    Spinner languageSpinner;
    EditText wordInput;
    Dialog translateDialog;
    ImageView favoriteButton;
    /**
     * Optional callback that receives "ok" each time the dialog is dismissed; set through
     * setListener.
     */
    DismissListener dismissListener;
    TrungstormsixHelper prefsHelper;
    /**
     * Builds the preference helper and the DAO session before _initCustomeDialog, because the
     * dialog's listeners read both as soon as they fire.
     */
    public DictionaryDialogGlobe(Activity activity){
        hostActivity =activity;
        prefsHelper = new TrungstormsixHelper(hostActivity);
        DicApp _dicApp = new DicApp(hostActivity);
        daoSession = _dicApp.getDaoSession();
        vocabularyDao=daoSession.getVocabularyDao();
        _initCustomeDialog();
    }

    /**
     * Creates the dialog, binds every view reference and attaches all listeners. The null check
     * keeps a second call from building a second dialog, but the show listener at the end is
     * attached again on every call.
     */
    private void _initCustomeDialog(){
        if (translateDialog==null){
            translateDialog = new Dialog(hostActivity);
            // Dismissing clears the input and currentWord, so reopening with the same word runs a
            // new lookup instead of only showing the dialog again.
            translateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    wordInput.setText("");
                    currentWord="";
                    if (dismissListener!=null){
                        dismissListener.callback("ok");
                    }
                }
            });
            // While the dialog has focus, the hardware volume keys change media volume, which is
            // the stream that word and pronunciation audio play on.
            translateDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            translateDialog.applyStyle(R.style.CustomeDialog)
                    .title("Translate English into...")
                    .contentView(R.layout.dialog_translate_l)
                    .cancelable(true);
            // Opens the saved-word list. getTranslate shows this icon only when rows exist and the
            // host is not that list screen.
            translateDialog.findViewById(R.id.imgWordList).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hostActivity.startActivity(new Intent(hostActivity, ListVocDicActivity.class));
                }
            });
            languageSpinner=(Spinner)translateDialog.findViewById(R.id.chooseLanguage);
            // Restores the last chosen language position. -1 marks that no language has been
            // picked yet, and the show listener checks for the same value.
            int langPos=prefsHelper.getIntPref("langPos", -1);
            if (langPos!=-1){
                languageSpinner.setSelection(langPos);
            }
            // Stores the picked language and, when the input already holds text, looks that word
            // up again in the new language.
            languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                    // The highlight flash plays only while no language has been stored yet, i.e.
                    // on the first choice, and only on a shown row.
                    if (prefsHelper.getIntPref("langPos", -1)==-1 && view != null) {

                        ValueAnimator colorAnim = ValueAnimator.ofInt(Color.parseColor("#00ff00"),
                                Color.parseColor("#00fff0"),Color.parseColor("#f0ff0f"),Color.parseColor("#f0af0f"),
                                view.getDrawingCacheBackgroundColor());
                        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                view.setBackgroundColor((int)animation.getAnimatedValue());
                            }
                        });
                        colorAnim.setDuration(800);
                        colorAnim.start();
                    }
                    // The stored language code is taken by position from size_values, so the
                    // spinner entries and that array must line up by index: picking position 2
                    // stores size_values[2] as "lang" and 2 as "langPos".
                    prefsHelper.setPrefString("lang",hostActivity.getResources().getStringArray(R.array.size_values)[position]);
                    prefsHelper.setIntPref("langPos", position);
                    // Not forced: a stored word that already has meanings and examples is just
                    // shown from storage again.
                    if (!wordInput.getText().toString().equals(""))
                        getTranslate(wordInput.getText().toString(),false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The two tabs toggle pressed states and the visibility of the meanings wrapper.
            // Returning false lets the touch continue to the view's normal handling.
            translateDialog.findViewById(R.id.tab1).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    translateDialog.findViewById(R.id.tab1).setPressed(true);
                    translateDialog.findViewById(R.id.tab2).setPressed(false);
                    translateDialog.findViewById(R.id.meaningWrapper).setVisibility(View.VISIBLE);
                    return false;
                }
            });
            translateDialog.findViewById(R.id.tab2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    translateDialog.findViewById(R.id.tab1).setPressed(false);
                    translateDialog.findViewById(R.id.tab2).setPressed(true);
                    translateDialog.findViewById(R.id.meaningWrapper).setVisibility(View.GONE);
                    return false;
                }
            });

            wordInput = (EditText) translateDialog.findViewById(R.id.word);
            ImageView btnTranslate = (ImageView) translateDialog.findViewById(R.id.translate);
            // The button is the only caller that passes true, which makes a stored word be looked
            // up remotely again.
            btnTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTranslate(wordInput.getText().toString(), true);
                }
            });
            // Only the keyboard search action starts a lookup. Other actions return false and keep
            // their default behaviour.
            wordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_SEARCH:
                            getTranslate(wordInput.getText().toString(),false);
                            return true;
                    }
                    return false;
                }
            });

            ((ImageView)translateDialog.findViewById(R.id.playAudio)).setImageResource(R.drawable.ic_sound);
            favoriteButton = (ImageView)translateDialog.findViewById(R.id.save);

            // lookupCount decides the action: zero or less saves the current word as a favorite,
            // any other value unmarks the stored row.
            favoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (lookupCount<=0) {
                        // The new row takes its word from the input box and its meaning, examples
                        // and pronunciations from the fields filled by the last render.
                        Vocabulary newWord = new Vocabulary();
                        newWord.setWord(wordInput.getText().toString());
                        newWord.setMean(mean);
                        newWord.setExamples(str_examples);
                        newWord.setEn_uk_pron(en_uk_pron);
                        newWord.setEn_uk_mp3(en_uk_mp3);
                        newWord.setEn_us_mp3(en_us_mp3);
                        newWord.setEn_us_pron(en_us_pron);
                        newWord.setFavorite(true);
                        vocabularyDao.insert(newWord);
                        // Set to 1 without a new count, so the next tap takes the unmark branch
                        // directly.
                        lookupCount = 1;
                        favoriteButton.setImageResource(R.drawable.ic_action_favorite);
                        _saveFavorite(newWord);
                    }else{
                        // A positive lookupCount is taken to mean at least one row with
                        // currentWord exists. get(0) would throw if none were found.
                        Vocabulary vocabulary =vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord))
                                .list().get(0);
                        vocabulary.setFavorite(false);
                        // With favorite now false, _saveFavorite deletes the row, right away or
                        // after the server replies when a token is stored.
                        _saveFavorite(vocabulary);
                        favoriteButton.setImageResource(R.drawable.ic_action_favorite_outline);
                        lookupCount=0;
                        daoSession.clear();

                    }
                }
            });
        }
        // On the first show with no language stored, it preselects a guess from the device locale
        // and opens the spinner so the user confirms a choice.
        translateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (prefsHelper.getIntPref("langPos", -1)==-1) {
                    String myLanguage = "";
                    // Takes the first two letters of the three-letter ISO language code, for
                    // example "eng" becomes "en", to match the two-letter codes looked up in
                    // size_values.
                    if (!Locale.getDefault().getISO3Language().equals(""))
                        myLanguage = Locale.getDefault().getISO3Language().substring(0, 2);
                    else
                        myLanguage = Locale.getDefault().getISO3Language();
                    List<String> lstLanguage = Arrays.asList(hostActivity.getResources().getStringArray(R.array.size_values));
                    // langPos is still unset here, so the locale's index in size_values is what
                    // this returns.
                    int langPos = prefsHelper.getIntPref("langPos", lstLanguage.indexOf(myLanguage));
                    // indexOf gives -1 when the locale code is not in the list, and Math.max turns
                    // that into the first entry.
                    languageSpinner.setSelection(Math.max(langPos, 0));
                    languageSpinner.performClick();
                }
            }
        });
    }
    /**
     * Hides the keyboard only once the "count_looked_up" counter, raised by each
     * setMeaningAndExamples, is above 10. Any exception, such as a missing window token, is
     * swallowed.
     */
    public void _hideSoftKeyboard(){
        try {
            if (prefsHelper.getIntPref("count_looked_up")>10){
                InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(wordInput.getWindowToken(),
                        0);
            }
        }catch (Exception ex){

        }
    }

    /**
     * Sends a word's favorite state and note to the save server, then deletes the local row if it
     * is no longer a favorite. Without a stored token the server call is skipped and only the
     * local delete runs.
     */
    public void _saveFavorite(final Vocabulary vocabulary){
        // A token of three characters or fewer counts as no token.
        if (prefsHelper.getStringPref("api_token","").length()>3){
            Ion.with(hostActivity)
                    .load(TrungstormsixHelper.getServerPref(hostActivity, "word_save_server", "https://apiv1.dictionary-api.example") + "/api/looked-up/saveUserWord")
                    .setHeader("Accept", "application/json")
                    .setHeader("Connection", "close")
                    .setBodyParameter("api_token",prefsHelper.getStringPref("api_token",""))
                    .setBodyParameter("word", vocabulary.getWord().trim())
                    .setBodyParameter("lang", prefsHelper.getprefString("lang").trim())
                    .setBodyParameter("favorite",Boolean.toString(vocabulary.getFavorite()))
                    .setBodyParameter("note",vocabulary.getNote())
                    .asString()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<String>>() {
                        @Override
                        public void onCompleted(Exception e, Response<String> result) {
                            // a failed request delivers no response
                            if (result != null) {
                                Log.v("anserst",result.getHeaders().code()+" code");
                                Log.v("anserst", result.getResult());
                            }
                            // The delete runs on completion whether or not the request succeeded,
                            // since it is outside the null check on the response.
                            if (!vocabulary.getFavorite()) {
                                vocabularyDao.delete(vocabulary);
                                daoSession.clear();
                            }

                        }
                    });

        }else{
            // Same local delete as after the server call, done right away.
            if (!vocabulary.getFavorite()) {
                vocabularyDao.delete(vocabulary);
                daoSession.clear();
            }
        }


    }

    /**
     * First stage of the remote lookup: fetches JSON for the word and language, renders it, and
     * writes meanings, examples and pronunciations back into vocabulary when a stored row was
     * passed. On an "ok" reply it always goes on to postToOcoder.
     */
    public void getFromOcoder(final Vocabulary vocabulary, final String word, final String lang){
        Ion.with(hostActivity)
                .load(
                        TrungstormsixHelper.getServerPref(hostActivity, "dictionary_server", "https://dictionary-api.example") + "/apiv1/api/looked-up?word="+Uri.encode(word.trim())+"&lang="+lang
                        )
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        try {
                            _hideSoftKeyboard();
                            // A missing "result" key throws here and is caught below, which ends
                            // in hiding the loading indicator.
                            if (result!=null&&result.get("result").getAsString().equals("ok")){
                                JsonArray meanings = result.getAsJsonArray("tuc");
                                JsonArray examples = result.getAsJsonArray("examples");
                                // Renders only when at least one of the two arrays is present and
                                // non-empty; otherwise the chained postToOcoder does all the
                                // rendering.
                                if (((meanings!=null&&!meanings.isJsonNull())&&meanings.size()>0)
                                        ||((examples!=null&&!examples.isJsonNull())&&examples.size()>0)) {
                                    favoriteButton.setVisibility(View.VISIBLE);
                                    setMeaningAndExamples(meanings, examples);
                                    // vocabulary is null for words not stored, so only stored rows
                                    // are refreshed.
                                    if (vocabulary!=null){
                                        vocabulary.setMean(mean);
                                        vocabulary.setExamples(str_examples);
                                        vocabularyDao.update(vocabulary);
                                    }
                                    // A non-empty pronunciation is wrapped in slashes before it is
                                    // shown or stored, so "abc" becomes "/abc/"; the audio URL is
                                    // read from the matching audio key.
                                    if (result.get("en_us_pro")!=null&& !result.get("en_us_pro").isJsonNull()&&result.get("en_us_pro").getAsString().length()>0){
                                        en_us_pron="/"+result.get("en_us_pro").getAsString()+"/";
                                        en_us_mp3=result.get("en_us_audio").getAsString();
                                        if (vocabulary!=null){
                                            vocabulary.setEn_us_pron(en_us_pron);
                                            vocabulary.setEn_us_mp3(en_us_mp3);
                                            vocabularyDao.update(vocabulary);
                                        }

                                        setEnUs();
                                    }

                                    if (result.get("en_uk_pro")!=null){
                                        if (!result.get("en_uk_pro").isJsonNull()&&result.get("en_uk_pro").getAsString().length()>0){
                                            en_uk_pron="/"+result.get("en_uk_pro").getAsString()+"/";
                                            en_uk_mp3=result.get("en_uk_audio").getAsString();
                                            if (vocabulary!=null){
                                                vocabulary.setEn_uk_pron(en_uk_pron);
                                                vocabulary.setEn_uk_mp3(en_uk_mp3);
                                                vocabularyDao.update(vocabulary);
                                            }
                                            setEnUK();
                                        }

                                    }


                                }

                                // Returning here leaves the loading indicator visible;
                                // postToOcoder hides it when its requests finish.
                                postToOcoder(vocabulary, word, lang);
                                return;
                            }
                        }catch (Exception ex){
                            Log.v("error", ex.getMessage());
                        }
                        // Reached only when the reply is missing or not "ok", or parsing threw.
                        translateDialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * forceLookup is true only from the translate button. For a word already stored, it forces a
     * fresh remote lookup. Offline, only stored words can be shown.
     */
    public void getTranslate(String text, boolean forceLookup) {
        // Looks up text, shows a stored result right away when one exists, and starts the remote
        // lookup when the row is missing, has no stored examples, or forceLookup is set. With
        // neither a connection nor a stored row, it only shows a toast.
        currentWord=text;
        // Clears the session cache first so the count reflects rows deleted or added since the
        // last lookup.
        daoSession.clear();
        lookupCount=vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord)).count();
        if (prefsHelper.isInternetConnected()||lookupCount>0) {
            translateDialog.findViewById(R.id.cannotfound).setVisibility(View.GONE);
            // The word list icon appears only outside ListVocDicActivity and only when at least
            // one row is stored.
            if (!(hostActivity instanceof ListVocDicActivity)&&vocabularyDao.loadAll().size()>0) {
                translateDialog.findViewById(R.id.imgWordList).setVisibility(View.VISIBLE);
            }else{
                translateDialog.findViewById(R.id.imgWordList).setVisibility(View.GONE);
            }
            // Clears the favorite button, the shared fields and the rendered lists, so nothing
            // from the previous word remains when a lookup fails.
            favoriteButton.setVisibility(View.GONE);
            boolean hasResult=false;
            en_uk_mp3="";
            en_uk_pron="";
            en_us_mp3="";
            en_us_pron="";
            str_examples ="";
            mean = "";
            ((LinearLayout) translateDialog.findViewById(R.id.meaning)).removeAllViews();
            ((LinearLayout) translateDialog.findViewById(R.id.examples)).removeAllViews();
            Vocabulary vocabulary = null;
            // A word not stored gets the outline icon; the button stays hidden until a remote
            // result is rendered.
            if (lookupCount==0){
                favoriteButton.setImageResource(R.drawable.ic_action_favorite_outline);

            }else{
                // Shows the dialog before reading the first row matching currentWord, so a stored
                // word appears even while offline.
                translateDialog.show();
                vocabulary =vocabularyDao.queryBuilder().where(VocabularyDao.Properties.Word.eq(currentWord))
                        .list().get(0);

                if (vocabulary.getFavorite()){
                    favoriteButton.setImageResource(R.drawable.ic_action_favorite);
                }else{
                    favoriteButton.setImageResource(R.drawable.ic_action_favorite_outline);
                    // A stored row that is not marked as favorite is passed to _saveFavorite,
                    // which deletes it from the database.
                    _saveFavorite(vocabulary);
                }

                favoriteButton.setVisibility(View.VISIBLE);
                // Copies the stored pronunciations into the shared fields before setEnUK and
                // setEnUs show them.
                en_uk_mp3 = vocabulary.getEn_uk_mp3();
                en_us_mp3 = vocabulary.getEn_us_mp3();
                en_uk_pron = vocabulary.getEn_uk_pron();
                en_us_pron = vocabulary.getEn_us_pron();

                setEnUK();
                setEnUs();
                Gson gson = new Gson();
                boolean noStoredExamples=false;
                JsonArray examples =new JsonArray();
                // A row with no stored examples sets noStoredExamples. That forces a remote lookup
                // even when its meanings are present.
                if (vocabulary.getExamples()!=null){
                    // Examples are stored as a JSON array string; a null value sets
                    // noStoredExamples instead.
                    examples = gson.fromJson(vocabulary.getExamples(), JsonArray.class);
                }else{
                    noStoredExamples=true;
                }

                // The stored meaning is parsed as the "tuc" meanings array. Gson returns null for
                // a null string, and then nothing is rendered and hasResult stays false.
                JsonArray tuc = gson.fromJson(vocabulary.getMean(), JsonArray.class);
                if (tuc!=null){
                    setMeaningAndExamples(gson.fromJson(vocabulary.getMean(), JsonArray.class), examples);
                    hasResult=true;
                }
                // a stored word with meanings and examples needs no new lookup unless requested
                if (hasResult && !(noStoredExamples||forceLookup))
                    return;
            }
            // Remote path: reached for words not stored, stored rows without meanings or examples,
            // and forced lookups.
            translateDialog.show();

            _hideSoftKeyboard();
            final String lang = prefsHelper.getprefString("lang");

            translateDialog.findViewById(R.id.cannotfound).setVisibility(View.GONE);
            // Hides the tabs, audio button and pronunciation rows and shows the loading indicator
            // until a remote reply arrives.
            translateDialog.findViewById(R.id.tabWrapper).setVisibility(View.GONE);
            translateDialog.findViewById(R.id.loadingDic).setVisibility(View.VISIBLE);
            translateDialog.findViewById(R.id.playAudio).setVisibility(View.GONE);
            translateDialog.findViewById(R.id.pronUsWrapper).setVisibility(View.GONE);
            translateDialog.findViewById(R.id.pronUkWrapper).setVisibility(View.GONE);
            // Passes the stored row, or null, so the callbacks can write the remote data back into
            // it.
            getFromOcoder(vocabulary,text,lang);
        }else{
            prefsHelper.toast("Please check your internet!");
        }

    }

    /**
     * Second stage of the remote lookup: fetches the dictionary page for the word and, when that
     * answers with HTTP 200, posts the page text as "html" to the dictionary server and renders
     * the JSON it returns. The loading indicator is hidden on every path once it finishes.
     */
    public void postToOcoder(final Vocabulary vocabulary,final String text, final String lang ){
        Ion.with(hostActivity)
                .load(TrungstormsixHelper.getServerPref(hostActivity, "dictionary_page_server", "https://glosbe.com") + "/en/" + lang + "/" + Uri.encode(text.trim()))
                .asString()
                .withResponse()
                .setCallback(new FutureCallback<Response<String>>() {
                    @Override
                    public void onCompleted(Exception e, Response<String> result) {
                        if (result != null && result.getHeaders().code() == 200) {
                            Ion.with(hostActivity)
                                    .load(TrungstormsixHelper.getServerPref(hostActivity, "dictionary_server", "https://dictionary-api.example") + "/apiv1/api/looked-up?word="+Uri.encode(text.trim())+"&lang="+lang)
                                    .setBodyParameter("html", result.getResult())
                                    .asJsonObject()
                                    .setCallback(new FutureCallback<JsonObject>() {
                                        @Override
                                        public void onCompleted(Exception e, JsonObject result) {
                                            try {
                                                _hideSoftKeyboard();
                                                if (result!=null&&result.get("result").getAsString().equals("ok")){
                                                    JsonArray meanings = result.getAsJsonArray("tuc");
                                                    JsonArray examples = result.getAsJsonArray("examples");
                                                    // Unlike getFromOcoder, rendering below runs even
                                                    // when both arrays are empty, so an empty reply ends
                                                    // in the lowercase retry or the not-found message.
                                                    if (((meanings!=null)&&meanings.size()>0)||((examples!=null)&&examples.size()>0)) {
                                                        favoriteButton.setVisibility(View.VISIBLE);
                                                    }
                                                    setMeaningAndExamples(meanings, examples);
                                                    if (vocabulary!=null){
                                                        vocabulary.setMean(mean);
                                                        vocabulary.setExamples(str_examples);
                                                        vocabularyDao.update(vocabulary);
                                                    }
                                                    if (result.get("en_us_pro")!=null&& !result.get("en_us_pro").isJsonNull()&&result.get("en_us_pro").getAsString().length()>0){
                                                        en_us_pron="/"+result.get("en_us_pro").getAsString()+"/";
                                                        en_us_mp3=result.get("en_us_audio").getAsString();

                                                        if (vocabulary!=null){
                                                            vocabulary.setEn_us_pron(en_us_pron);
                                                            vocabulary.setEn_us_mp3(en_us_mp3);
                                                            vocabularyDao.update(vocabulary);
                                                        }
                                                        setEnUs();
                                                    }

                                                    if (result.get("en_uk_pro")!=null&& !result.get("en_uk_pro").isJsonNull()&&result.get("en_uk_pro").getAsString().length()>0){
                                                        en_uk_pron="/"+result.get("en_uk_pro").getAsString()+"/";
                                                        en_uk_mp3=result.get("en_uk_audio").getAsString();
                                                        if (vocabulary!=null){
                                                            vocabulary.setEn_uk_pron(en_uk_pron);
                                                            vocabulary.setEn_uk_mp3(en_uk_mp3);
                                                            vocabularyDao.update(vocabulary);
                                                        }
                                                        setEnUK();
                                                    }
                                                }
                                            }catch (Exception ex){
                                                Log.v("error", ex.getMessage());
                                            }
                                            translateDialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                                        }
                                    });
                        }else{
                            translateDialog.findViewById(R.id.loadingDic).setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Shows the UK pronunciation row when en_uk_pron is non-empty and binds its audio button to
     * stream en_uk_mp3; otherwise it hides the row.
     */
    public void setEnUK() {
        if (en_uk_pron != null  && en_uk_pron.length() > 0) {
            translateDialog.findViewById(R.id.pronUkWrapper).setVisibility(View.VISIBLE);
            ((TextView) translateDialog.findViewById(R.id.pronUk)).setText(en_uk_pron);
            translateDialog.findViewById(R.id.pronUkAudio).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Offline, it only shows a toast and leaves the icon unchanged.
                            if (!prefsHelper.isInternetConnected()){
                                prefsHelper.toast("Please connect to internet for the audio!");
                                return;
                            }
                            final ImageView imageView = (ImageView) v;
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            // The icon shows its active state from the tap until playback
                            // completes, when the completion listener restores it and releases the
                            // player.
                            imageView.setImageResource(R.drawable.ic_sound_active);
                            try {
                                // Tell the MediaPlayer the URL to stream
                                mediaPlayer.setDataSource(en_uk_mp3);
                                // Use AsyncPrepare to prepare the MediaPlayer instead of "prepare"
                                mediaPlayer.prepareAsync();

                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // start playing the audio when it's ready
                                        mp.start();
                                    }
                                });

                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        imageView.setImageResource(R.drawable.ic_sound);
                                        mp.release();
                                    }
                                });

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } else {
            translateDialog.findViewById(R.id.pronUkWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Same as setEnUK for the US row, using en_us_pron and en_us_mp3.
     */
    public void setEnUs() {
        if (en_us_pron != null && en_us_pron.length() > 0) {
            translateDialog.findViewById(R.id.pronUsWrapper).setVisibility(View.VISIBLE);
            ((TextView) translateDialog.findViewById(R.id.pronUs)).setText(en_us_pron);
            translateDialog.findViewById(R.id.pronUsAudio).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!prefsHelper.isInternetConnected()){
                                prefsHelper.toast("Please connect to internet for the audio!");
                                return;
                            }
                            final ImageView imageView = (ImageView) v;
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            imageView.setImageResource(R.drawable.ic_sound_active);
                            try {
                                // Tell the MediaPlayer the URL to stream
                                mediaPlayer.setDataSource(en_us_mp3);
                                // Use AsyncPrepare to prepare the MediaPlayer instead of "prepare"
                                mediaPlayer.prepareAsync();

                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // start playing the audio when it's ready
                                        mp.start();
                                    }
                                });

                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        imageView.setImageResource(R.drawable.ic_sound);
                                        mp.release();
                                    }
                                });

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } else {
            translateDialog.findViewById(R.id.pronUsWrapper).setVisibility(View.GONE);
        }
    }
    /**
     * Replaces any earlier listener; only one receives the dismiss callback.
     */
    public void setListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Renders a meanings array and an examples array into the dialog, records them in mean and
     * str_examples, and bumps the lookup counter. meanings must not be null, since its size is
     * read at once. An empty meanings array for a word with capitals restarts the lookup in lower
     * case instead.
     */
    public void setMeaningAndExamples(JsonArray meanings, JsonArray examples) {

        _hideSoftKeyboard();
        int countMeanings = meanings.size();
        LinearLayout meaningsView = (LinearLayout) translateDialog.findViewById(R.id.meaning);
        meaningsView.removeAllViews();
        if (countMeanings > 0) {
            RowMeaning rowMeaning;
            int countLimit = 0;
            for (int i = 0; i < countMeanings; i++) {
                rowMeaning = new RowMeaning(hostActivity);
                // Only entries carrying a "phrase" or a "meanings" key become rows.
                if (meanings.get(i).getAsJsonObject().get("phrase") != null || meanings.get(i).getAsJsonObject().get("meanings") != null) {
                    if (meanings.get(i).getAsJsonObject().get("phrase") != null) {
                        countLimit = 0;
                        rowMeaning.setPhrase(meanings.get(i).getAsJsonObject().get("phrase").getAsJsonObject(),
                                meanings.get(i).getAsJsonObject().get("meanings"),
                                this);

                    } else {
                        // After a phrase entry, up to four entries without a phrase (countLimit 0
                        // to 3) get content. With one phrase entry then six entries without one,
                        // the first four are filled and the last two are added as rows without
                        // setPhrase.
                        if (countLimit <= 3) {
                            rowMeaning.setPhrase(null,
                                    meanings.get(i).getAsJsonObject().get("meanings"),
                                    this);
                            countLimit++;
                        }
                    }
                    meaningsView.addView(rowMeaning);
                }
            }
            // The speaker button plays the whole current word through speechWord, and only when a
            // connection is available.
            translateDialog.findViewById(R.id.playAudio).setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (!prefsHelper.isInternetConnected()){
                                prefsHelper.toast("Please check your internet!");
                                return false;
                            }
                            speechWord(currentWord);
                            v.setPressed(true);
                            return false;
                        }
                    }
            );
            translateDialog.findViewById(R.id.playAudio).setVisibility(View.VISIBLE);
            // Kept as JSON text so a later save or row update stores exactly what was shown.
            mean = meanings.toString();
            Log.v("word",currentWord+" "+mean);
        } else {
            // A word with capitals that gives no meanings is retried in lower case: "Hello"
            // becomes translate("hello"). The return skips the examples and the counter for this
            // attempt.
            if (!currentWord.toLowerCase().equals(currentWord)) {
                translate(currentWord.toLowerCase());
                return;
            }else{
                // Already lower case, so the not-found message is shown and the examples are still
                // rendered below.
                translateDialog.findViewById(R.id.cannotfound).setVisibility(View.VISIBLE);
            }
        }

        LinearLayout examplesView = (LinearLayout) translateDialog.findViewById(R.id.examples);
        examplesView.removeAllViews();
        if (examples!=null) {
            // Each example needs string "first" and "second" fields. The first is shown as HTML
            // with word spans set up by CustomSpanWordUtils, the second in italics after an arrow
            // above a bottom border.
            for (int i = 0; i < examples.size(); i++) {
                TextView exp = new TextView(hostActivity);
                TextView exp_sim = new TextView(hostActivity);
                exp.setText(Html.fromHtml(examples.get(i).getAsJsonObject().get("first").getAsString()));
                CustomSpanWordUtils.init(exp,this);
                examplesView.addView(exp);
                exp_sim.setBackgroundResource(R.drawable.border_bottom);
                exp_sim.setText(Html.fromHtml("-> <i>" + examples.get(i).getAsJsonObject().get("second").getAsString() + "</i>"));
                examplesView.addView(exp_sim);
            }
        }

        // The tabs and str_examples are set only when examples and meanings are both non-empty.
        if (examples!=null&&examples.size()!=0) {
            if (countMeanings > 0) {
                translateDialog.findViewById(R.id.tabWrapper).setVisibility(View.VISIBLE);
                str_examples =examples.toString();
            }
        } else {
            TextView exp = new TextView(hostActivity);
            exp.setText("No example found!");
            examplesView.addView(exp);
        }
        // Keeps the tab pressed states matching whether the meanings wrapper is currently shown.
        if (translateDialog.findViewById(R.id.meaningWrapper).getVisibility()==View.VISIBLE){
            translateDialog.findViewById(R.id.tab1).setPressed(true);
            translateDialog.findViewById(R.id.tab2).setPressed(false);
        }else{
            translateDialog.findViewById(R.id.tab1).setPressed(false);
            translateDialog.findViewById(R.id.tab2).setPressed(true);
        }
        // Counts each full render; _hideSoftKeyboard acts only once this count is above 10.
        prefsHelper.setIntPref("count_looked_up",prefsHelper.getIntPref("count_looked_up",0)+1);
    }

    /**
     * Streams audio for a word from the audio server, showing the active icon on the speaker
     * button until playback completes.
     */
    public void speechWord(final String word) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        final ImageView imageView = (ImageView) translateDialog.findViewById(R.id.playAudio);
        imageView.setImageResource(R.drawable.ic_sound_active);

        try {
            // Tell the MediaPlayer the URL to stream
            String mp3Url = TrungstormsixHelper.getServerPref(hostActivity, "audio_server", "http://audio-files.example") + "/audios/get_audios.php?q=" + word.replace(' ', '+').replace('\n', '.');
            mediaPlayer.setDataSource(mp3Url);
            // Use AsyncPrepare to prepare the MediaPlayer instead of "prepare"
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // start playing the audio when it's ready
                    mp.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imageView.setImageResource(R.drawable.ic_sound);
                    mp.release();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a word from outside the input box. A non-empty word equal to currentWord
     * only reshows the dialog, since it is already rendered.
     */
    public void translate(String word) {
        if (word.length() > 0 && word.equals(currentWord)) {
            translateDialog.show();
            return;
        }
        currentWord = word;
        final String trimmed = word.trim();
        // The view updates and lookup run on the UI thread, so callers may be on any thread.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A blank or whitespace-only word just opens the dialog with no lookup.
                if (trimmed.isEmpty()) {
                    translateDialog.show();
                    return;
                }
                wordInput.setText(trimmed);
                wordInput.setSelection(trimmed.length());
                // Reads back the trimmed text, so getTranslate sets currentWord to the trimmed
                // word: " run " is looked up as "run".
                getTranslate(wordInput.getText().toString(),false);
            }
        });

    }

    /**
     * Logs the word and hands it to translate.
     */
    @Override
    public void translateWord(String word) {
        Log.v("word",word);
        translate(word);
    }

}
