/*
 * Records the microphone into a temporary raw file on a background thread while a random question
 * is shown, then encodes that take and saves it under a name built from the question. The question
 * comes from QuestionList, filtered by the checked part and the topics chosen in a dialog.
 * startRecording, record and stopRecording share recordingThread, which is non-null only while
 * capture runs, and bufferSize, which bufferLock guards because onPause and onResume change it
 * while the capture thread reads it. onCreateView must set storage, sampleRate, samplesPerPitch
 * and bufferSize before loadSamples or any recording runs. Saving stops the capture before
 * encoding so the raw file is complete, then returns to SelfPracticeFragment.
 */
package com.WelveRen.app.speaking.record;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.WelveRen.app.R;
import com.WelveRen.app.speaking.app.BaseFragmentActivity;
import com.WelveRen.app.speaking.app.MainApplication;
import com.WelveRen.app.speaking.app.RawSamples;
import com.WelveRen.app.speaking.app.Storage;
import com.WelveRen.app.speaking.encoders.Encoder;
import com.WelveRen.app.speaking.encoders.EncoderInfo;
import com.WelveRen.app.speaking.encoders.FileEncoder;
import com.WelveRen.app.speaking.encoders.Format3GP;
import com.WelveRen.app.speaking.encoders.FormatM4A;
import com.WelveRen.app.speaking.encoders.FormatWAV;
import com.WelveRen.app.speaking.model.QuestionAnswer;
import com.WelveRen.app.speaking.model.QuestionList;
import com.WelveRen.app.speaking.model.TopicList;
import com.WelveRen.app.speaking.widgets.PitchView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;

public class RecordingFragment extends Fragment {
    public static final String TAG = "RecordingFragment";

    /**
     * Checked by permitted() and requested with request code 1, the code
     * onRequestPermissionsResult matches.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    PitchView pitchView;
    TextView timeView;

    /**
     * The checked button's index plus one is the part number passed to getRandomQuestion.
     */
    public RadioGroup radioGroup;
    /**
     * Null when no question matches the part and filter; the done button then refuses to save, and
     * encoding builds the saved file's name from this question's part and id.
     */
    public QuestionAnswer randomQuestion;
    TextView questionView;
    ImageView topicButton, refreshButton;
    ImageView pauseView;

    /**
     * Number of samples taken per AudioRecord.read; written by updateBufferSize on the UI thread
     * and read by the capture thread on every loop, hence bufferLock.
     */
    int bufferSize;
    /**
     * Total samples in the temporary recording: loadSamples sets it from the file, and the capture
     * thread adds each read to it.
     */
    long sampleCount;
    int sampleRate;
    File recordingFile;
    /**
     * Samples behind one bar of the pitch view, sampleRate times pitch time in ms over 1000; if
     * the pitch time were 20 ms, 16000 Hz would give 320.
     */
    int samplesPerPitch;
    /**
     * Non-null exactly while a capture thread is live; pauseButton, the call listener and onResume
     * test it to know whether recording is on.
     */
    Thread recordingThread;
    FileEncoder fileEncoder;
    Storage storage;

    final Object bufferLock = new Object();

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so the
     * capture thread posts its view updates through it.
     */
    Handler handler = new Handler();

    /**
     * Indices into TopicList's names as picked in the filter dialog; getIds maps them to topic
     * ids, and the empty start value is passed to it as well.
     */
    public Integer[] mFilterIdPositions = {};

    /**
     * Stops recording when a call goes off-hook and restarts it when the line returns to idle, but
     * only if this listener did the stopping.
     */
    class PhoneStateChangeListener extends PhoneStateListener {
        RecordingFragment fragment;

