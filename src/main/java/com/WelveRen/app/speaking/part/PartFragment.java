/*
 * Shows one speaking question with its optional idea, its answer, its topic name and that topic's
 * vocabulary, and reads the answer aloud fragment by fragment with a TextToSpeech engine. The
 * answer is split at punctuation. A static counter indexes the current fragment and a static flag
 * tells whether playback is halted; both are shared by every instance of the class. speakTTS
 * queues one fragment and colours the answer up to that fragment's end. Each completed utterance
 * advances the counter and calls speakTTS again until the last fragment, so playback is a chain
 * driven by the engine's callback. The play button, the seek bar, the close button and onStop
 * start or halt that chain through speakTTS and pauseTTS.
 */
package com.WelveRen.app.speaking.part;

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
import androidx.recyclerview.widget.RecyclerView;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.TTSSpanableContent;
import com.WelveRen.app.speaking.model.QuestionAnswer;
import com.WelveRen.app.speaking.model.QuestionList;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.model.VocabularyList;
import com.WelveRen.app.speaking.settings.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PartFragment extends Fragment implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {
    public static final String EXTRA_QUESTION_ID =
            "questionintent.QUESTION_ID";
    /**
     * Index into listSentences of the fragment being spoken or about to be spoken. It is static,
     * so one value is shared by every PartFragment.
     */
    public static AtomicInteger count = new AtomicInteger(0);
    /**
     * True while playback is halted. speakTTS clears it, and pauseTTS and resetTTS set it; the
     * completion callback checks it before queueing the next fragment.
     */
    public static AtomicBoolean stopped = new AtomicBoolean(true);
    public QuestionAnswer mQuestion;
    public TextView mAnswerText;
    public ArrayList<TTSSpanableContent> listSentences;
    /**
     * Index of the last fragment, which is the list size minus one, and also the seek bar maximum.
     * An answer with three fragments gives a range of 0 to 2.
     */
    public int maxSkip;
    public SeekBar seek;
    public ImageView play;
    public TextView seekText;
    public View frameLayoutParent;
    private TextToSpeech textToSpeech;
    private ImageView close;
    private TextView mQuestionField, mIdeaText, mTopicName;
    private TextView mQuestionTextTitle, mAnswerTextTitle, mCommentTextTitle, mVocabulariesTextTitle;
    private ImageView mTopicImage;
    /**
     * Parameters passed to every speak call. onInit builds them with an utterance id; the engine
     * reports completion only for utterances that carry an id, so the chain depends on it.
     */
    private HashMap<String, String> utterParam;
    private RecyclerView recyclerView;
    private PartVocabularyRecyclerViewAdapter vocabularyAdapter;

    /**
     * Advances to the next fragment; it is called only from onUtteranceCompleted.
     */
    public static synchronized void incrementCount() {
        count.incrementAndGet();
    }

    /**
     * Both ids go into the arguments bundle, so onCreate can look up the question again after the
     * fragment is recreated.
     */
    public static PartFragment newInstance(int questionId, int partId) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_QUESTION_ID, questionId);
        args.putSerializable("com.example.ielts.part_id", partId);

        PartFragment fragment = new PartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns playback to the first fragment in the halted state and sizes the seek bar to the
     * current fragment list. Widget updates are posted to the UI thread; initTTSWidgets calls this
     * after listSentences and maxSkip are set.
     */
    private void resetTTS() {
        stopped.set(true);
        count.set(0);
        if (textToSpeech != null)
            textToSpeech.stop();
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_play);
                System.out.println("resetTTS");
                seekText.setText(count + "/" + maxSkip);
                seek.setMax(maxSkip);
                seek.setProgress(count.get());
            }
        });
    }

    /**
     * Splits text into fragments and records where each lies in text, so speakTTS can colour the
     * answer up to a fragment's end.
     */
    public ArrayList<TTSSpanableContent> initListTTS(String text) {
        ArrayList<TTSSpanableContent> listSentences = new ArrayList<>();
        // Every character of the delimiter string is a separate delimiter, including '|', and
        // delimiters are dropped from the fragments. For "Hi. Yes!" the fragments are "Hi" at 0 to
        // 2 and " Yes" at 3 to 7.
        StringTokenizer st = new StringTokenizer(text, "…|,|.|?|!|:|;|(|)|[|]|{|}");
        // Search each fragment after the previous one so repeated fragments get their own positions
        int searchFrom = 0;
        while (st.hasMoreElements()) {
            String ns = st.nextElement().toString();
            int nsStartPosition = text.indexOf(ns, searchFrom);
            int nsEndPosition = nsStartPosition + ns.length();
            searchFrom = nsEndPosition;
            // The end position is passed before the start position.
            listSentences.add(new TTSSpanableContent(ns, nsEndPosition, nsStartPosition));
        }
        return listSentences;
    }

    /**
     * Binds the player header, builds the engine and the fragment list from mQuestion, and wires
     * the play, close and seek controls. It needs onCreate to have set mQuestion first.
     */
    public void initTTSWidgets(View view) {
        frameLayoutParent = view.findViewById(R.id.frameLayoutParentPart);
        // The header stays hidden when the stored header setting is off, but the engine and the
        // controls are still set up.
        if (!SharedPreferencesManager.getTTSHeaderValue(getContext())) {
            frameLayoutParent.setVisibility(View.GONE);
        }

        seek = (SeekBar) view.findViewById(R.id.seekBarPart);
        play = (ImageView) view.findViewById(R.id.tts_play);
        close = (ImageView) view.findViewById(R.id.tts_close);
        seekText = (TextView) view.findViewById(R.id.seekTextPart);

        // Closing the header asks for confirmation only while the stored confirm setting is on.
        // Ticking the checkbox turns that setting off with either button, so later closes skip the
        // dialog.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
                View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_checkbox, null);
                final CheckBox confirmCheckBox = (CheckBox) dialogView.findViewById(R.id.skip);

                builder.setView(dialogView);
                builder.setTitle("Attention");
                builder.setMessage("Do you want to remove TTS header? \n\nGo to Settings to enable TTS player");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmCheckBox.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                        frameLayoutParent.setVisibility(View.GONE);
                        // Persisting the setting keeps the header hidden in later views. Resetting
                        // the answer text drops the colour spans added by speakTTS.
                        SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                        pauseTTS();
                        mAnswerText.setText(mQuestion.getAnswer());
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmCheckBox.isChecked()) {
                            SharedPreferencesManager.setConfirmDialogValue(getContext(), false);
                        }
                    }
                });

                if (SharedPreferencesManager.getConfirmDialogValue(getContext())) {
                    builder.show();
                } else {
                    frameLayoutParent.setVisibility(View.GONE);
                    SharedPreferencesManager.setTTSHeaderValue(getContext(), false);
                    pauseTTS();
                    mAnswerText.setText(mQuestion.getAnswer());
                }
            }
        });

        // One button toggles playback: it resumes from the current fragment when halted and halts
        // otherwise.
        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (stopped.get()) {
                    System.out.println("speakTTS 1");
                    speakTTS();
                } else {
                    System.out.println("pauseTTS 1");
                    pauseTTS();
                }
            }
        });

        // The engine calls back onInit once it is ready, and onInit fills in utterParam and the
        // language.
        textToSpeech = new TextToSpeech(getContext(), this);
        listSentences = initListTTS(mQuestion.getAnswer());
        // An empty answer yields no fragments and a value of -1; speakTTS returns early for an
        // empty list.
        maxSkip = listSentences.size() - 1;
        resetTTS();
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                System.out.println("onStartTrackingTouch");

                if (!stopped.get()) {
                    System.out.println("pauseTTS 2");
                    pauseTTS();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("onStopTrackingTouch");
                // Releasing the thumb jumps to the chosen fragment and starts playback there, even
                // if playback was halted before the drag.
                count.set(seekBar.getProgress());
                System.out.println("speakTTS 2");

                speakTTS();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance stored the ids as Serializable, hence the casts back to Integer.
        Integer questionId = (Integer) getArguments().getSerializable(EXTRA_QUESTION_ID);
        Integer partId = (Integer) getArguments().getSerializable("com.example.ielts.part_id");
        mQuestion = QuestionList.get(getActivity()).getQuestion(partId, questionId);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // In night mode the layout is inflated with the dark theme by cloning the inflater onto a
        // themed context.
        if (SharedPreferencesManager.getNightModeValue(getContext())) {
            ContextThemeWrapper contextThemeWrapper =
                    new ContextThemeWrapper(getActivity(), R.style.AppThemeDark);
            inflater = inflater.cloneInContext(contextThemeWrapper);
        }
        View view = inflater.inflate(R.layout.fragment_part, container, false);

        // This runs before mAnswerText is bound; its listeners read mAnswerText only when clicked
        // later.
        initTTSWidgets(view);

        mQuestionTextTitle = (TextView) view.findViewById(R.id.part_question_label);
        mAnswerTextTitle = (TextView) view.findViewById(R.id.part_answer_label);
        mCommentTextTitle = (TextView) view.findViewById(R.id.part_idea_label);
        mVocabulariesTextTitle = (TextView) view.findViewById(R.id.part_vocabulary_label);

        mQuestionField = (TextView) view.findViewById(R.id.part_question);
        mQuestionField.setText(mQuestion.getQuestion());

        mIdeaText = (TextView) view.findViewById(R.id.part_idea);
        // The idea and its label become visible only for a non-blank idea.
        if (mQuestion.getIdea() != null && !mQuestion.getIdea().trim().isEmpty()) {
            mIdeaText.setText(mQuestion.getIdea());
            mIdeaText.setVisibility(View.VISIBLE);
            mCommentTextTitle.setVisibility(View.VISIBLE);
        }

        mAnswerText = (TextView) view.findViewById(R.id.part_answer);
        mAnswerText.setText(mQuestion.getAnswer());

        mTopicName = (TextView) view.findViewById(R.id.part_topic_name);
        mTopicName.setText(
                TopicList.get(getContext()).getTopic(mQuestion.getTopicId()).getName()
        );

        // Stored text size factor. Each view's size from the layout, in pixels, is scaled by it,
        // so 16px with a factor of 1.25 becomes 20px.
        float size = SharedPreferencesManager.getTextSize(getContext());

        mQuestionField.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionField.getTextSize() * size);
        mAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerText.getTextSize() * size);
        mIdeaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIdeaText.getTextSize() * size);
        mTopicName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTopicName.getTextSize() * size);

        mQuestionTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestionTextTitle.getTextSize() * size);
        mAnswerTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnswerTextTitle.getTextSize() * size);
        mCommentTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCommentTextTitle.getTextSize() * size);
        mVocabulariesTextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mVocabulariesTextTitle.getTextSize() * size);

        recyclerView = view.findViewById(R.id.list_part_vocab);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Lists the vocabulary of the question's single topic.
        vocabularyAdapter = new PartVocabularyRecyclerViewAdapter(
                VocabularyList.get(getContext()).getVocabulariesByTopics(
                        new Integer[]{mQuestion.getTopicId()}
                ),
                getContext()
        );
        recyclerView.setAdapter(vocabularyAdapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (textToSpeech != null) {
            // The engine is released with the view, not on stop, so it stays ready while the view
            // exists; onCreateView makes a new one.
            textToSpeech.shutdown();
        }
    }

    @Override
    public void onInit(int status) {
        // On success the fragment registers itself for completion callbacks and switches to
        // English only when the engine reports it available; otherwise the engine keeps its
        // default language.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setOnUtteranceCompletedListener(this);
            utterParam = new HashMap<>();
            utterParam.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "utterPart");
            int isAvailable = textToSpeech.isLanguageAvailable(Locale.ENGLISH);

            if (isAvailable == TextToSpeech.LANG_AVAILABLE) {
                textToSpeech.setLanguage(Locale.ENGLISH);
            }
        } else if (status == TextToSpeech.ERROR) {
            Toast.makeText(getContext(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The icon and toast follow the state before the toggle; the flipped flag is then written
        // through QuestionList.
        if (id == R.id.action_done_part) {
            if (mQuestion.isDone()) {
                item.setIcon(R.drawable.ic_donenomral);
                Toast.makeText(getContext(), "Item is removed from Done list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_donehover);
                Toast.makeText(getContext(), "Item is added to Done list", Toast.LENGTH_SHORT).show();
            }
            mQuestion.setDone(!mQuestion.isDone());
            QuestionList.get(getContext()).updateQuestionDone(mQuestion);
        }

        // Pin works the same way: a pinned question shows ic_pinnormal and an unpinned one shows
        // ic_pinnormalhover.
        if (id == R.id.action_pin_part) {
            if (mQuestion.isPin()) {
                item.setIcon(R.drawable.ic_pinnormalhover);
                Toast.makeText(getContext(), "Item is removed from Pin list", Toast.LENGTH_SHORT).show();
            } else {
                item.setIcon(R.drawable.ic_pinnormal);
                Toast.makeText(getContext(), "Item is added to Pin list", Toast.LENGTH_SHORT).show();
            }
            mQuestion.setPin(!mQuestion.isPin());
            QuestionList.get(getContext()).updateQuestionPin(mQuestion);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem done = menu.findItem(R.id.action_done_part);
        MenuItem pin = menu.findItem(R.id.action_pin_part);

        // Icons are set from the stored flags each time the menu is prepared, with the same
        // mapping as onOptionsItemSelected.
        done.setIcon(mQuestion.isDone() ? R.drawable.ic_donehover : R.drawable.ic_donenomral);
        pin.setIcon(mQuestion.isPin() ? R.drawable.ic_pinnormal : R.drawable.ic_pinnormalhover);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen halts speech but keeps the counter, so play resumes at the same
        // fragment.
        if (textToSpeech != null && !stopped.get()) {
            pauseTTS();
        }
    }

    @Override
    public void onUtteranceCompleted(String s) {
        System.out.println("onUtteranceCompleted " + count + ", " + stopped);
        // With three fragments (maxSkip 2), completions at counts 0 and 1 queue fragments 1 and 2,
        // and completion at count 2 halts. If playback is already halted, nothing is queued.
        if (count.get() < maxSkip && !stopped.get()) {
            incrementCount();
            System.out.println("speakTTS 3");
            speakTTS();
        } else {
            if (!stopped.get()) {
                System.out.println("pauseTTS 3");
                pauseTTS();
            }
        }
    }

    /**
     * Halts speech but keeps the counter, so the next speakTTS repeats the interrupted fragment
     * from its start.
     */
    public void pauseTTS() {
        stopped.set(true);
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_play);
            }
        });
    }

    /**
     * Queues only the current fragment; onUtteranceCompleted queues the next one. It relies on
     * utterParam from onInit and on the answer view holding spannable text.
     */
    public void speakTTS() {
        if (listSentences.isEmpty()) return; // empty answer: nothing to speak
        stopped.set(false);
        // QUEUE_ADD appends to anything already queued instead of flushing it.
        textToSpeech.speak(listSentences.get(count.get()).getSentence(), TextToSpeech.QUEUE_ADD,
                utterParam);
        final Spannable answerText = (Spannable) mAnswerText.getText();
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                play.setImageResource(R.drawable.ic_pause);
                seek.setProgress(count.get());
                seekText.setText(count + "/" + maxSkip);
                // Old character styles across the whole answer are removed before the new colour
                // span is added, so only one highlight remains. The new span runs from 0 to the
                // current fragment's end, for example 0 to 7 for the second fragment of "Hi.
                // Yes!".
                for (Object o : answerText.getSpans(0, listSentences.get(maxSkip).getEnd(), Object.class))
                    if (o instanceof CharacterStyle) {
                        answerText.removeSpan(o);
                    }
                answerText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorTTS)), 0, listSentences.get(count.get()).getEnd(), 0);
            }
        });
    }

}
