/*
 * Plays one lesson's audio, either streamed from a configured audio server or from a copy saved in
 * the app's file directory, and lets the user download or delete that copy. _init stores the
 * helper and lesson, decrypts the audio name and builds the controls; preparation then runs
 * asynchronously while isPrepaired moves from 0 to 1 to 2. A Handler re-posts mUpdateTimeTask to
 * refresh labels, seek bar and listener position. The SubPlayerListener must be set before
 * playback, since pause, completion and position callbacks call it without a null check.
 */
package com.WelveRen.app.listening.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.WelveRen.app.R;
import com.WelveRen.app.listening.entities.Lesson;
import com.WelveRen.app.listening.helper.Encryption;
import com.WelveRen.app.listening.dictionarylibrary.TrungstormsixHelper;
import com.WelveRen.app.listening.helper.Utilities;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;
import java.io.IOException;

public class PlayAudioView extends LinearLayout implements
        MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    private String audioFile = null;
    private String audioFileName = null;
    /**
     * Total length in milliseconds, set when preparation finishes; it is also saved in a
     * preference keyed by the file path when the saved copy is deleted.
     */
    int duration;
    /**
     * Delay in milliseconds between runs of the refresh task; both constructors set 10.
     */
    protected int updateInterval;
    boolean downloading;
    /**
     * Set when playback was paused by losing window focus or by pauseMp3; regaining window focus
     * resumes playback only while it is set.
     */
    boolean pausedByFocus;
    private int isLoading;
    /**
     * Preparation state: 0 nothing prepared, 1 prepareAsync in progress, 2 prepared and ready to
     * start or seek.
     */
    public int isPrepaired;
    Lesson lesson;
    public Utilities utils;
    ImageView playButton;
    SeekBar progressBar;
    TextView currentDurationLabel;
    TextView totalDurationLabel;
    /**
     * Full path of the local copy, made from the helper's file directory and the decrypted audio
     * name.
     */
    public String filename;
    protected ProgressBar downloadProgress;
    Context context;
    MediaPlayer mediaPlayer;
    public Handler mHandler;
    ImageView downloadButton;
    TrungstormsixHelper helper;
    /**
     * Seek bar scale; positions are mapped between 0..maxProgress and 0..duration milliseconds.
     */
    protected int maxProgress;
    SubPlayerListener subPlayerListener;

    /**
     * Both constructors set the same defaults and inflate the layout; _init must still be called
     * before the controls work.
     */
    public PlayAudioView(Context context) {
        super(context);
        updateInterval = 10;
        maxProgress = 1000;
        downloading = false;
        isLoading = 0;
        isPrepaired = 0;
        mHandler = new Handler();
        pausedByFocus = false;
        this.duration = 0;

        this.context = context;
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)context.getSystemService(inflater);
        li.inflate(R.layout.play_audio_l,this,true);
    }

    /**
     * When the encrypted audio name is null or under 5 characters, the whole control row is hidden
     * and the method returns, leaving the player, buttons and utils unset, so play, seek and speed
     * methods must not be used then. Otherwise it binds the views, creates the player and wires
     * the listeners.
     */
    private void _initAudio() {
        final LinearLayout audioControl = (LinearLayout) findViewById(R.id.audioControl);
        if(lesson.getMp3()==null ||lesson.getMp3().length()<5){
            audioControl.setVisibility(GONE);
            return;
        }
        audioControl.setVisibility(VISIBLE);
        this.playButton = (ImageView) findViewById(R.id.btnPlay);

        this.downloadButton = (ImageView) findViewById(R.id.btnDownload);
        this.progressBar = (SeekBar) findViewById(R.id.songProgressBar);
        this.downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        this.downloadProgress.setVisibility(View.GONE);
        this.currentDurationLabel = (TextView) findViewById(R.id.songCurrentDurationLabel);
        this.totalDurationLabel = (TextView) findViewById(R.id.songTotalDurationLabel);
        this.currentDurationLabel.setVisibility(View.GONE);
        this.totalDurationLabel.setVisibility(View.GONE);
        audioFileName = lesson.getMp3_org();
        filename = TrungstormsixHelper.getFileDir(this.context) + "/" + audioFileName;

        this.utils = new Utilities();
        // Mediaplayer
        this.mediaPlayer = new MediaPlayer();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Listeners
        this.progressBar.setOnSeekBarChangeListener(this);
        this.mediaPlayer.setOnCompletionListener(this);

        // Preparation starts at once without autoplay, so isPrepaired reads 1 until onPrepared
        // sets 2.
        _setAudioDatasource(false);

        this.playButton.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                _playAudio();

                return false;
            }
        });

        File file = new File(this.filename);
        // The download icon shows the completed state when a saved copy already exists.
        if (file.exists()) {

            this.downloadButton.setImageResource(R.drawable.ic_download_complete);
        }

        this.downloadButton.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are ignored while a download is running.
                if(downloading)
                    return false;
                File file = new File(filename);
                if (file.exists()) {
                    // With a saved copy present, the dialog offers re-download, delete only, or
                    // cancel; with no copy, the download starts directly.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("File exist, delete and re-download?")
                            .setIcon(R.drawable.icon200)
                            .setMessage("Do you really want to delete the old file and download the file again? Click Re-download, this may take about 1 minute. Or click Delete to only delete the file.")
                            .setPositiveButton("Re-download", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    _downloadAudio();
                                }
                            })
                            .setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    File file = new File(filename);
                                    if (file.exists()) {
                                        // The known length is stored under the file path before
                                        // deleting, so later preparation from the stream can still
                                        // read it through getIntPref.
                                        helper.setIntPref(filename,duration);
                                        file.delete();
                                        downloadButton.setImageResource(R.drawable.ic_download);
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                } else {
                    _downloadAudio();
                }
                return false;
            }
        });


    }


    public PlayAudioView(Context context , AttributeSet attrs )
    {
        super(context , attrs);
        updateInterval = 10;
        maxProgress = 1000;
        downloading = false;
        isLoading = 0;
        isPrepaired = 0;
        mHandler = new Handler();
        pausedByFocus = false;
        this.duration = 0;
        this.context = context;
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)context.getSystemService(inflater);
        li.inflate(R.layout.play_audio_l,this,true);

    }

    /**
     * Resets the player and points it at the saved file when one exists, otherwise at the server
     * URL built from the audio_server preference and the decrypted name. With no saved file and no
     * connection it shows a toast, restores the play icon and returns without changing
     * isPrepaired. When onPrepared is true, playback starts once preparation ends.
     */
    private void _setAudioDatasource(boolean onPrepared) {
        try {
            mediaPlayer.reset();
            filename = TrungstormsixHelper.getFileDir(this.context) + "/" + audioFileName;
            File file = new File(filename);

            if (file.exists()) {
                mediaPlayer.setDataSource(filename);
            } else {
                if(!TrungstormsixHelper.isInternetConnected(getContext())){
                    helper.toast(getResources().getString(R.string.connect_internet));
                    playButton.setImageResource(R.drawable.ic_play);
                    return;
                }
                Log.v("mp3_link",TrungstormsixHelper.getServerPref(context, "audio_server", "http://audio-files.example") + "/audios/listening_v24/"+ lesson.getMp3_org());
                mediaPlayer.setDataSource(TrungstormsixHelper.getServerPref(context, "audio_server", "http://audio-files.example") + "/audios/listening_v24/" + lesson.getMp3_org());
            }
            currentDurationLabel.setVisibility(View.VISIBLE);
            currentDurationLabel.setText(R.string.preparing_audio);
            // The speed spinner stays hidden while preparing and is shown again on API 23 and
            // later once prepared.
            findViewById(R.id.speedWrapper).setVisibility(View.GONE);
            totalDurationLabel.setVisibility(View.VISIBLE);

            mediaPlayer.prepareAsync();
            this.isPrepaired = 1;

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    isPrepaired = 2;
                    progressBar.setProgress(0);
                    progressBar.setMax(maxProgress);

                    // The length is the larger of the stored preference and the player's own
                    // value, falling back to the lesson's seconds times 1000; a preference of 0, a
                    // player value of 0 and a lesson length of 95 give 95000 ms.
                    duration = helper.getIntPref(filename, 0);
                    duration = Math.max(duration,mediaPlayer.getDuration());
                    if(duration == 0) {
                        duration = lesson.getDuration() * 1000;
                    }
                    Log.v("duration", "file: " + duration + " db: " + lesson.getDuration());
                    // With no saved copy and still no positive length, the file is downloaded.
                    if(!file.exists() && duration <= 0) {
                        _downloadAudio();
                    }
                    // Starts the refresh loop even when not playing, so the labels show the start
                    // position and total length.
                    updateProgressBar();

                    // Autoplay calls _playAudio, which now sees state 2 and starts playback.
                    if (onPrepared) {
                        _playAudio();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setSpeedOptions();
                        findViewById(R.id.speedWrapper).setVisibility(View.VISIBLE);
                    }

                }
            });

        } catch (IOException e) {
            // When setup fails, the error text is shown and any saved copy is deleted, so the next
            // attempt streams or downloads afresh.
            e.printStackTrace();
            currentDurationLabel.setText("Error while preparing audio!");
            File file = new File(filename);
            if (!file.exists())
                return;
            file.delete();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            currentDurationLabel.setText("Error while preparing audio!");
            File file = new File(filename);
            if (!file.exists())
                return;
            file.delete();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            currentDurationLabel.setText("Error while preparing audio!");
            File file = new File(filename);
            if (!file.exists())
                return;
            file.delete();
        }
    }

    /**
     * Speed choices as text; index 3 is 1.0, the normal speed that setSpeedOptions selects first.
     */
    private String[] getSpeedStrings(){
        String[] s = {"0.4","0.6","0.8","1.0","1.2","1.4","1.6","1.8","2.0"};
        return s;
    }
    /**
     * Downloads the audio from the server URL into filename, doing nothing while a download runs
     * or when there is no connection. downloading stays true until Ion's completion callback,
     * which runs on success and on failure.
     */
    public void _downloadAudio() {
        if(downloading)
            return;
        if(!helper.isInternetConnected()) {
            helper.toast(R.string.connect_internet);
            return;
        }
        downloading = true;

        // Start download audio file from web
        final File file = new File(this.filename);
        downloadButton.setImageResource(R.drawable.ic_downloading);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setMax(100);

        Ion.with(context).load(
                TrungstormsixHelper.getServerPref(context, "audio_server", "http://audio-files.example") + "/audios/listening_v24/" +  lesson.getMp3_org()).progress(new ProgressCallback() {
            @Override
            public void onProgress(long downloaded, long total) {
                // Percent of bytes received; 512000 of 2048000 bytes gives 25.
                downloadProgress.setProgress((int) (downloaded * 100 / total));
            }
        }).write(file).setCallback(new FutureCallback<File>() {
            @Override
            public void onCompleted(Exception e, File file) {
                try {

                    // Only a file that is present switches the icon to complete and hides the
                    // progress bar.
                    if (file != null && file.exists()) {

                        downloadProgress.setVisibility(View.GONE);
                        downloadButton.setImageResource(R.drawable.ic_download_complete);


                        // Once the file is saved, an idle player is prepared again from it, without
                        // autoplay; a playing one keeps its current source.
                        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                            _setAudioDatasource(false);

                        }
                    }

                } catch (Exception e2) {
                    downloadProgress.setVisibility(View.GONE);

                    Log.e("error", "download audio" + e2.toString());
                }
                downloading = false;
            }

        });
    }
    /**
     * Entry point that must run before any other method. It decrypts the lesson's mp3 field into
     * mp3_org, which both the local path and the server URL use, and then builds the controls.
     */
    public void _init(TrungstormsixHelper helper, Lesson lesson) {
        this.helper = helper;
        this.lesson = lesson;
        lesson.setMp3_org(Encryption.Companion.decryptDefault(lesson.getMp3()));
        _initAudio();
    }
    /**
     * Toggles playback. While preparing it only shows a toast; while playing it pauses, drops
     * keep-screen-on and tells the listener. Otherwise it shows the pause icon and either starts a
     * prepared player with the screen kept on and the refresh loop running, or prepares with
     * autoplay when nothing is prepared.
     */
    public void _playAudio() {
        if (this.isPrepaired == 1) {
            helper.toast("audio is preparing, please wait...");
            return;
        }

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            this.playButton.setImageResource(R.drawable.ic_play);
            mediaPlayer.pause();
            ((Activity)context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            subPlayerListener.onPause();
        } else {

            this.playButton.setImageResource(R.drawable.ic_pause);
            if (mediaPlayer != null && this.isPrepaired == 2) {
                mediaPlayer.start();

                ((Activity)context).getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                updateProgressBar();
            }

            if (this.isPrepaired == 0 ) {
                _setAudioDatasource(true);
            }
        }
    }
    /**
     * Applies speed s only on API 23 and later, where setPlaybackParams exists, and swallows any
     * exception. Setting a speed on a paused player can start it, so a player found playing
     * afterwards is paused again and the listener told.
     */
    public void changeplayerSpeed(float s) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(s));
            } else {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(s));
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    subPlayerListener.onPause();
                }
            }
        } catch (Exception e) {

        }
    }
    public boolean isDownloading() {
        return downloading;
    }
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
    /**
     * Shows the play icon, drops keep-screen-on, fills the seek bar, stops the refresh loop and
     * reports completion.
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        this.playButton.setImageResource(R.drawable.ic_play);
        ((Activity)context).getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressBar.setProgress(maxProgress);
        mHandler.removeCallbacks(mUpdateTimeTask);

        subPlayerListener.onComplete();
    }
    /**
     * Stops the refresh loop and releases the player, after which this view's player cannot be
     * used again. It also cancels every request on Ion's default instance, not only this view's
     * download.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mUpdateTimeTask);
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        }catch (Exception e){

        }
        Ion.getDefault(context).cancelAll();
    }
    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                               Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    /**
     * Seek bar moves are applied only when the touch ends, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }
    /**
     * While dragging, the refresh loop is paused so it does not move the thumb under the finger.
     */
    @SuppressLint("NewApi")
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.isPrepaired == 2) {
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }
    @SuppressLint("NewApi")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        // Maps the seek bar scale back to milliseconds; the long cast keeps progress times
        // duration from overflowing int, and progress 250 of 1000 with a duration of 120000 gives
        // 30000 ms.
        int currentPosition = (int) ((long) seekBar.getProgress() * duration / maxProgress);


        if (this.isPrepaired == 2) {
            mediaPlayer.seekTo(currentPosition);
            updateProgressBar();
        }
    }
    /**
     * Pauses on losing window focus and, on regaining it, resumes only playback that was paused
     * that way or by pauseMp3.
     */
    @Override
    public void onWindowFocusChanged (boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (!hasWindowFocus) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                subPlayerListener.onPause();
                pausedByFocus = true;
            }
        } else {
            if (!pausedByFocus)
                return;
            mediaPlayer.start();
            pausedByFocus = false;
        }
    }
    /**
     * Pauses without changing the play icon and sets pausedByFocus, so the next window focus gain
     * resumes playback.
     */
    public void pauseMp3() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            subPlayerListener.onPause();
            pausedByFocus = true;
        }
    }

    /**
     * When prepared, this ends with playback at positionMs: a playing player is paused by
     * _playAudio, then seekTo starts it again. With nothing prepared, _playAudio starts preparing
     * with autoplay and seekTo does nothing, so playback begins at the start.
     */
    public void play(int positionMs){
        _playAudio();
        seekTo(positionMs);
    }

    /**
     * Acts only when prepared; it seeks, restarts the refresh loop and starts playback when
     * paused.
     */
    public void  seekTo(int positionMs){
        if (this.isPrepaired == 2) {
            mediaPlayer.seekTo(positionMs);
            updateProgressBar();
            if(mediaPlayer.isPlaying()){
                return;
            }
            _playAudio();
        }
    }

    public void setOnSubPlayerListener(SubPlayerListener s){
        this.subPlayerListener = s;
    }
    /**
     * Fills the spinner with the speed choices and selects 1.0; each selection is parsed from its
     * text to a float and passed to changeplayerSpeed.
     */
    public void setSpeedOptions(){
        final Spinner speedSpinner = (Spinner) findViewById(R.id.speedOptions);
        speedSpinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, getSpeedStrings()));
        speedSpinner.setSelection(3);
        speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(mediaPlayer != null){
                    changeplayerSpeed(Float.parseFloat(speedSpinner.getItemAtPosition(i).toString()));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    /**
     * Refreshes the labels and seek bar from the player position, then re-posts itself every
     * updateInterval ms until completion, detach or a seek drag removes it. Position 30000 of
     * 120000 with maxProgress 1000 sets progress 250. The listener gets the position only while
     * playing.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            long totalDuration = duration;

            long currentDuration = mediaPlayer.getCurrentPosition();

            totalDurationLabel.setText("" + utils.milliSecondsToTimer(totalDuration));
            currentDurationLabel.setText("" + utils.milliSecondsToTimer(currentDuration));

            progressBar.setProgress((int) (((double) currentDuration / totalDuration) * maxProgress));

            mHandler.postDelayed(this, updateInterval);
            currentDurationLabel.setVisibility(View.VISIBLE);
            totalDurationLabel.setVisibility(View.VISIBLE);

            if(mediaPlayer.isPlaying()) {
                subPlayerListener.onDurationChang(mediaPlayer.getCurrentPosition());
            }
        }
    };
    /**
     * Starts the refresh loop after updateInterval ms.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, updateInterval);
    }
}
