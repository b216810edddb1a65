/*
 * Shows one exam's three parts, its band score and its topics, and reads the combined text aloud
 * one sentence at a time with TextToSpeech while colouring what has been reached. initTTSWidgets
 * splits the text into sentences, wires the play, close and seek controls, and creates the engine;
 * onInit then registers this fragment as the completion listener. Playback state lives in the
 * static count (the sentence index) and stopped flag, which every instance shares. speakTTS queues
 * the sentence at count, onUtteranceCompleted advances count and calls speakTTS again up to
 * maxSkip, and pauseTTS and resetTTS stop the engine. The options menu flips the exam's Done and
 * Pin flags and saves them through ExamList.
 */
package com.WelveRen.app.speaking.exam;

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
import com.WelveRen.app.speaking.model.Exam;
import com.WelveRen.app.speaking.model.ExamList;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ExamFragment extends Fragment implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener {

    /**
     * Key under which newInstance stores the exam id and onCreate reads it back.
     */
    public static final String EXTRA_EXAM_ID = "examintent.EXAM_ID";
    private Exam mExam;
    public TextView mPartField;
    private TextView mBandField;
    private ImageView mTopicImage1, mTopicImage2, mTopicImage3;
    private TextView mTopicField;
    private ImageView close;
    public View frameLayoutParent;

    // Sentences for speaking
    public ArrayList<TTSSpanableContent> listSentences;
    /**
     * Built in onCreateView; the same string is split into sentences, shown in mPartField and
     * restored to mPartField when the header is closed.
     */
    String examText;
    private TextToSpeech textToSpeech;
    /**
     * Holds the utterance id, which is what makes the engine report each finished sentence to
     * onUtteranceCompleted; stays null until onInit succeeds.
     */
    private HashMap<String, String> utterParam;
    /**
     * Index of the sentence to speak next, from 0 to maxSkip; being static, it is shared by every
     * ExamFragment instance.
     */
    public static AtomicInteger count = new AtomicInteger(0);
    /**
     * True whenever nothing should be playing; it starts true, so the first play press starts
     * speech.
     */
    public static AtomicBoolean stopped = new AtomicBoolean(true);

    public SeekBar seek;
    public ImageView play;
    public TextView seekText;
    /**
     * Index of the last sentence (size minus one), used as the seek bar maximum and the stop point
     * of the chain.
     */
    public int maxSkip;

    /**
     * The id is boxed into an Integer and stored as a Serializable, so onCreate must cast it back
     * to Integer.
     */
    public static ExamFragment newInstance(int examId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_EXAM_ID, examId);
        ExamFragment fragment = new ExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Advances the shared sentence index; it is called only from onUtteranceCompleted.
     */
    public static synchronized void incrementCount() {
        count.incrementAndGet();
    }

    /**
     * Rewinds to the first sentence, stops the engine and shows the play icon, with a label such
     * as "0/12" for thirteen sentences.
     */
    private void resetTTS(){
        stopped.set(true);
        count.set(0);
        if(textToSpeech!=null){
            textToSpeech.stop();
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_play);
                seekText.setText(count + "/" + maxSkip);
                seek.setMax(maxSkip);
                seek.setProgress(count.get());
            }
        });
    }

    /* Collect the sentences and bounds */
    public ArrayList<TTSSpanableContent> initListTTS(String text){
        // StringTokenizer treats each character of this string as a delimiter, so '|' also splits,
        // delimiters are dropped and runs of delimiters give no empty tokens; spaces and newlines
        // stay inside tokens.
        ArrayList<TTSSpanableContent> listtemp = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(text, "…|,|.|?|!|:|;|(|)|[|]|{|}");
        int start = 0;
        int end = 0;
        while (st.hasMoreElements()) {
            String next = st.nextElement().toString();
            // Search after the previous sentence so repeated sentences get their own position
            start = text.indexOf(next, end);
            // Offsets exclude the delimiter: for "Hi. Yes, ok" the tokens are "Hi" at 0 to 2, "
            // Yes" at 3 to 7 and " ok" at 8 to 11.
            end = start + next.length();
            listtemp.add(new TTSSpanableContent(next, end, start));
        }
        return listtemp;
    }

    /**
     * The string s is both the text to speak and the text put back into mPartField when the header
     * is closed; mPartField itself is assigned by the caller after this returns.
     */
    public void initTTSWidgets(View v, final String s){
        frameLayoutParent = v.findViewById(R.id.frameLayoutParentExam);
        // If TTS header is disabled in shared pref then hide it in this fragment
        if( !SharedPreferencesManager.getTTSHeaderValue(getContext())) {
            frameLayoutParent.setVisibility(View.GONE);
        }
        seek = (SeekBar) v.findViewById(R.id.seekBarExam);
        play = (ImageView) v.findViewById(R.id.tts_play);
        close = (ImageView) v.findViewById(R.id.tts_close);
        seekText = (TextView)v.findViewById(R.id.seekText);

        // Close button click listener
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on every click, so the checkbox always starts in its
                // layout state.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View checkboxLayout = inflater.inflate(R.layout.dialog_checkbox, null);
                final CheckBox box = (CheckBox)checkboxLayout.findViewById(R.id.skip);
                builder.setView(checkboxLayout);
                builder.setTitle("Attention");
                builder.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Remember the state of the checkbox
                        if(box.isChecked()){
                            // A ticked box turns off future confirmation from either button, so
                            // later closes take the else branch below without asking.
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                        // After confirmation disable TTS in shared pref
                        frameLayoutParent.setVisibility(View.GONE);
                        SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                        pauseTTS();
                        // Replacing the text with the plain string drops the highlight spans that
                        // speakTTS added.
                        mPartField.setText(s);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Remember the state of the checkbox
                        if(box.isChecked()){
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                    }
                });
                /* Show confimation dialog or just close the view */
                if(SharedPreferencesManager.getConfirmDialogValue(getContext())) {
                    builder.show();
                } else {
                    // Does what Yes does, without the dialog.
                    frameLayoutParent.setVisibility(View.GONE);
                    // After confirmation disable TTS in shared pref
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    pauseTTS();
                    mPartField.setText(s);
                }
            }
        });

        // TTS engine initialization
        textToSpeech = new TextToSpeech(getContext(), this);
        // The engine reports readiness later through onInit, so the sentence list is built here
        // while initialisation is still pending.
        listSentences = initListTTS(s);
        maxSkip = listSentences.size()-1;
        // This must follow the findViewById calls above, since resetTTS writes to play, seek and
        // seekText; it also zeroes the static count left over from any earlier exam.
        resetTTS();

        // Seekbar change listener
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            // Called when the user first touches the SeekBar
            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                System.out.println("onStartTrackingTouch");
                // Nothing is playing, so there is nothing to pause.
                if(stopped.get()){
                    return;
                }
                System.out.println("pauseTTS 2");
                pauseTTS();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");
                // The dragged position becomes the sentence index, and speech always resumes from
                // it, even if playback was paused before the drag.
                count.set(seekBar.getProgress());
                System.out.println("speakTTS 2");
                speakTTS();
            }
        });

        // Play button click listener
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: it starts when stopped and pauses otherwise.
                if (stopped.get()){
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
        // Reverses the boxing done in newInstance.
        int examId = (Integer)getArguments().getSerializable(EXTRA_EXAM_ID);
        mExam = ExamList.get(getContext()).getExam(examId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If Night mode is switched on, inflate the Night view
        if(SharedPreferencesManager.getNightModeValue(getContext())) {
            // Views inflated through this cloned inflater take the dark theme.
            inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppThemeDark));
        }
        View v = inflater.inflate(R.layout.fragment_exam, container, false);

        // For TTS reader engine
        examText = "Part 1: \n\n" + mExam.getPart1() + "\n\nPart 2: \n\n" + mExam.getPart2() +"\n\nPart 3: \n\n" + mExam.getPart3();
        // The "Part n:" headers end in ':', so they become sentences of their own, e.g. "Part 1"
        // first. The spans in speakTTS use offsets into this same string, and mPartField shows it
        // unchanged.
        initTTSWidgets(v, examText);

        mPartField = (TextView)v.findViewById(R.id.exam_part);
        mPartField.setText(examText);

        mBandField = (TextView)v.findViewById(R.id.exam_score);
        mBandField.setText("band score " + mExam.getBand());

        mTopicImage1 = (ImageView)v.findViewById(R.id.exam_topic_image1);
        mTopicImage2 = (ImageView)v.findViewById(R.id.exam_topic_image2);
        mTopicImage3 = (ImageView)v.findViewById(R.id.exam_topic_image3);

        // Resolves a drawable by the name stored on the topic; getIdentifier returns 0 when no
        // such drawable exists.
        int imageId1 = getContext().getResources().getIdentifier("com.WelveRen.app:drawable/"
                + TopicList.get(getContext()).getTopic(mExam.getTopic1()).getImage(), null, null);
        int imageId2 = getContext().getResources().getIdentifier("com.WelveRen.app:drawable/" + TopicList.get(getContext()).getTopic(mExam.getTopic2()).getImage(), null, null);
        int imageId3 = getContext().getResources().getIdentifier("com.WelveRen.app:drawable/" + TopicList.get(getContext()).getTopic(mExam.getTopic3()).getImage(), null, null);
        // Only the first image is always set; the second and third are set below only when their
        // topic differs from the earlier ones.
        mTopicImage1.setImageResource(imageId1);

        mTopicField = (TextView)v.findViewById(R.id.exam_topics);
        String topics = TopicList.get(getContext()).getTopic(mExam.getTopic1()).getName();
        // Repeated topics are shown once: for topic ids 4, 4 and 7 the text lists the names of 4
        // and 7 and the second image is hidden.
        if(mExam.getTopic2()!=mExam.getTopic1()) {
            topics += ", " + TopicList.get(getContext()).getTopic(mExam.getTopic2()).getName();
            mTopicImage2.setImageResource(imageId2);
        } else {
           mTopicImage2.setVisibility(View.GONE);
        }
        if(mExam.getTopic3()!=mExam.getTopic1() && mExam.getTopic3()!=mExam.getTopic2()) {
            topics += ", " + TopicList.get(getContext()).getTopic(mExam.getTopic3()).getName();
            mTopicImage3.setImageResource(imageId3);
        } else {
            mTopicImage3.setVisibility(View.GONE);
        }
        mTopicField.setText(topics);

        // Scale the Text Size
        float ratio = SharedPreferencesManager.getTextSize(getContext());
        // getTextSize returns pixels, so the size is set in pixels to scale it, e.g. 40px at ratio
        // 1.25 becomes 50px; the views are freshly inflated, so the ratio does not compound.
        mPartField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPartField.getTextSize()*ratio);
        mBandField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBandField.getTextSize()*ratio);
        mTopicField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopicField.getTextSize()*ratio);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is retained, so this runs on rotation too; onCreateView makes a new engine.
        if(textToSpeech!=null){
            // Releases the engine bound to this view; the next onCreateView creates a new one
            // through initTTSWidgets.
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        if(status==TextToSpeech.SUCCESS){
            // Without this listener no sentence completion would arrive, and playback would stop
            // after the first sentence.
            textToSpeech.setOnUtteranceCompletedListener(this);
            utterParam = new HashMap<>();
            utterParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterLesson");

            // English is set only when the engine reports exactly LANG_AVAILABLE; otherwise the
            // engine's default language stays.
            if(textToSpeech.isLanguageAvailable(Locale.ENGLISH)== TextToSpeech.LANG_AVAILABLE){
                textToSpeech.setLanguage(Locale.ENGLISH);
            }
        } else if(status==TextToSpeech.ERROR){
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The icon and toast follow the state before the flip, then the flag is inverted and
        // saved.
        if (id == R.id.action_done_exam) {
            if(mExam.isDone()){
                item.setIcon(R.drawable.ic_donenomral);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_donehover);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }
            mExam.setDone(!mExam.isDone());
            ExamList.get(getContext()).updateExamDone(mExam);
        }
        if (id == R.id.action_pin_exam) {
            // Same pattern as Done; onPrepareOptionsMenu uses the same icon per state, so the icon
            // stays consistent when the menu is rebuilt.
            if(mExam.isPin()){
                item.setIcon(R.drawable.ic_pinnormalhover);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_pinnormal);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }
            mExam.setPin(!mExam.isPin());
            ExamList.get(getContext()).updateExamPin(mExam);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItemPin = menu.findItem(R.id.action_pin_exam);
        MenuItem menuItemDone = menu.findItem(R.id.action_done_exam);
        // Sets the icons from the stored flags each time the menu is prepared.
        menuItemDone.setIcon(!mExam.isDone() ? R.drawable.ic_donenomral : R.drawable.ic_donehover);
        menuItemPin.setIcon(!mExam.isPin() ? R.drawable.ic_pinnormalhover : R.drawable.ic_pinnormal);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses speech when the screen leaves view; count is kept, so play resumes at the same
        // sentence.
        if (textToSpeech != null && !stopped.get()) {
            pauseTTS();
        }
    }

    @Override
    public void onUtteranceCompleted(String s) {
        // The engine can call this off the main thread, which is why speakTTS and pauseTTS post
        // their view changes with runOnUiThread.
        System.out.println("onUtteranceCompleted " + count + ", " +stopped);
        // With maxSkip 2, finishing sentence 2 fails this test, so playback pauses with count
        // still 2; pressing play then speaks sentence 2 again.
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance is retained when the activity is recreated, which is why
        // onDestroyView shuts the engine down.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    public void pauseTTS(){
        // The flag is set before the engine stops, so a completion arriving meanwhile sees stopped
        // and does not queue the next sentence.
        stopped.set(true);
        if(textToSpeech!=null) {
            textToSpeech.stop();
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_play);
            }
        });
    }

    public void speakTTS(){
        // QUEUE_ADD appends to the engine's queue, and the next sentence is queued only when this
        // one completes.
        stopped.set(false);
        textToSpeech.speak(listSentences.get(count.get()).getSentence(), TextToSpeech.QUEUE_ADD, utterParam);
        // Reads the displayed text before posting; the cast assumes mPartField holds Spannable
        // text.
        final Spannable spannable = (Spannable)mPartField.getText();

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                play.setImageResource(R.drawable.ic_pause);
                seek.setProgress(count.get());
                seekText.setText(count + "/" + maxSkip);
                // Clears every character style up to the end of the last sentence, then colours
                // from 0 to the end of the current sentence. For "Hi. Yes, ok" at sentence 1,
                // offsets 0 to 7 are coloured.
                for (Object o : spannable.getSpans(0, listSentences.get(maxSkip).getEnd(),
                        Object.class)) {
                    if ((o instanceof CharacterStyle)) spannable.removeSpan(o);
                }
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTTS)),
                        0, listSentences.get(count.get()).getEnd(), 0);
            }
        });
    }
}
