/*
 * Shows a bottom sheet that plays one audio file from a path and lets the user pick a playback
 * speed. The sheet cannot be cancelled by the user. newInstance puts the path and display name in
 * the arguments and keeps the caller's icon in a static field. onViewCreated binds views and
 * listeners, then startPlayback calls playWithSpeed to create and start the MediaPlayer.
 * playWithSpeed toggles play and pause, and the speed labels call restartAtSpeed, which starts or
 * continues the player at the new rate. A Handler loop redraws the seek bar and times every 100
 * ms, completion listeners release the player and null the field so the next play builds a new
 * one, and onPause, onResume and onDestroy pause, restart and release it. Below API 23 a SoundPool
 * plays a fixed TTS file at the chosen rate, while the muted MediaPlayer only drives the progress
 * display.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.core.content.ContextCompat;

import java.io.File;

import app.util.DebugLog;
import app.util.FeedbackHelper;

import v4.DialogLayout;
import v4.DialogTheme;
import v4.DrawableRes;
import v4.ViewIds;

/**
 * Keeps all playback state in fields shared by the click handlers, lifecycle callbacks and refresh
 * loops, which all run on the main thread.
 */
public class TtsSheetFragment extends BottomSheetDialogFragment {

    public static String TAG = "TtsBottomDialog";
    /**
     * Static, so every instance shares it and it outlives this fragment. newInstance sets it, and
     * each later use sits inside a try, since it stays null if newInstance was never called.
     */
    public static ImageView sIconView;
    /**
     * Raw name passed to newInstance and shown as the title. Unlike the songName argument, it gets
     * no file-name fallback when empty.
     */
    public static String sSongTitle;

    /**
     * Set in onAttach. onCreateView and the close paths call hostActivity.getWindow(), and the
     * refresh loops cast context to Activity, so the host must be an Activity.
     */
    public Context context;
    public Activity hostActivity;

    /**
     * Both are read from the arguments by readArguments. songPath stays null when no arguments
     * were set, and then startPlayback creates no player.
     */
    public String songPath;
    public String songName;

    /**
     * Display only, because the touch listener in bindListeners consumes every touch. Its range
     * counts 100 ms steps, with max = duration / 100.
     */
    public SeekBar seekBar;

    public TextView positionText;
    public TextView durationText;
    public TextView titleText;
    public ImageView playButton;

    /**
     * Null until the first play, and null again after each completion handler releases it.
     * playWithSpeed and restartAtSpeed create a new one whenever it is null.
     */
    public MediaPlayer mediaPlayer;
    /** Below API 23 plays the file at the chosen speed; the muted mediaPlayer drives the bar. */
    public SoundPool soundPool;
    /**
     * Runs the 100 ms refresh loop. Each user pause, speed change, completion and close clears all
     * its callbacks with removeCallbacksAndMessages(null).
     */
    public Handler handler;

    /**
     * Appended after the package directory under /data/data to name the file the SoundPool loads
     * below API 23. That path does not depend on songPath.
     */
    public final String ttsFileName = "/speak_tts.wav";
    public boolean resumeOnStart = true;
    /**
     * True after playWithSpeed starts playback and false after it pauses; onResume restarts
     * playback only while it is true.
     */
    public boolean wasPlaying = false;
    /**
     * 0.86 matches the speedDefaultText label that bindViews preselects. Each speed label
     * overwrites it, and it divides durations and positions so they show wall-clock times.
     */
    public float playbackSpeed = 0.86f;

    public LinearLayout speedRow1;
    public LinearLayout speedRow2;
    public LinearLayout speedRow3;
    public LinearLayout speedRow4;

    public TextView tipText1;
    public TextView tipText2;
    public TextView tipText3;

    public TextView tipText4;
    public ImageView closeButton;

    public TextView tipText5;
    public TextView speedOneText;
    public TextView speedHalfText;
    public TextView speedThreeQuarterText;
    public TextView speedDefaultText;
    public TextView speedFasterText;

    /**
     * Its measured height becomes the sheet height in expandSheet.
     */
    public LinearLayout speedContainer;

    public TtsSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Null when the context is not an Activity.
        this.hostActivity = (context instanceof Activity) ? (Activity) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the dialog is created, so it is applied here rather than in
        // onCreateView.
        setStyle(STYLE_NORMAL, DialogTheme.bottom_sheet_dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Back presses and outside touches no longer close the sheet by themselves. The key
        // listener in onViewCreated does the dismiss and icon reset for back instead.
        setCancelable(false);
        // Keeps the screen on while the sheet plays; the back and close handlers clear the flag.
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return inflater.inflate(DialogLayout.tts_bottom_dialog, parent, false);
    }

