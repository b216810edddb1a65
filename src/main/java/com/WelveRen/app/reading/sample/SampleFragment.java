/*
 * Shows one sample's question, text and answer details, and reads the text aloud sentence by
 * sentence while highlighting what has been spoken. initTTSWidgets splits the text with
 * initListTTS, creates the engine and wires the play, seek and close controls. speakTTS queues one
 * sentence, and onUtteranceCompleted advances to the next one until the last, then calls pauseTTS.
 * The playback position and stopped flag are static, so every SampleFragment instance shares them,
 * and resetTTS rewinds them each time the view is built. Done and pin state flip through the
 * options menu and are saved back through SampleList.
 */
package com.WelveRen.app.reading.sample;

import android.app.AlertDialog;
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

import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.TTSSpanableContent;
import com.WelveRen.app.reading.model.Sample;
import com.WelveRen.app.reading.model.SampleList;
import com.WelveRen.app.reading.settings.SharedPreferencesManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Sample fragment representing a single Sample detail screen
 * with a text-to-speech player.
 */
public class SampleFragment extends Fragment implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Argument key holding the sample ID; SamplePagerActivity also reads its intent extra under
     * this key.
     */
    public static final String EXTRA_SAMPLE_ID = "sampleintent.sample_ID";

    public Sample mSample;
    private ExpandableTextView mTitleField;

    private ExpandableTextView mAuthorText;
    public TextView mContentText;

    private TextView mQuestionLabel;
    private TextView mAnswerLabel;

    private TextToSpeech textToSpeech;
    /**
     * Parameters passed to every speak call; stays null until onInit succeeds, and the utterance
     * ID it carries is what makes the engine report completions to onUtteranceCompleted.
     */
    private HashMap<String, String> utterParam;
    /**
     * Sentences of the sample text in order, each with its character offsets in the text, built by
     * initListTTS.
     */
    public ArrayList<TTSSpanableContent> listSentences;
    private ImageView close;
    public ImageView play;
    public SeekBar seek;
    public TextView seekText;
    public View frameLayoutParent;
    /**
     * Index of the last sentence, listSentences.size() - 1, used as the seek bar maximum; it is -1
     * when the text yields no tokens.
     */
    public int maxSkip;

    // Atomic
    public static AtomicInteger count = new AtomicInteger(0);
    /**
     * Index of the sentence being spoken, and whether playback is stopped; being static, both are
     * shared by all instances of this class.
     */
    public static AtomicBoolean stopped = new AtomicBoolean(true);

    /**
     * Advances the shared sentence index; called from onUtteranceCompleted.
     */
    public static synchronized void incrementCount() {
        count.incrementAndGet();
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SampleFragment() {
    }

    /**
     * Builds a fragment whose arguments carry the sample ID that onCreate looks up.
     */
    public static SampleFragment newInstance(int sampleId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_SAMPLE_ID, sampleId);

        SampleFragment fragment = new SampleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the Sample specified by the fragment arguments.
        mSample = SampleList.get(getContext()).getSample((Integer) getArguments().getSerializable(EXTRA_SAMPLE_ID));
        setHasOptionsMenu(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops speech when the fragment leaves the screen, but only if it is playing, so a
        // stopped player is left untouched.
        if (textToSpeech != null && !stopped.get())
            pauseTTS();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // In night mode the inflater is cloned with the dark theme, so every view in the layout
        // picks it up.
        if (SharedPreferencesManager.getNightModeValue(getContext()))
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDark));

        View rootView = inflater.inflate(R.layout.fragment_sample, container, false);

        // Runs before the text views are filled; it also creates the engine and resets the shared
        // position to 0.
        initTTSWidgets(rootView, mSample.getText());

        mTitleField = (ExpandableTextView) rootView.findViewById(R.id.sample_title);
        mTitleField.setText(mSample.getQuestions());

        mContentText = (TextView) rootView.findViewById(R.id.sample_content);
        mQuestionLabel = (TextView) rootView.findViewById(R.id.question_label);
        mAnswerLabel = (TextView) rootView.findViewById(R.id.answer_label);
        mContentText.setText(mSample.getText());

        mAuthorText = (ExpandableTextView) rootView.findViewById(R.id.sample_author);
        mAuthorText.setText(mSample.getAnswerDetails());

        // Font size
        float size = SharedPreferencesManager.getTextSize(getContext());
        // Each size is scaled from the pixel size the layout gave it, so a 16px label with a
        // factor of 1.25 becomes 20px; the views are freshly inflated, so the factor is not
        // applied twice.
        TextView expandableText = mTitleField.findViewById(R.id.expandable_text);
        expandableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandableText.getTextSize() * size);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentText.getTextSize() * size);
        expandableText = mAuthorText.findViewById(R.id.expandable_text);
        expandableText.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandableText.getTextSize() * size);
        mQuestionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionLabel.getTextSize() * size);
        mAnswerLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerLabel.getTextSize() * size);
        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done_sample) {
            // The icon and message follow the state before the toggle, so a sample that is done is
            // being removed.
            if (mSample.isDone()) {
                item.setIcon(R.drawable.ic_donenomral);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_donehover);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }
            // The flag flips only after the icon is chosen, and the change is then saved through
            // SampleList.
            mSample.setDone(!mSample.isDone());
            SampleList.get(getContext()).updateSampleDone(mSample);
        }

        if (id == R.id.action_pin_sample) {
            // Same pattern as done; the pin icon mapping matches the one in onPrepareOptionsMenu.
            if (mSample.isPin()) {
                item.setIcon(R.drawable.ic_pinnormalhover);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_pinnormal);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }

            mSample.setPin(!mSample.isPin());
            SampleList.get(getContext()).updateSamplePin(mSample);
        }

        return super.onOptionsItemSelected(item);
    }

    // Call this to update menu items on prepared
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem iDone = menu.findItem(R.id.action_done_sample);
        MenuItem iPin = menu.findItem(R.id.action_pin_sample);

        // Sets the icons from the saved sample state each time the menu is prepared.
        iDone.setIcon((mSample.isDone()) ? R.drawable.ic_donehover : R.drawable.ic_donenomral);
        iPin.setIcon((mSample.isPin()) ? R.drawable.ic_pinnormal : R.drawable.ic_pinnormalhover);
    }


    /**
     * Stops the engine, rewinds the shared index to the first sentence, and shows the play icon
     * with 0 of maxSkip on the seek bar.
     */
    private void resetTTS() {
        stopped.set(true);
        count.set(0);
        if (textToSpeech != null)
            textToSpeech.stop();

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_play);
                seekText.setText(count + "/" + maxSkip);
                seek.setMax(maxSkip);
                seek.setProgress(count.get());
            }
        });

    }

    /**
     * StringTokenizer treats each character of operators as a delimiter, including the '|' signs,
     * and drops them from the tokens. Each token's start is its first occurrence in input, found
     * by indexOf. For "Hi, you." the tokens are "Hi" from 0 to 2 and " you" from 3 to 7. The
     * constructor receives the end offset before the start.
     */
    public ArrayList<TTSSpanableContent> initListTTS(String input) {
        ArrayList<TTSSpanableContent> list = new ArrayList<>();
        final String operators = "…|,|.|?|!|:|;|(|)|[|]|{|}";

        StringTokenizer tokenizer = new StringTokenizer(input, operators);
        String sentence;
        int startId;
        while (tokenizer.hasMoreElements()) {
            sentence = tokenizer.nextElement().toString();
            startId = input.indexOf(sentence);
            list.add(new TTSSpanableContent(sentence, startId + sentence.length(), startId));
        }
        return list;
    }

    // tts
    public void initTTSWidgets(View rootView, String input){

        frameLayoutParent = rootView.findViewById(R.id.frameLayoutParentSample);

        // The player header starts hidden when the setting is off; the widgets are still wired
        // below.
        if(!SharedPreferencesManager.getTTSHeaderValue(getContext()))
            frameLayoutParent.setVisibility(View.GONE);

        seek     = (SeekBar) rootView.findViewById(R.id.seekBarSample);
        play     = (ImageView) rootView.findViewById(R.id.tts_play);
        close    = (ImageView) rootView.findViewById(R.id.tts_close);
        seekText = (TextView)  rootView.findViewById(R.id.seekText);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.AlertDialogTheme);
                final LayoutInflater inflater = LayoutInflater.from(getContext());
                // Dialog layout with a checkbox that, when ticked on either button, turns this
                // confirmation off for later taps.
                final View dialogView = inflater.inflate(R.layout.dialog_checkbox, null);
                final CheckBox  checkbox = (CheckBox) dialogView.findViewById(R.id.skip);

                builder.setView(dialogView);
                builder.setTitle("Attention");
                builder.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        if (checkbox.isChecked()){
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);}

                        // Hides the header, saves the setting off, stops speech, and resets the
                        // text, which drops the highlight spans.
                        frameLayoutParent.setVisibility(View.GONE);
                        SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                        pauseTTS();
                        mContentText.setText(mSample.getText());
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkbox.isChecked())
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                    }
                });

                boolean showConfirmDialog = SharedPreferencesManager.getConfirmDialogValue(getContext());
                // With the confirmation turned off, the close button hides the header straight
                // away using the same steps as Yes.
                if(showConfirmDialog)
                    builder.show();
                else {
                    frameLayoutParent.setVisibility(View.GONE);
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    pauseTTS();
                    mContentText.setText(mSample.getText());
                }
            }
        });

        // The engine reports readiness later through onInit; this fragment is its listener.
        textToSpeech = new TextToSpeech(getContext(), this);
        listSentences = initListTTS(input);
        maxSkip = listSentences.size() - 1;

        // Runs after maxSkip is set, so the seek bar gets the right maximum.
        resetTTS();

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("onStartTrackingTouch");
                // Dragging while stopped leaves the player stopped; dragging while playing pauses
                // first.
                if (stopped.get())
                    return;
                System.out.println("pauseTTS 2");

                pauseTTS();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");

                // Releasing the thumb jumps to the chosen sentence and starts speaking from there,
                // even if playback was stopped before.
                count.set(seekBar.getProgress());
                System.out.println("speakTTS 2");

                speakTTS();
            }

        });

        // Button
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between speaking from the current index and pausing there.
                if(stopped.get())
                    speakTTS();
                else
                    pauseTTS();
            }
        });

    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The completion listener and utterance parameters are set only when the engine
            // started; English is chosen only when the engine reports it as available.
            textToSpeech.setOnUtteranceCompletedListener(this);

            utterParam = new HashMap<>();
            utterParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterSample");
            if (textToSpeech.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE)
                textToSpeech.setLanguage(Locale.ENGLISH);
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (textToSpeech != null) {
            // Releases the engine with the view; onCreateView makes a new one.
            textToSpeech.shutdown();
        }
    }

    public void speakTTS()
    {
        stopped.set(false);
        // QUEUE_ADD appends the sentence after anything still queued.
        textToSpeech.speak(listSentences.get(count.get()).getSentence(), TextToSpeech.QUEUE_ADD, utterParam);
        // The cast needs the TextView to hold spannable text.
        final Spannable wordToSpan = (Spannable) mContentText.getText();

        // UI work is posted to the main thread because speakTTS also runs from the engine's
        // completion callback.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_pause);
                seek.setProgress(count.get());
                seekText.setText(count + "/" + maxSkip);

                // Removed spans from start
                Object spans[] = wordToSpan.getSpans(0, listSentences.get(maxSkip).getEnd(), Object.class);
                for (Object span : spans) {
                    if (span instanceof CharacterStyle) {
                        wordToSpan.removeSpan(span);
                    }
                }

                // Colors everything from the start of the text to the end of the current sentence,
                // so spoken text stays highlighted as playback moves on.
                wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTTS)),
                        0, // start
                        listSentences.get(count.get()).getEnd(), // end
                        0); // flag
            }
        });
    }

    public void pauseTTS()
    {
        // onUtteranceCompleted checks this flag and neither advances nor pauses once it is true;
        // the index is kept, so play resumes at the same sentence.
        stopped.set(true);
        if (textToSpeech != null)
            textToSpeech.stop();

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_play);
            }
        });

    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {
        // Counter
        System.out.println("onUtteranceCompleted " + count + ", " + stopped);
        // With maxSkip 2, finishing sentence 0 or 1 moves on to the next one, while finishing
        // sentence 2 ends in pauseTTS with the index left at 2.
        if(count.get() < maxSkip && !stopped.get()) {
            incrementCount();
            System.out.println("speakTTS 3");
            speakTTS();
        }
        else if (!stopped.get()) {
            System.out.println("pauseTTS 3");

            pauseTTS();
        }
    }
}
