/*
 * Shows one lesson's title, content and source, and drives a text-to-speech player that reads the
 * content one sentence at a time while colouring the text already read. initListTTS splits the
 * content into sentences with their offsets. speakTTS queues the sentence at the shared count.
 * Each onUtteranceCompleted advances count and calls speakTTS again until the last sentence, and
 * then pauseTTS ends the run. The static stopped flag and count are shared by every instance and
 * by the play button, seek bar and engine callbacks. The options menu flips and saves the lesson's
 * done and pin flags.
 */
package com.WelveRen.app.speaking.lesson;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.TTSSpanableContent;
import com.WelveRen.app.speaking.model.Lesson;
import com.WelveRen.app.speaking.model.LessonList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LessonFragment extends Fragment implements
        TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Key for the lesson id in the fragment arguments; LessonPagerActivity also reads its intent
     * extra under this key.
     */
    public static final String EXTRA_LESSON_ID =
            "lessonintent.LESSON_ID";

    public Lesson mLesson;
    public View frameLayoutParent;
    private TextView mTitleField;
    public TextView mContentText;
    private TextView mAuthorText;

    private ImageView close;

    public ImageView play;
    public SeekBar seek;
    public TextView seekText;
    /**
     * Index of the last sentence, listSentences.size()-1, used as the seek bar maximum and as the
     * stop bound in onUtteranceCompleted; it is -1 when the content yields no sentence.
     */
    public int maxSkip;
    public ArrayList<TTSSpanableContent> listSentences;

    private TextToSpeech textToSpeech;
    private HashMap<String, String> utterParam;

    /**
     * Static, so one flag serves all instances; true while nothing is being spoken, and the play
     * button reads it to choose between speaking and pausing.
     */
    public static AtomicBoolean stopped = new AtomicBoolean(true);
    /**
     * Index into listSentences of the sentence being spoken or spoken next; it doubles as the seek
     * bar progress.
     */
    public static AtomicInteger count = new AtomicInteger(0);

    /**
     * Used by onUtteranceCompleted to step to the next sentence.
     */
    public static synchronized void incrementCount() {
        synchronized (LessonFragment.class) {
            count.incrementAndGet();
        }
    }

    /**
     * The id is stored boxed as an Integer, which onCreate casts back.
     */
    public static LessonFragment newInstance(int lessonId) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LESSON_ID, lessonId);
        LessonFragment lessonFragment = new LessonFragment();
        lessonFragment.setArguments(args);
        return lessonFragment;
    }

    //reset all parameters when tts are stopped
    private void resetTTS(){
        // Rewinds playback to the first sentence.
        LessonFragment.stopped.set(true);
        LessonFragment.count.set(0);

        // stop speaking
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        //update UI
        LessonFragment.this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                LessonFragment.this.play.setImageResource(R.drawable.ic_play);
                // Shows count/maxSkip, e.g. 0/4 for a five-sentence lesson; concatenating the
                // AtomicInteger inserts its current value.
                LessonFragment.this.seekText.setText(LessonFragment.this.count + "/" + LessonFragment.this.maxSkip);
                LessonFragment.this.seek.setMax(LessonFragment.this.maxSkip);
                LessonFragment.this.seek.setProgress(LessonFragment.this.count.get());
            }
        });
    }

    /**
     * StringTokenizer treats every single character of delim as a separator, the '|' characters
     * included, and drops them. The returned sentences therefore carry no punctuation, and their
     * offsets into text cover only the words between separators.
     */
    public ArrayList<TTSSpanableContent> initListTTS(String text){
        //define delimiter (the symbol for new sentence)
        String delim = "\u2026|,|.|?|!|:|;|(|)|[|]|{|}";

        //split text into several sentences by using the delimiter
        StringTokenizer sentences = new StringTokenizer(text, delim);
        ArrayList<TTSSpanableContent> listSentences = new ArrayList<>();

        //go through all splitted sentences, in order to get the start and end position of each sentence
        int iEnd = 0;
        while (sentences.hasMoreElements()) {
            String sentence = sentences.nextElement().toString();
            // Searched after the previous sentence, so a repeated sentence gets its own position.
            int iStart = text.indexOf(sentence, iEnd);
            // Example: for "Go.Go." the tokens are "Go" and "Go". The first is found at 0 with end
            // 2, and the second is searched from 2, found at 3, with end 5.
            iEnd = iStart + sentence.length();
            listSentences.add(new TTSSpanableContent(sentence, iEnd, iStart));
        }

        return listSentences;
    }

    /**
     * Must run before speakTTS can be used: it fills listSentences and maxSkip, creates the engine
     * and binds the play button and seek bar.
     */
    public void initTTSWidgets(final View v, String content){
        //find the TTS header container
        frameLayoutParent = v.findViewById(R.id.frameLayoutParentLesson);
        //set invisible when TTS header is disabled in settings
        if(!SharedPreferencesManager.getTTSHeaderValue(getContext())){
            // Only the header is hidden; the engine, sentence list and listeners below are still
            // set up.
            frameLayoutParent.setVisibility(View.GONE);
        }

        //create seek bar, button and text view
        seek = (SeekBar)v.findViewById(R.id.seekBarLesson);
        play = (ImageView)v.findViewById(R.id.tts_play);
        close = (ImageView)v.findViewById(R.id.tts_close);
        seekText = (TextView)v.findViewById(R.id.seekText);

        //disable tts header when clicking close button
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Asks for confirmation before hiding the player, unless the user has already
                // turned the dialog off.
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        getContext(), R.style.AlertDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View dialog = inflater.inflate(R.layout.dialog_checkbox, null);
                final CheckBox skip = (CheckBox) dialog.findViewById(R.id.skip);
                alert.setView(dialog);

                alert.setTitle("Attention");
                alert.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");
                alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // A ticked box turns the dialog off for later closes, whichever button is
                        // pressed.
                        if(skip.isChecked()){
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                        //set to be invisible
                        frameLayoutParent.setVisibility(View.GONE);
                        //disable TTS header in settings
                        SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                        //pause tts if it is working
                        pauseTTS();
                        //revert to the original text without any color change
                        mContentText.setText(mLesson.getContent());
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(skip.isChecked()){
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                    }
                });

                // With confirmation off, the same steps as the Yes button run at once.
                boolean confirmDialog = SharedPreferencesManager.getConfirmDialogValue(getContext());
                if(confirmDialog){
                    alert.show();
                }else{
                    //set to be invisible
                    frameLayoutParent.setVisibility(View.GONE);
                    //disable TTS header in settings
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    //pause tts if it is working
                    pauseTTS();
                    //revert to the original text without any color change
                    mContentText.setText(mLesson.getContent());
                }
            }
        });

        //init TTS engine
        textToSpeech = new TextToSpeech(getContext(), this);

        //extract the sentences
        listSentences = initListTTS(content);
        // Example: three sentences give maxSkip 2, so the seek bar runs over indexes 0 to 2.
        maxSkip = listSentences.size()-1;

        // The static count may still hold a position from an earlier lesson, so it is rewound here
        // and the seek bar gets its new range.
        resetTTS();

        //listen to the seek bar, if it is changed by the user, then set positions
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("onStartTrackingTouch");
                //just pause if it is still speaking
                if(!LessonFragment.stopped.get()) {
                    System.out.println("pauseTTS 2");
                    pauseTTS();
                }
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");
                //set the count to be the new sentence position
                LessonFragment.count.set(seekBar.getProgress());
                //continue to speak from the new position
                System.out.println("speakTTS 2");
                // After any drag, speaking resumes from the chosen sentence, even if playback was
                // paused before the drag.
                speakTTS();
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
        });

        //listen to the button, if it is clicked, then start or pause TTS
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(LessonFragment.stopped.get()) {
                    speakTTS();
                } else {
                    pauseTTS();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks the lesson up in LessonList by the Integer id that newInstance put into the
        // arguments.
        mLesson = LessonList.get(getContext())
                .getLesson((Integer)getArguments().getSerializable(EXTRA_LESSON_ID));

        //avails the OptionMenu in this fragment
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //change theme
        LayoutInflater localInflater = inflater;
        // With night mode on, the layout is inflated through a dark-themed wrapper context.
        if(SharedPreferencesManager.getNightModeValue(getContext())){
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            localInflater = inflater.cloneInContext(contextThemeWrapper);
        }

        View v = localInflater.inflate(R.layout.fragment_lesson, container, false);

        //init TTS
        initTTSWidgets(v, mLesson.getContent());

        // initTTSWidgets ran before mContentText was assigned; that works because the handlers
        // that use it only run on later user actions.
        mTitleField = (TextView) v.findViewById(R.id.lesson_title);
        mTitleField.setText(mLesson.getTitle());

        mContentText = (TextView) v.findViewById(R.id.lesson_content);
        mContentText.setText(mLesson.getContent());

        mAuthorText = (TextView) v.findViewById(R.id.lesson_author);
        mAuthorText.setText(mLesson.getSource());

        //change the text size of TextViews
        float scaleTextSize = SharedPreferencesManager.getTextSize(getContext());
        // Each size is multiplied by the saved factor, e.g. 16px at 1.25 becomes 20px. Every
        // inflation starts from the layout's own size, so the factor is not compounded.
        mTitleField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleField.getTextSize() * scaleTextSize);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentText.getTextSize() * scaleTextSize);
        mAuthorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAuthorText.getTextSize() * scaleTextSize);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Don't forget to shutdown!
        if (textToSpeech != null) {
            // Releases the engine. Without it the TextToSpeech service connection stays bound
            // after the view goes.
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Registers for completion callbacks, which drive the sentence-by-sentence chain.
            textToSpeech.setOnUtteranceCompletedListener(this);
            utterParam = new HashMap<>();
            // Every sentence uses the same utterance id; onUtteranceCompleted ignores the id and
            // relies on count.
            utterParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterLesson");
            // English is set only when the result equals LANG_AVAILABLE; otherwise the engine
            // keeps its default language.
            if(textToSpeech.isLanguageAvailable(Locale.ENGLISH)==TextToSpeech.LANG_AVAILABLE) {
                textToSpeech.setLanguage(Locale.ENGLISH);

            }
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == R.id.action_done_lesson) {
            String text = "";

            // The icon is picked from the state before the flip, so it shows the new state, with
            // the same mapping as onPrepareOptionsMenu. Then the flag is flipped and saved through
            // LessonList.
            if(mLesson.isDone()){
                item.setIcon(R.drawable.ic_donenomral);
                text = "Item is removed from Done list";
            }else{
                item.setIcon(R.drawable.ic_donehover);
                text = "Item is added to Done list";
            }
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            mLesson.setDone(!mLesson.isDone());
            LessonList.get(getContext()).updateLessonDone(mLesson);
        }
        // A separate if, not else-if; an item matches at most one id anyway.
        if(id == R.id.action_pin_lesson) {
            String text = "";
            if(mLesson.isPin()){
                item.setIcon(R.drawable.ic_pinnormalhover);
                text = "Item is removed from Pin list";
            }else{
                item.setIcon(R.drawable.ic_pinnormal);
                text = "Item is added to Pin list";
            }
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            mLesson.setPin(!mLesson.isPin());
            LessonList.get(getContext()).updateLessonPin(mLesson);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem done = menu.findItem(R.id.action_done_lesson);
        MenuItem pin = menu.findItem(R.id.action_pin_lesson);

        //show the current done and pin state of the lesson
        int doneDrawable = (!mLesson.isDone())?R.drawable.ic_donenomral:R.drawable.ic_donehover;
        done.setIcon(doneDrawable);

        // The mapping is: not pinned gives ic_pinnormalhover, pinned gives ic_pinnormal.
        int pinDrawable = (!mLesson.isPin())?R.drawable.ic_pinnormalhover:R.drawable.ic_pinnormal;
        pin.setIcon(pinDrawable);
    }

    @Override
    public void onStop() {
        super.onStop();
        //pause TTS
        if(textToSpeech != null && !LessonFragment.stopped.get()){
            // Pauses only while speaking, so leaving the screen does not keep reading aloud.
            pauseTTS();
        }
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        System.out.println("onUtteranceCompleted " + LessonFragment.count + ", " + LessonFragment.stopped);
        //speaking the next sentence until it is the last one
        if(LessonFragment.count.get() < maxSkip && !LessonFragment.stopped.get()){
            // Example with maxSkip 2: completing sentence 0 speaks 1, completing 1 speaks 2, and
            // completing 2 fails the count check and pauses.
            LessonFragment.incrementCount();
            System.out.println("speakTTS 3");
            speakTTS();
        }else{
            // If the user already paused, stopped is true and nothing further happens.
            if(!LessonFragment.stopped.get()){
                System.out.println("pauseTTS 3");
                pauseTTS();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps this instance, with its lesson and sentence list, across activity recreation.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    public void pauseTTS(){
        // The flag is set before the engine is stopped, so a completion callback that arrives
        // afterwards takes the no-op branch.
        LessonFragment.stopped.set(true);

        // stop speaking
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        //update UI
        this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                LessonFragment.this.play.setImageResource(R.drawable.ic_play);
            }
        });
    }

    public void speakTTS(){
        if (listSentences.isEmpty()) return; // empty content: nothing to speak
        LessonFragment.stopped.set(false);
        // QUEUE_ADD appends to the engine's queue and passes the utterance id set up in onInit.
        textToSpeech.speak(listSentences.get(LessonFragment.count.get()).getSentence(), TextToSpeech.QUEUE_ADD, utterParam);
        final Spannable spannable = (Spannable) mContentText.getText();
        //keep the listSentences
        final ArrayList<TTSSpanableContent> listSentences = this.listSentences;

        this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // UI changes are posted to the UI thread, since this method is also reached from
                // engine callbacks.
                LessonFragment.this.play.setImageResource(R.drawable.ic_pause);
                LessonFragment.this.seek.setProgress(LessonFragment.count.get());
                LessonFragment.this.seekText.setText(LessonFragment.this.count + "/" + LessonFragment.this.maxSkip);

                //remove all character styles over the whole text
                for (Object span : spannable.getSpans(0, listSentences.get(LessonFragment.this.maxSkip).getEnd(), Object.class)) {
                    // Character styles over the whole sentence range are removed first, so the
                    // highlight is replaced rather than stacked. A seek backwards therefore
                    // shrinks it. Example with sentence ends 2 and 5: count 0 colours 0..2 and
                    // count 1 colours 0..5.
                    if (span instanceof CharacterStyle) {
                        spannable.removeSpan(span);
                    }
                }

                //apply new foreground color while reading the text from the beginning to the count position
                spannable.setSpan(new ForegroundColorSpan(LessonFragment.this.getResources().getColor(R.color.colorTTS)),
                        0, listSentences.get(LessonFragment.count.get()).getEnd(), 0);
            }
        });
    }
}