    /**
     * Stops and releases any player and its refresh loop and re-enables the shared icon. The icon
     * may still be null, hence the catch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop first, so no posted run reads the player after it is released.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
        }
        // Below API 23 a SoundPool may also exist, and releasing it ends the sped-up TTS sound.
        if (soundPool != null) soundPool.release();
        try {
            DebugLog.error("TAGsetEnabled ivTts TRUE..................");
            sIconView.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null songName, since equalsIgnoreCase is called on it. The path and the
     * fallback title go into the arguments, and the icon and the raw name go into the static
     * fields.
     */
    public static TtsSheetFragment newInstance(String songPath, String songName, ImageView iconView) {
        Bundle args = new Bundle();
        // An empty name falls back to FeedbackHelper.getFileName(songPath). For example, songName
        // "" stores that result, while songName "Intro" stores "Intro".
        String title = songName.equalsIgnoreCase("") ? FeedbackHelper.getFileName(songPath) : songName;
        args.putString("songName", title);
        args.putString("songPath", songPath);
        sIconView = iconView;
        // Stores the name as given rather than the fallback title, so an empty name shows an empty
        // title.
        sSongTitle = songName;

        TtsSheetFragment fragment = new TtsSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here on the main thread, so posted refresh runs execute there. It must exist
        // before startPlayback and the listeners use it.
        handler = new Handler();
        readArguments(getArguments());
        if (getDialog() != null) {
            // Back is handled here because the dialog is not cancelable. Returning true consumes
            // the key, so nothing else acts on it.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    try {
                        sIconView.setImageResource(DrawableRes.ic_volume_off);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            });
        }
        bindViews(view);
        // Shows sSongTitle, the name as passed, not the songName argument read above.
        titleText.setText(sSongTitle);

        // Expansion waits until the dialog is shown.
        getDialog().setOnShowListener(dialog -> expandSheet((BottomSheetDialog) dialog));

        bindListeners();
        DebugLog.error("TagsongPath 111 songPath : " + songPath);
        // Playback starts as soon as the view exists, at the current playbackSpeed.
        startPlayback(songPath);
    }

    /**
     * Looks up every view by id. It must run before bindListeners, the title update and
     * expandSheet, which all use these fields.
     */
    private void bindViews(View view) {
        seekBar = view.findViewById(ViewIds.seek_bar);
        positionText = view.findViewById(ViewIds.position_text);
        durationText = view.findViewById(ViewIds.duration_text);
        titleText = view.findViewById(ViewIds.title_text);
        playButton = view.findViewById(ViewIds.play_button);
        speedRow1 = view.findViewById(ViewIds.speed_row_1);
        speedRow2 = view.findViewById(ViewIds.speed_row_2);
        speedRow3 = view.findViewById(ViewIds.speed_row_3);
        speedRow4 = view.findViewById(ViewIds.speed_row_4);

        tipText1 = view.findViewById(ViewIds.tip_text_1);
        tipText4 = view.findViewById(ViewIds.tip_text_4);
        tipText2 = view.findViewById(ViewIds.tip_text_2);
        tipText3 = view.findViewById(ViewIds.tip_text_3);
        closeButton = view.findViewById(ViewIds.close_button);
        tipText5 = view.findViewById(ViewIds.tip_text_5);

        speedOneText = view.findViewById(ViewIds.speed_one_text);
        speedHalfText = view.findViewById(ViewIds.speed_half_text);
        speedThreeQuarterText = view.findViewById(ViewIds.speed_three_quarter_text);
        speedDefaultText = view.findViewById(ViewIds.speed_default_text);
        speedFasterText = view.findViewById(ViewIds.speed_faster_text);

        // Matches the default playbackSpeed of 0.86, so the right label is selected before any
        // click.
        speedDefaultText.setSelected(true);
        speedContainer = view.findViewById(ViewIds.speed_container);
    }

    /**
     * Needs bindViews to have run first, since every listener is set on a bound view.
     */
    public final void bindListeners() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (songPath != null) {
                        // Toggles playback: pauses when playing, and otherwise starts or resumes
                        // at the current speed.
                        playWithSpeed(playbackSpeed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        seekBar.setClickable(false);
        // Returning true keeps the SeekBar from handling touches, so user drags never reach
        // onStartTrackingTouch or onStopTrackingTouch.
        seekBar.setOnTouchListener((v, event) -> {
            return true;       // block ALL touches, including drag
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released in onDestroy, not here. This handler resets only the
                // window flag, the icon and the refresh loop.
                dismiss();
                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                try {
                    sIconView.setImageResource(DrawableRes.ic_volume_off);
                    sIconView.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.error("TAG12 ic_volume_off ivClose");
                handler.removeCallbacksAndMessages(null);
            }
        });
        speedOneText.setOnClickListener(v -> onSpeedOneClicked(v));
        speedHalfText.setOnClickListener(v -> onSpeedHalfClicked(v));
        speedThreeQuarterText.setOnClickListener(v -> onSpeedThreeQuarterClicked(v));
        speedDefaultText.setOnClickListener(v -> onSpeedDefaultClicked(v));
        speedFasterText.setOnClickListener(v -> onSpeedFasterClicked(v));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress in the refresh loop calls this with the 100 ms step count. The loop
                // then overwrites positionText with its own speed-scaled value, so that value is
                // what stays on screen.
                positionText.setText(FeedbackHelper.formatDuration(progress));
            }
        });
    }

    /**
     * Called by the play button and by startPlayback. A playing player is paused; otherwise a
     * missing player is created from songPath and started, or an existing one is started again.
     * Both of those paths then set up the duration text and the refresh loop. The speed argument
     * sets the rate only on a newly created player, and the resume branch sets no rate. In every
     * path speed also scales the displayed times.
     */
    public final void playWithSpeed(float speed) {
        DebugLog.error("TagSpeedcall : " + speed);
        try {
            // Pausing also stops the refresh loop. Clearing wasPlaying keeps onResume from resuming a
            // pause the user chose.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                DebugLog.error("TagSpeedif call : " + speed);
                mediaPlayer.pause();
                handler.removeCallbacksAndMessages(null);
                try {
                    playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_play));
                    sIconView.setImageResource(DrawableRes.ic_volume_off);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                wasPlaying = false;
            } else {
                DebugLog.error("TagSpeedelse call : " + speed);
                // Entered with no player yet: at the first play, and after a completion handler
                // nulled the field.
                if (mediaPlayer == null && songPath != null) {
                    try {
                        // MediaPlayer.create returns null when the file cannot be prepared. The
                        // calls after it then throw NullPointerException, which the inner catches
                        // or the outer catch of Exception absorb.
                        mediaPlayer = MediaPlayer.create(context, Uri.parse(songPath));
                        if (Build.VERSION.SDK_INT < 23) {
                            // No playback speed on MediaPlayer before API 23, so the TTS file is played through SoundPool
                            if (soundPool != null) soundPool.release();
                            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
                            if (mediaPlayer != null) mediaPlayer.setVolume(0f, 0f);
                            // Loading is asynchronous, so playback starts in the load-complete
                            // listener. It uses loop 0 (play once) and rate speed; SoundPool
                            // accepts rates from 0.5 to 2.0, which covers the 0.5 to 1.25 choices.
                            int soundId = soundPool.load("/data/data/" + context.getPackageName() + "/" + ttsFileName, 1);
                            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status)
                                    -> soundPool.play(soundId, maxVolume, maxVolume, 1, 0, speed));
                        } else {
                            try {
                                // From API 23 the rate is set on the player itself. If that fails,
                                // the error is only logged and the player keeps its current rate.
                                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        DebugLog.info("viewSongPath" + songPath + ":::::" + new File(songPath).length() + ":::");
                        try {
                            mediaPlayer.start();
                        } catch (NullPointerException | IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // Marks a deliberate play, which onResume uses to restart playback after a
                        // lifecycle pause.
                        wasPlaying = true;
                        try {
                            mediaPlayer.setOnCompletionListener(mp -> onPlaybackFinishedAfterStart(mp));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Bar range in 100 ms steps: a 12,340 ms file gives max 123, and at
                            // 4,300 ms played the progress is 43.
                            seekBar.setMax(mediaPlayer.getDuration() / 100);
                            // The shown length is the wall-clock time at this speed: 12,000 ms
                            // becomes 16,000 ms at 0.75 and 9,600 ms at 1.25.
                            int durationInt = (int) (mediaPlayer.getDuration() / (speed));
                            String duration = FeedbackHelper.formatDuration(durationInt);
                            durationText.setText(duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mediaPlayer != null) {
                                    int mCurrentPosition = mediaPlayer.getCurrentPosition() / 100;
                                    seekBar.setProgress(mCurrentPosition);

                                    // The expression reduces to currentPosition / speed. At 4,300
                                    // ms and speed 0.86 it shows 5,000 ms, the wall-clock time
                                    // elapsed.
                                    int value = (int) ((mediaPlayer.getDuration() - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())) / (speed));

                                    String format = FeedbackHelper.formatDuration(value);
                                    positionText.setText(format);
                                }
                                // Reposts even when the player is null, so the loop keeps running
                                // until its callbacks are removed.
                                handler.postDelayed(this, 100);
                            }
                        });
                        try {
                            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_pause));

                            sIconView.setImageResource(DrawableRes.ic_volume_on);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached when a player exists. The paused player continues from its position,
                    // and no new rate is set.
                    try {
                        try {
                            mediaPlayer.start();
                        } catch (NullPointerException | IllegalStateException e) {
                            e.printStackTrace();
                        }
                        wasPlaying = true;
                        try {
                            // Replaces the listener set at creation; both handlers do the same
                            // release and reset.
                            mediaPlayer.setOnCompletionListener(mp -> onPlaybackFinished(mp));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            seekBar.setMax(mediaPlayer.getDuration() / 100);
                            int durationInt = (int) (mediaPlayer.getDuration() / (speed));
                            String duration = FeedbackHelper.formatDuration(durationInt);
                            durationText.setText(duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mediaPlayer != null) {
                                    int mCurrentPosition = mediaPlayer.getCurrentPosition() / 100;
                                    seekBar.setProgress(mCurrentPosition);

                                    int value = (int) ((mediaPlayer.getDuration() - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())) / (speed));

                                    String format = FeedbackHelper.formatDuration(value);
                                    positionText.setText(format);
                                }
                                handler.postDelayed(this, 100);
                            }
                        });
                        try {
                            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_pause));

                            sIconView.setImageResource(DrawableRes.ic_volume_on);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies playbackSpeed after a speed label sets it. With no player it creates and starts one,
     * as playWithSpeed does. Otherwise it starts the existing player, which resumes it if paused,
     * and sets the new rate on it. It leaves wasPlaying unchanged. Unlike playWithSpeed, its loops
     * read the playbackSpeed field rather than a captured value.
     */
    public final void restartAtSpeed() {
        // Clears the old loop first; a loop from playWithSpeed captured the old speed and would
        // otherwise keep scaling the position text with it.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer == null && songPath != null) {
            DebugLog.error("TagAAAif");
            try {
                DebugLog.error("TagAAAtry");
                mediaPlayer = MediaPlayer.create(context, Uri.parse(songPath));
                // Copied to a local because the SoundPool lambda needs an effectively final value.
                float speed = this.playbackSpeed;
                if (Build.VERSION.SDK_INT < 23) {
                    if (soundPool != null) soundPool.release();
                    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
                    if (mediaPlayer != null) mediaPlayer.setVolume(0f, 0f);
                    int soundId = soundPool.load("/data/data/" + context.getPackageName() + "/" + ttsFileName, 1);
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    soundPool.setOnLoadCompleteListener((soundPool, sampleId, status)
                            -> soundPool.play(soundId, maxVolume, maxVolume, 1, 0, speed));
                } else {
                    try {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                DebugLog.info("viewSongPath" + songPath + ":::::" + new File(songPath).length() + ":::");
                try {
                    mediaPlayer.start();
                } catch (NullPointerException | IllegalStateException e) {
                    e.printStackTrace();
                }
                try {
                    mediaPlayer.setOnCompletionListener(mp -> onPlaybackFinishedAfterRestart(mp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    seekBar.setMax(mediaPlayer.getDuration() / 100);
                    int durationInt = (int) (mediaPlayer.getDuration() / (this.playbackSpeed));
                    String duration = FeedbackHelper.formatDuration(durationInt);
                    durationText.setText(duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null) {
                            int mCurrentPosition = mediaPlayer.getCurrentPosition() / 100;
                            seekBar.setProgress(mCurrentPosition);

                            int value = (int) ((mediaPlayer.getDuration() - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())) / (playbackSpeed));

                            String format = FeedbackHelper.formatDuration(value);
                            positionText.setText(format);
                        }
                        handler.postDelayed(this, 100);
                    }
                });
                try {
                    playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_pause));

                    sIconView.setImageResource(DrawableRes.ic_volume_on);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            DebugLog.error("TagAAAelse");
            try {
                // start has no effect on a playing player and resumes a paused one, so any speed
                // pick also resumes playback.
                mediaPlayer.start();
            } catch (NullPointerException | IllegalStateException e) {
                e.printStackTrace();
            }
            float speed = this.playbackSpeed;
            if (Build.VERSION.SDK_INT < 23) {
                // Below API 23 a new SoundPool replaces the old one and plays the TTS file from
                // its start at the new rate, while the player keeps its position.
                if (soundPool != null) soundPool.release();
                soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
                int soundId = soundPool.load("/data/data/" + context.getPackageName() + "/" + ttsFileName, 1);
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                soundPool.setOnLoadCompleteListener((soundPool, sampleId, status)
                        -> soundPool.play(soundId, maxVolume, maxVolume, 1, 0, speed));
            } else {
                try {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mediaPlayer.setOnCompletionListener(mp -> onPlaybackFinishedAtSpeed(mp));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                seekBar.setMax(mediaPlayer.getDuration() / 100);
                int durationInt = (int) (mediaPlayer.getDuration() / (this.playbackSpeed));
                String duration = FeedbackHelper.formatDuration(durationInt);
                durationText.setText(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        int mCurrentPosition = mediaPlayer.getCurrentPosition() / 100;
                        seekBar.setProgress(mCurrentPosition);

                        int value = (int) ((mediaPlayer.getDuration() - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())) / (playbackSpeed));

                        String format = FeedbackHelper.formatDuration(value);
                        positionText.setText(format);
                    }
                    handler.postDelayed(this, 100);
                }
            });
            try {
                playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_pause));

                sIconView.setImageResource(DrawableRes.ic_volume_on);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null bundle leaves songPath and songName unchanged, which is null on a fresh instance.
     */
    public final void readArguments(Bundle arguments) {
        if (arguments != null) {
            songPath = arguments.getString("songPath");
            songName = arguments.getString("songName");
        }
    }

    /**
     * Each speed handler selects only its own label, stores its rate and calls restartAtSpeed. A
     * NullPointerException is logged; any other exception is rethrown wrapped in a
     * RuntimeException.
     */
    private void onSpeedOneClicked(View view) {
        speedOneText.setSelected(true);
        speedHalfText.setSelected(false);
        speedThreeQuarterText.setSelected(false);
        speedDefaultText.setSelected(false);
        speedFasterText.setSelected(false);
        playbackSpeed = 1.0f;
        try {
            restartAtSpeed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Half speed: a 10,000 ms file is shown as 20,000 ms long.
     */
    private void onSpeedHalfClicked(View view) {
        speedOneText.setSelected(false);
        speedHalfText.setSelected(true);
        speedDefaultText.setSelected(false);
        speedThreeQuarterText.setSelected(false);
        speedFasterText.setSelected(false);
        playbackSpeed = 0.5f;
        try {
            restartAtSpeed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * At 0.75, a 3,000 ms position shows as 4,000 ms.
     */
    private void onSpeedThreeQuarterClicked(View view) {
        speedOneText.setSelected(false);
        speedDefaultText.setSelected(false);
        speedThreeQuarterText.setSelected(true);
        speedHalfText.setSelected(false);
        speedFasterText.setSelected(false);
        playbackSpeed = 0.75f;
        try {
            restartAtSpeed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns to the 0.86 default that bindViews preselects.
     */
    private void onSpeedDefaultClicked(View view) {
        speedOneText.setSelected(false);
        speedHalfText.setSelected(false);
        speedThreeQuarterText.setSelected(false);
        speedDefaultText.setSelected(true);
        speedFasterText.setSelected(false);
        playbackSpeed = 0.86f;
        try {
            restartAtSpeed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * At 1.25, the fastest choice, a 10,000 ms file shows as 8,000 ms.
     */
    private void onSpeedFasterClicked(View view) {
        speedOneText.setSelected(false);
        speedThreeQuarterText.setSelected(false);
        speedHalfText.setSelected(false);
        speedDefaultText.setSelected(false);
        speedFasterText.setSelected(true);
        playbackSpeed = 1.25f;
        try {
            restartAtSpeed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Called from the show listener. It sets the sheet's height to the measured height of
     * speedContainer and forces the expanded state, so the sheet opens fully rather than at its
     * peek height.
     */
    public final void expandSheet(BottomSheetDialog dialog) {
        FrameLayout bottomSheet = dialog.findViewById(ViewIds.bottom_sheet);

        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);

        ViewGroup.LayoutParams lp = bottomSheet.getLayoutParams();
        if (lp != null) {
            // Uses the measured size, which is 0 before a layout pass.
            lp.height = speedContainer.getMeasuredHeight();
        }
        bottomSheet.setLayoutParams(lp);

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Starts playback when path is non-null; with null, no player is created. The icons are set
     * again after playWithSpeed, so they show playing even if creation failed.
     */
    public final void startPlayback(String path) {
        DebugLog.error("testplayringtonesetPlayerData : " + path);
        try {
            if (path != null) {
                DebugLog.error("testplayringtonenot null call : ");
                playWithSpeed(playbackSpeed);
                playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_pause));
                sIconView.setImageResource(DrawableRes.ic_volume_on);
            }
            // Only logs the name; the title was already set from sSongTitle in onViewCreated.
            if (songName != null) {
                DebugLog.info("viewSongNAme" + songName);
            }
        } catch (Exception e) {
            DebugLog.error("Erronplaysong" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                resumeOnStart = true;
                mediaPlayer.pause();
            } else {
                resumeOnStart = false;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // On the first resume, the player started in onViewCreated is already playing, so the
        // isPlaying test skips this block.
        DebugLog.error("isDialogNull" + getDialog());
        // Resumes only when wasPlaying is still true. A lifecycle pause in onPause leaves it set, while
        // a user pause clears it. After completion the player is null, so nothing resumes.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && wasPlaying) {
            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_pause));
            try {
                sIconView.setImageResource(DrawableRes.ic_volume_on);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mediaPlayer.start();
            } catch (NullPointerException | IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                seekBar.setMax(mediaPlayer.getDuration() / 100);
                int durationInt = (int) (mediaPlayer.getDuration() / (playbackSpeed));
                String duration = FeedbackHelper.formatDuration(durationInt);
                durationText.setText(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null) {
                        int mCurrentPosition = mediaPlayer.getCurrentPosition() / 100;
                        seekBar.setProgress(mCurrentPosition);
                        int value = (int) ((mediaPlayer.getDuration() - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition())) / (playbackSpeed));

                        String format = FeedbackHelper.formatDuration(value);
                        positionText.setText(format);
                    }
                    handler.postDelayed(this, 100);
                }
            });
            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_pause));
            try {
                sIconView.setImageResource(DrawableRes.ic_volume_on);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    /**
     * Completion listener for a resumed player. It stops, resets and releases the finished player
     * and nulls the field. The bar and position return to zero, and the icons show stopped.
     * wasPlaying stays true, but the null player keeps onResume from acting.
     */
    private void onPlaybackFinished(MediaPlayer mp) {
        handler.removeCallbacksAndMessages(null);
        try {
            mediaPlayer.stop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        // Nulling the field is what sends playWithSpeed and restartAtSpeed into their create
        // branch on the next press.
        mediaPlayer = null;
        seekBar.setProgress(0);
        positionText.setText("0:00");
        handler.removeCallbacksAndMessages(null);
        try {
            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_play));
            sIconView.setImageResource(DrawableRes.ic_volume_off);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion listener for a player created in playWithSpeed; it does the same teardown as
     * onPlaybackFinished.
     */
    private void onPlaybackFinishedAfterStart(MediaPlayer mp) {
        handler.removeCallbacksAndMessages(null);
        try {
            mediaPlayer.stop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        seekBar.setProgress(0);
        positionText.setText("0:00");
        handler.removeCallbacksAndMessages(null);
        try {
            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_play));
            sIconView.setImageResource(DrawableRes.ic_volume_off);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion listener for a player created in restartAtSpeed; it does the same teardown.
     */
    private void onPlaybackFinishedAfterRestart(MediaPlayer mp) {
        handler.removeCallbacksAndMessages(null);
        try {
            mediaPlayer.stop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        seekBar.setProgress(0);
        positionText.setText("0:00");
        handler.removeCallbacksAndMessages(null);
        try {
            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_play));
            sIconView.setImageResource(DrawableRes.ic_volume_off);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion listener set when restartAtSpeed reuses an existing player. It replaces whichever
     * listener was set before and does the same teardown.
     */
    private void onPlaybackFinishedAtSpeed(MediaPlayer mp) {
        handler.removeCallbacksAndMessages(null);
        try {
            mediaPlayer.stop();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        seekBar.setProgress(0);
        positionText.setText("0:00");
        handler.removeCallbacksAndMessages(null);
        try {
            playButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_play));
            sIconView.setImageResource(DrawableRes.ic_volume_off);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
