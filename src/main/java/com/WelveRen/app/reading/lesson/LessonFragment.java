/*
 * Shows one lesson's title, text and source, and reads the text aloud with the platform
 * TextToSpeech engine. The text is cut at punctuation into fragments. A static counter picks the
 * fragment being spoken and a static flag records whether playback is stopped, so every instance
 * of this fragment shares both. speakTTS queues the current fragment, and each completion callback
 * advances the counter and speaks again until the last fragment, while the play button, seek bar
 * and onStop pause or reposition it. Text already reached is colored with a span, and the options
 * menu toggles and saves the lesson's done and pin flags.
 */
package com.WelveRen.app.reading.lesson;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.TTSSpanableContent;
import com.WelveRen.app.reading.model.Lesson;
import com.WelveRen.app.reading.model.LessonList;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class LessonFragment extends Fragment implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Argument key for the lesson id; LessonPagerActivity reads the same key from its launch
     * intent.
     */
    public static final String EXTRA_LESSON_ID = "lessonintent.LESSON_ID";
    public Lesson mLesson;
    public TextView mContentText;
    /**
     * Fragments from initListTTS in text order; the shared counter indexes into this list.
     */
    public ArrayList<TTSSpanableContent> listSentences;
    /**
     * Highest valid index into listSentences, that is its size minus one; -1 when the text yields
     * no fragments.
     */
    public int maxSkip;
    public SeekBar seek;
    public TextView seekText;
    public ImageView play;
    public View frameLayoutParent;
    /**
     * Index of the fragment being spoken or to be spoken next. It is static, so a new
     * LessonFragment sees the value left by the previous one until resetTTS sets it to zero.
     */
    public static AtomicInteger count = new AtomicInteger(0);
    /**
     * True while nothing should be spoken; onUtteranceCompleted continues only while it is false.
     * It starts true, so the first play press calls speakTTS.
     */
    public static AtomicBoolean stopped = new AtomicBoolean(true);
    private TextToSpeech textToSpeech;
    /**
     * Speech parameters built in onInit; every utterance is tagged with the same fixed id, so
     * completions are not told apart by id.
     */
    private HashMap<String, String> utterParam;
    private TextView mTitleField, mAuthorText;

    private ImageView close;

    public LessonFragment() {
        // Required empty public constructor
    }

    /**
     * Atomic increment of the shared counter, called from onUtteranceCompleted.
     */
    public static synchronized void incrementCount() {
        count.incrementAndGet();
    }

    /**
     * The id is stored boxed as an Integer, and onCreate casts it back.
     */
    public static LessonFragment newInstance(int lessonId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LESSON_ID, lessonId);
        LessonFragment fragment = new LessonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns playback to the first fragment with the play icon shown. The seek bar maximum is set
     * here from maxSkip, so this must run after maxSkip is computed, as initTTSWidgets does.
     * Widget updates are posted to the UI thread and need an attached activity.
     */
    private void resetTTS() {
        stopped.set(true);
        count.set(0);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_play);
                seekText.setText(count.get() + "/" + maxSkip);
                seek.setMax(maxSkip);
                seek.setProgress(count.get());
            }
        });
    }

    /**
     * Splits the content into fragments at punctuation. StringTokenizer treats every character of
     * the delimiter string as a separate delimiter, the pipe among them, and drops the delimiters.
     * Each fragment's start is its first occurrence in the content. For "Hi, there." the fragments
     * are "Hi" (start 0, end 2) and " there" (start 3, end 9).
     */
    public ArrayList<TTSSpanableContent> initListTTS(String content) {
        ArrayList<TTSSpanableContent> arrayList = new ArrayList<TTSSpanableContent>();
        String delimiter = "…|,|.|?|!|:|;|(|)|[|]|{|}";
        StringTokenizer stringTokenizer = new StringTokenizer(content, delimiter);
        while (stringTokenizer.hasMoreElements()) {
            String text = stringTokenizer.nextElement().toString();
            int start = content.indexOf(text);
            // The arguments are the fragment text, the index just past its end, then its start.
            TTSSpanableContent ttsSpanableContent = new TTSSpanableContent(text, start + text.length(), start);
            arrayList.add(ttsSpanableContent);
        }
        return arrayList;
    }

    /**
     * Binds the player header and builds the speech state for the given text. Creating the
     * TextToSpeech engine is asynchronous, so utterParam and the English language are set only
     * later, in onInit.
     */
    public void initTTSWidgets(View v, String mLessonContent) {
        frameLayoutParent = v.findViewById(R.id.frameLayoutParentLesson);
        // The header is hidden when the saved preference is off, but the engine and listeners are
        // still set up below.
        if (!SharedPreferencesManager.getTTSHeaderValue(getContext())) {
            frameLayoutParent.setVisibility(View.GONE);
        }

        seek = (SeekBar) v.findViewById(R.id.seekBarLesson);
        play = (ImageView) v.findViewById(R.id.tts_play);
        close = (ImageView) v.findViewById(R.id.tts_close);
        seekText = (TextView) v.findViewById(R.id.seekText);

        // Closing the header turns it off in preferences, stops speech and resets the text, which
        // drops the highlight span. The confirmation dialog appears only while the confirm
        // preference is true. Ticking its checkbox, with either button, turns that preference off,
        // so later closes go straight to the else branch.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                final View view = inflater.inflate(R.layout.dialog_checkbox, null);
                final CheckBox skipCheckBox = (CheckBox) view.findViewById(R.id.skip);
                alertDialogBuilder.setView(view);
                alertDialogBuilder.setTitle("Attention");
                alertDialogBuilder.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (skipCheckBox.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                        frameLayoutParent.setVisibility(View.GONE);
                        SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                        pauseTTS();
                        // Setting the plain lesson content replaces the Spannable that carries the
                        // highlight.
                        mContentText.setText(mLesson.getContent());
                    }
                });

                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (skipCheckBox.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                    }
                });

                if (SharedPreferencesManager.getConfirmDialogValue(getContext())) {
                    alertDialogBuilder.show();
                } else {
                    frameLayoutParent.setVisibility(View.GONE);
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    pauseTTS();
                    mContentText.setText(mLesson.getContent());
                }
            }
        });

        // This fragment receives onInit; the engine cannot speak until that callback reports
        // success.
        textToSpeech = new TextToSpeech(getContext(), this);
        listSentences = initListTTS(mLessonContent);
        // This must follow listSentences, because resetTTS sizes the seek bar from it.
        this.maxSkip = listSentences.size() - 1;

        resetTTS();

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("onStartTrackingTouch");
                // Dragging while stopped leaves playback stopped until the thumb is released.
                if (stopped.get()) {
                    return;
                }
                System.out.println("pauseTTS 2");
                pauseTTS();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");
                // Releasing the thumb always jumps to the chosen fragment and starts speaking,
                // even if playback was stopped before the drag.
                count.set(seekBar.getProgress());
                System.out.println("speakTTS 2");
                speakTTS();
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When stopped, playback resumes at the current counter; when playing, it pauses
                // without moving the counter.
                if (stopped.get()) {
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
        // newInstance stored this id; LessonList.get resolves it to the lesson model.
        int lessonId = (Integer) getArguments().getSerializable(EXTRA_LESSON_ID);
        mLesson = LessonList.get(getContext()).getLesson(lessonId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In night mode the inflater is cloned with the dark theme, so the inflated views take its
        // attributes.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
        }
        View v = inflater.inflate(R.layout.fragment_lesson, container, false);

        // This runs before mContentText is bound; that field is used only by later callbacks.
        initTTSWidgets(v, mLesson.getContent());

        mTitleField = (TextView) v.findViewById(R.id.lesson_title);
        mTitleField.setText(mLesson.getTitle());

        mContentText = (TextView) v.findViewById(R.id.lesson_content);
        mContentText.setText(mLesson.getContent());

        mAuthorText = (TextView) v.findViewById(R.id.lesson_author);
        mAuthorText.setText(mLesson.getSource());

        // The preference is a multiplier on the layout's pixel size: a 16px title with a factor of
        // 1.25 becomes 20px. The view is inflated fresh each time, so the factors do not compound.
        float textSize = SharedPreferencesManager.getTextSize(getContext());
        mTitleField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleField.getTextSize() * textSize);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentText.getTextSize() * textSize);
        mAuthorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAuthorText.getTextSize() * textSize);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view; onCreateView makes a new one.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        // Only SUCCESS and ERROR are handled. On success the completion listener and utterance
        // params are installed.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceCompletedListener(this);
            utterParam = new HashMap<String, String>();
            utterParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterLesson");
            // English is set only when the engine answers exactly LANG_AVAILABLE; the
            // country-level answers keep the engine's default language.
            if (textToSpeech.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE)
                textToSpeech.setLanguage(Locale.ENGLISH);
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The icon and toast follow the state before the toggle; then the flag is flipped and
        // saved through LessonList.
        if (id == R.id.action_done_lesson) {
            if (mLesson.isDone()) {
                item.setIcon(R.drawable.ic_donenomral);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_donehover);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }
            mLesson.setDone(!mLesson.isDone());
            LessonList.get(getContext()).updateLessonDone(mLesson);
        }

        if (id == R.id.action_pin_lesson) {
            // Uses the same icon mapping as onPrepareOptionsMenu: pinned shows ic_pinnormal and
            // unpinned shows ic_pinnormalhover.
            if (mLesson.isPin()) {
                item.setIcon(R.drawable.ic_pinnormalhover);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_pinnormal);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }

            mLesson.setPin(!mLesson.isPin());
            LessonList.get(getContext()).updateLessonPin(mLesson);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Sets both icons from the lesson's saved flags each time the menu is prepared.
        MenuItem item_done = menu.findItem(R.id.action_done_lesson);
        MenuItem item_pin = menu.findItem(R.id.action_pin_lesson);
        item_done.setIcon(mLesson.isDone() ? R.drawable.ic_donehover : R.drawable.ic_donenomral);
        item_pin.setIcon(mLesson.isPin() ? R.drawable.ic_pinnormal : R.drawable.ic_pinnormalhover);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses speech when the fragment stops; the counter is kept, so play resumes at the same
        // fragment.
        if (textToSpeech != null && !stopped.get()) {
            pauseTTS();
        }
    }

    /**
     * The UI changes in speakTTS and pauseTTS go through runOnUiThread, so this engine callback
     * can call them directly.
     */
    @Override
    public void onUtteranceCompleted(String utteranceId) {

        System.out.println("onUtteranceCompleted " + count + ", " + stopped);
        // Speaks the next fragment while more remain and playback is not paused, and pauses after
        // the last one. With maxSkip 2: completing 0 speaks 1, completing 1 speaks 2, and
        // completing 2 pauses with the counter left at 2.
        if (count.get() < maxSkip && !stopped.get()) {
            incrementCount();
            System.out.println("speakTTS 3");
            speakTTS();
        } else if (!stopped.get()) {
            System.out.println("pauseTTS 3");
            pauseTTS();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instance is retained, so the fragment object and its fields survive a configuration
        // change while its view is rebuilt.
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
    }

    /**
     * Marks playback stopped before stopping the engine, so any completion callback that arrives
     * afterwards sees the flag and does not continue. The counter is left unchanged.
     */
    public void pauseTTS() {
        stopped.set(true);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_play);
            }
        });

    }

    /**
     * Queues the current fragment with QUEUE_ADD, which appends it behind anything still queued,
     * and highlights the text up to that fragment's end. stopped is cleared first so the
     * completion callback carries the sequence on.
     */
    public void speakTTS() {
        stopped.set(false);

        // Speak the String
        textToSpeech.speak(listSentences.get(count.get()).getSentence(), TextToSpeech.QUEUE_ADD, utterParam);

        // The TextView's text is read here and used as a Spannable in the posted block.
        final Spannable spannable = (Spannable) mContentText.getText();

        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_pause);
                seek.setProgress(count.get());

                seekText.setText(count.get() + "/" + maxSkip);
                // Removes earlier character styles up to the end of the last fragment, then colors
                // from offset 0 to the current fragment's end, so everything read so far stays
                // highlighted. With fragment ends 2 and 9, speaking fragment 1 colors offsets 0 to
                // 9.
                for (Object span : spannable.getSpans(0, listSentences.get(maxSkip).getEnd(), Object.class)) {
                    if (span instanceof CharacterStyle) {
                        spannable.removeSpan(span);
                    }
                }
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTTS)), 0, listSentences.get(count.get()).getEnd(), 0);

            }
        });
    }

}