        public boolean pausedByCall;
        public boolean wasRinging;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    wasRinging = true;
                    break;
                // Only a running capture is stopped here, so a call taken while paused never
                // starts recording afterwards.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    wasRinging = true;
                    if (fragment.recordingThread != null) {
                        fragment.stopRecording(fragment.getString(R.string.hold_by_call));
                        pausedByCall = true;
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Both flags are reset on idle so the next call starts fresh.
                    if (pausedByCall)
                        fragment.startRecording();
                    wasRinging = false;
                    pausedByCall = false;
                    break;
            }
        }
    }

    /**
     * Cleared in onCreateView before the first onResume, so recording never starts on its own; it
     * starts only from the pause button or a granted permission.
     */
    boolean pendingStart = true;

    /**
     * Set the first time the record button is pressed; the done button will not save before that.
     */
    public boolean startRecord = false;

    public static RecordingFragment newInstance(boolean record) {
        Bundle args = new Bundle();

        RecordingFragment fragment = new RecordingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The given action runs only on Yes; No just closes the dialog.
     */
    public void cancelDialog(final Runnable run) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.confirm_cancel);
        builder.setMessage(R.string.are_you_sure_cancel);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                run.run();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Picks the encoder from the "encoding" preference, "wav", "m4a" or "3gp", and runs
     * FileEncoder over the raw take with three callbacks: progress, success and failure.
     */
    public void encoding(final Runnable done) {
        final File raw = storage.getTempRecording();
        final File encoded = recordingFile;

        EncoderInfo info = getInfo();
        Encoder encoder = null;

        final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getContext());

        String encoding = shared.getString("encoding", "");
        if (encoding.equals("wav")) {
            encoder = new FormatWAV(info, encoded);
        }
        if (encoding.equals("m4a")) {
            encoder = new FormatM4A(info, encoded);
        }
        if (encoding.equals("3gp")) {
            encoder = new Format3GP(info, encoded);
        }

        fileEncoder = new FileEncoder(getContext(), raw, encoder);
        final ProgressDialog d = new ProgressDialog(getContext());
        d.setTitle(getString(R.string.encoding_title));
        d.setMessage(".../" + recordingFile.getName());
        d.setMax(100);
        d.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        d.setIndeterminate(false);
        d.show();
        // The dialog's maximum is 100, so getProgress is shown as a percentage.
        fileEncoder.run(new Runnable() {
            @Override
            public void run() {
                d.setProgress(fileEncoder.getProgress());
            }
        }, new Runnable() {
            @Override
            public void run() {
                // On success the raw take is deleted, the encoded file is renamed after the
                // question, its name is kept as last_recording, and done runs last.
                d.cancel();
                storage.delete(raw);
                // For part 2, question 15 the name asked for is "part2_question15"; Storage
                // decides the final file.
                File p = storage.getNewFile("part" + randomQuestion.getPart() + "_question" + randomQuestion.getId());
                encoded.renameTo(p);
                SharedPreferences.Editor edit = shared.edit();
                edit.putString("last_recording", p.getName());
                // commit writes synchronously, so the stored name is in place before done runs.
                edit.commit();
                done.run();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // On failure the encoder's exception message is shown and the screen returns to
                // the practice list.
                Toast.makeText(getContext(), fileEncoder.getException().getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    public void filterByIds(Integer[] val) {
        setPosition(val);
    }

    /**
     * Replaces this fragment with a new SelfPracticeFragment under the tag "self_practice".
     */
    public void finish() {
        BaseFragmentActivity.replaceFragment(getActivity().getSupportFragmentManager(),
                SelfPracticeFragment.newInstance(), "self_practice");
    }

    /**
     * Reads channels and bit depth from the RawSamples constants: mono, 16-bit at 44100 Hz gives
     * (1, 44100, 16).
     */
    public EncoderInfo getInfo() {
        int c = RawSamples.CHANNEL_CONFIG == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int bps = RawSamples.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
        return new EncoderInfo(c, sampleRate, bps);
    }

    /**
     * True only when Build.HARDWARE is "goldfish".
     */
    public boolean isEmulator() {
        return "goldfish".equals(Build.HARDWARE);
    }

    /**
     * Redraws the tail of an existing temporary take that fits the screen and sets the time from
     * its length; with no file the time shows zero.
     */
    public void loadSamples() {
        if (!storage.getTempRecording().exists()) {
            updateSamples(0);
            return;
        }

        RawSamples rs = new RawSamples(storage.getTempRecording());
        sampleCount = rs.getSamples();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int maxPitchCount = pitchView.getMaxPitchCount(metrics.widthPixels);
        // One bar per samplesPerPitch samples: 100 bars of 320 samples read the last 32000
        // samples.
        int bs = maxPitchCount * samplesPerPitch;
        short[] buf = new short[bs];
        // With 50000 samples on file the read starts at 18000; a take shorter than the buffer
        // starts at 0 and len comes back smaller.
        long pos = sampleCount - buf.length;
        if (pos < 0)
            pos = 0;
        rs.open(pos, buf.length);
        int len = rs.read(buf);
        rs.close();

        // The view is cleared with the bar index the read starts at, 18000 / 320 = 56 in the
        // example above.
        pitchView.clear(pos / samplesPerPitch);
        for (int i = 0; i < len; i += samplesPerPitch) {
            int db = RawSamples.getDB(buf, i, samplesPerPitch);
            pitchView.add(db);
        }

        updateSamples(sampleCount);
    }

    /**
     * Stops capture before deleting the temporary file, so nothing writes to it afterwards.
     */
    public void onBackPressed() {
        stopRecording();
        storage.delete(storage.getTempRecording());
    }

    /**
     * Wires the question views and buttons, then sets storage, sample rate, samplesPerPitch and
     * buffer size in that order, loads any earlier take, and leaves the screen stopped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recording, container, false);

        pitchView = (PitchView) rootView.findViewById(R.id.recording_pitch);
        timeView = (TextView) rootView.findViewById(R.id.recording_time);

        // Set the question
        questionView = (TextView) rootView.findViewById(R.id.recording_question);
        // The first question is drawn from part 1, the radio button the layout checks.
        randomQuestion =
                QuestionList.get(getContext()).getRandomQuestion(1, TopicList.get(getContext()).getIds(mFilterIdPositions));

        if (randomQuestion != null) {
            questionView.setText(randomQuestion.getQuestion());
        } else {
            Toast.makeText(getContext(), "No Item, Please, select other topic or part ...", Toast.LENGTH_SHORT).show();
        }

        /// OnClickTopic
        radioGroup = (RadioGroup) rootView.findViewById(R.id.myRadioGroup);

        topicButton = (ImageView) rootView.findViewById(R.id.question_topic);
        topicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // alwaysCallMultiChoiceCallback makes onSelection run on every check change, so
                // the filter and the question update while the dialog is open; autoDismiss(false)
                // keeps it open until Choose.
                new MaterialDialog.Builder(getActivity())
                        .title("Filter by")
                        .items(TopicList.get(getContext()).getNames())
                        .itemsCallbackMultiChoice(mFilterIdPositions, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                // The filter is stored first so getIds below sees the new
                                // selection.
                                filterByIds(which);
                                // Pick a new question for the checked part from the selected topics
                                randomQuestion =
                                        QuestionList.get(getContext()).getRandomQuestion(
                                                radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())) + 1,
                                                TopicList.get(getContext()).getIds(mFilterIdPositions));
                                if (randomQuestion != null) {
                                    questionView.setText(randomQuestion.getQuestion());
                                } else {
                                    Toast.makeText(getContext(), "Please, select other topic or part", Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }
                        })
                        .alwaysCallMultiChoiceCallback()
                        .positiveText("Choose")
                        .autoDismiss(false)
                        .neutralText("Clear all")
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.clearSelectedIndices();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        });

        /// On Click refresh Question

        refreshButton = (ImageView) rootView.findViewById(R.id.question_refresh);

        // Draws another question for the same part and filter; on null the old text stays on
        // screen, but randomQuestion is now null, so saving is refused.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int partNumRefresh =
                        radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId())) + 1;
                randomQuestion =
                        QuestionList.get(getContext()).getRandomQuestion(partNumRefresh,
                                TopicList.get(getContext()).getIds(mFilterIdPositions));
                if (randomQuestion == null) {
                    Toast.makeText(getContext(), " Please, select other topic or part", Toast.LENGTH_SHORT).show();
                } else
                    questionView.setText(randomQuestion.getQuestion());
            }
        });

        //// On Change RadioGroup => Question
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each radio id maps to its part number; as with refresh, a null pick keeps the
                // old text but clears randomQuestion.
                if (i == R.id.part1) {
                    randomQuestion =
                            QuestionList.get(getContext()).getRandomQuestion(1,
                                    TopicList.get(getContext()).getIds(mFilterIdPositions));
                    if (randomQuestion != null) {
                        questionView.setText(randomQuestion.getQuestion());
                    } else {
                        Toast.makeText(getContext(), " Please, select other topic or part", Toast.LENGTH_SHORT).show();
                    }
                } else if (i == R.id.part2) {
                    randomQuestion =
                            QuestionList.get(getContext()).getRandomQuestion(2,
                                    TopicList.get(getContext()).getIds(mFilterIdPositions));
                    if (randomQuestion != null) {
                        questionView.setText(randomQuestion.getQuestion());
                    } else {
                        Toast.makeText(getContext(), " Please, select other topic or part", Toast.LENGTH_SHORT).show();
                    }
                } else if (i == R.id.part3) {
                    randomQuestion =
                            QuestionList.get(getContext()).getRandomQuestion(3,
                                    TopicList.get(getContext()).getIds(mFilterIdPositions));
                    if (randomQuestion != null) {
                        questionView.setText(randomQuestion.getQuestion());

                    } else {
                        Toast.makeText(getContext(), " Please, select other topic or part", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /// End Changing Question


        storage = new Storage(getContext());
        try {
            // recordingFile is the target the encoder writes to; if getNewFile throws, the trace
            // is printed and the field keeps its previous value.
            recordingFile = storage.getNewFile("blalalala");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The rate is stored as a string; an empty or non-numeric value makes parseInt throw
        // NumberFormatException.
        sampleRate = Integer.parseInt(shared.getString("sample_rate", ""));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && isEmulator()) {
            Toast.makeText(getContext(), "Emulator Detected. Reducing Sample Rate to 8000 Hz", Toast.LENGTH_SHORT).show();
            // Emulators below Android M are forced down to 8000 Hz.
            sampleRate = 8000;
        }

        // Needed before updateBufferSize and loadSamples, which both divide or multiply by it.
        samplesPerPitch = (int) (sampleRate * pitchView.getPitchTime() / 1000.0);
        updateBufferSize(false);

        // An unsaved earlier take still on disk is drawn again, and the time continues from its
        // length.
        loadSamples();

        //// Cancel Recording
        rootView.findViewById(R.id.recording_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only after Yes is the capture stopped, the temporary take deleted and the screen
                // left.
                cancelDialog(new Runnable() {
                    @Override
                    public void run() {
                        stopRecording();
                        storage.delete(storage.getTempRecording());
                        finish();
                    }
                });

            }
        });

        //// Stop&Save Encoding & Back to SelfPracticeFragment
        rootView.findViewById(R.id.recording_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capture is stopped before encoding so the raw file is complete when FileEncoder
                // reads it.
                if (startRecord && randomQuestion != null) {
                    stopRecording(getString(R.string.encoding));
                    encoding(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                } else {
                    Toast.makeText(getContext(), startRecord ? "Please, select other topic or part" : "Record your voice before to save", Toast.LENGTH_SHORT).show();
                }
            }

        });

        //// Include Start & Pause button
        pauseView = (ImageView) rootView.findViewById(R.id.recording_pause);
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks that recording has been tried, which the done button requires.
                startRecord = true;
                pauseButton();
            }
        });

        // Keeps onResume from starting recording; the stop call sets the microphone icon and the
        // stopped touch handling.
        pendingStart = false;
        stopRecording(getString(R.string.pause));

        ((BaseFragmentActivity) getActivity()).getSupportActionBar().setTitle("Recording");

        return rootView;
    }

    /**
     * Toggles capture. When permission is missing, permitted() requests it and returns false, and
     * onRequestPermissionsResult starts recording if it is granted.
     */
    public void pauseButton() {
        if (recordingThread != null) {
            stopRecording(getString(R.string.pause));
        } else if (permitted()) {
            startRecording();
        }
    }

    /**
     * Stopping here joins the capture thread so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestory");
        stopRecording();
    }

    /**
     * Capture keeps running while paused; only the read size grows, so far fewer view updates are
     * posted.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        updateBufferSize(true);
        pitchView.stop();
    }

    /**
     * Request code 1 is the one permitted() uses; a refusal leaves the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (permitted(permissions)) {
                    startRecording();
                } else {
                    Toast.makeText(getContext(), R.string.not_permitted, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    /**
     * Restores the per-bar read size, runs the one pending start if still flagged, and resumes the
     * pitch view if capture is live.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        updateBufferSize(false);
        if (pendingStart) {
            pendingStart = false;
            if (permitted())
                startRecording();
        }
        if (recordingThread != null) {
            pitchView.record();
        }
    }

    /**
     * Requests every permission at the first one missing and returns false; the answer arrives
     * later in onRequestPermissionsResult.
     */
    public boolean permitted() {
        for (String permission : PERMISSIONS) {
            int permitted = ContextCompat.checkSelfPermission(getContext(), permission);
            if (permitted != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Only checks the given permissions and never requests them.
     */
    public boolean permitted(String[] ss) {
        for (String s : ss) {
            int permitted = ContextCompat.checkSelfPermission(getContext(), s);
            if (permitted != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setPosition(Integer[] mFilterIdPositions) {
        this.mFilterIdPositions = mFilterIdPositions;
    }

    public void setState(String text) {

        long free = storage.getFree(storage.getTempRecording());
        free = free
                / (RawSamples.AUDIO_FORMAT == AudioFormat.ENCODING_PCM_16BIT ? 2 : 1)
                / (RawSamples.CHANNEL_CONFIG != AudioFormat.CHANNEL_IN_MONO ? 2 : 1)
                / Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString("sample_rate", ""));

    }

    /**
     * Removes the stopped-state touch handling and sets the pause icon; an existing thread is
     * interrupted but not waited for before the new one starts.
     */
    public void startRecording() {
        pitchView.setOnTouchListener(null);
        setState(getString(R.string.recording));
        pauseView.setImageResource(R.drawable.ic_pause_grey600_48dp);

        pitchView.record();

        if (recordingThread != null)
            recordingThread.interrupt();

        recordingThread = new Thread(this::record, "recording");
        recordingThread.start();
    }

    /**
     * The capture, on recordingThread: reads the microphone into the temp recording until the
     * thread is interrupted, adding a level to the pitch view for each samplesPerPitch samples and
     * showing the time recorded.
     */
    void record() {
        // The size is read once under the lock to size AudioRecord's buffer; the loop reads
        // bufferSize again each pass, so onPause and onResume take effect at the next read.
        int size;
        synchronized (bufferLock) {
            size = bufferSize;
        }
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, RawSamples.CHANNEL_CONFIG,
                RawSamples.AUDIO_FORMAT, Math.max(AudioRecord.getMinBufferSize(sampleRate, RawSamples.CHANNEL_CONFIG,
                RawSamples.AUDIO_FORMAT), size * 4));
        RawSamples rs = new RawSamples(storage.getTempRecording());
        rs.open(size);
        try {
            recorder.startRecording();
            while (!Thread.currentThread().isInterrupted()) {
                short[] buf;
                synchronized (bufferLock) {
                    buf = new short[bufferSize];
                }
                int len = recorder.read(buf, 0, buf.length);
                // A negative count is an AudioRecord error code and ends the loop; the finally
                // block still releases.
                if (len < 0) {
                    break;
                }
                rs.write(buf, 0, len);
                // The running total is copied into a final local for the posted lambda: 16000 plus
                // a read of 320 gives 16320.
                final long samples = sampleCount += len;
                // Only whole bars are drawn: a read of 1000 with 320 per bar gives bars at 0, 320
                // and 640, and the last 40 samples get none.
                for (int i = 0; i + samplesPerPitch <= len; i += samplesPerPitch) {
                    final int db = RawSamples.getDB(buf, i, samplesPerPitch);
                    handler.post(() -> pitchView.add(db));
                }
                handler.post(() -> updateSamples(samples));
            }
        } finally {
            // Releasing in finally frees the microphone and closes the file even when a read
            // throws.
            recorder.release();
            rs.close();
        }
    }

    /**
     * Nulling the thread after interrupting it lets pauseButton and the call listener see the
     * stopped state. Repeated calls are harmless. The wait for the thread leaves the temp recording
     * whole and the microphone free.
     */
    public void stopRecording() {
        if (recordingThread != null) {
            recordingThread.interrupt();
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                // The caller's interrupt flag is set again so it is not lost.
                Thread.currentThread().interrupt();
            }
            recordingThread = null;
        }

        pitchView.stop();
    }

    /**
     * Sets the state text, switches to the microphone icon, stops capture, and then consumes every
     * touch on the pitch view, since both branches return true.
     */
    public void stopRecording(String str) {
        setState(str);
        pauseView.setImageResource(R.drawable.ic_microphone_grey600_48dp);

        stopRecording();

        pitchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                float x = motionEvent.getX();
                if (x > 0) {
                    return true;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * Stereo doubles the count because its samples interleave. In pause mode the read is about one
     * second of audio: with a 20 ms pitch time p is 50 and ss equals sampleRate; with 30 ms,
     * integer division gives p = 33, so 990 ms.
     */
    public void updateBufferSize(boolean pause) {
        synchronized (bufferLock) {
            int ss;
            if (pause) {
                int p = 1000 / (int) pitchView.getPitchTime();
                ss = (int) (sampleRate * (pitchView.getPitchTime() * p) / 1000.0);
            } else {
                ss = samplesPerPitch;
            }
            bufferSize = RawSamples.CHANNEL_CONFIG != AudioFormat.CHANNEL_IN_MONO ? ss * 2 : ss;
        }
    }

    /**
     * Dividing before multiplying keeps whole seconds: 40000 samples at 16000 Hz give 2, shown as
     * 2000 ms.
     */
    public void updateSamples(long processed) {
        timeView.setText(MainApplication.formatDuration(getContext(), processed / sampleRate * 1000));
    }
}
