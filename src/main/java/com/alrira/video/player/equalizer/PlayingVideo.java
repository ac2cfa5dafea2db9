/*
 * Plays one video full screen through a Vitamio VideoView. The video comes from one of three
 * places: a single URI or a saved mini-player state (direct == 1), or the playlist in
 * Constant.listViewList at index VideoHome.playingsong. An overlay of controls sits on top. A
 * Timer moves the seek bar and the clock. Vertical swipes change the music stream volume or the
 * system brightness. An audio Equalizer is attached to the player's session once it is prepared.
 * Panels and dialogs are opened and closed by setting view visibility. Integer flags (bri, eqa,
 * op, openState, locked, thre, hide) record which panels are open and are shared by the touch
 * listener, the menu handlers and the auto-hide thread. initilizeall must run before any listener
 * is set, and the equalizer sliders only work after onPrepared has built the equalizer.
 */
package com.alrira.video.player.equalizer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import apkappstudio.hdvideoplayer.R;

import com.devadvance.circularseekbar.VerticalSeekBar;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class PlayingVideo extends Activity implements OnSeekBarChangeListener, View.OnClickListener {


    /**
     * Bound to the same view id as option in initilizeall, so both fields refer to one ImageView.
     */
    ImageView setting;
    ImageView smallscreen;
    /**
     * Preset buttons. Each one sends its click to onClick, which applies a numbered equalizer
     * preset.
     */
    Button normal, classic, dance, flat, folk, heavymetal, hiphop, jazz, pop, rock;
    Button playingequalizer;
    ImageView pauseAndResume;
    ImageView back, next;
    ImageView unlocker;
    ImageView brightnessimage;
    ImageView equalizerimage;
    ImageView option;
    SeekBar seek_bar;
    SeekBar brigtseekbar;
    SeekBar seekbar, rgbseekbar, contseekbar, blueseekbar, greenseekbar;
    /**
     * Five band sliders for equalizer bands 0 to 4. Each one's progress is the band level minus
     * mineq, so progress 0 is the lowest level the device reports.
     */
    static VerticalSeekBar seekbar1, seekbar2, seekbar3, seekbar4, seekbar5;
    ImageView zoom, lock, lol;
    ImageView upanddown;
    /**
     * Subtitle text is written to both subtitles and subtitlesdown, and subtitlesopenorclose
     * decides which one is visible.
     */
    static TextView songname, subtitles,subtitlesdown, rate, totaltime, currenttime;
    AudioManager audioManager;
    RelativeLayout top, centrebrightandvolume;
    TextView upanddowntext;

    LinearLayout below, last;
    Animation animBUp, animBDown, animTUp, animTDown, animrightin, animrightout;

    private Canvas mcanvas;
    /**
     * Holds the volume read just before a swipe step, so the label shows the value from before the
     * step.
     */
    int currentVolume;
    /**
     * Set from the brightness slider as progress * 2, then replaced by what the system setting
     * reads back.
     */
    int brightnessValue;
    int screenHeight, screenWidth;
    /**
     * Smallest vertical movement, in pixels, between two move events that counts as one swipe
     * step.
     */
    float Touch_tol = 5;
    int startY;
    /**
     * Layout mode values passed to videoView.setVideoLayout. The zoom button switches between
     * SCALE and ZOOM.
     */
    int VIDEO_LAYOUT_ORIGIN = 1;
    int VIDEO_LAYOUT_SCALE = 2;
    int VIDEO_LAYOUT_STRETCH = 3;
    int VIDEO_LAYOUT_ZOOM = 0;
    Boolean touchActive = true;
    /**
     * Gates the progress timer. onPause sets it false, so the next tick cancels the timer, and
     * onRestart sets it true again.
     */
    Boolean active = true;
    /**
     * 1 while the brightness panel is open, 0 when it is closed. brightnessmain uses it to toggle.
     */
    int bri = 0;
    /**
     * Brightness steps use a ladder of 17 on 0..255. brightness and curBrightnessValue move
     * together, but only curBrightnessValue is replaced by the value read back from the system.
     */
    float brightness = 255;
    int counter = 1;
    float curBrightnessValue = 200;
    /**
     * Position in milliseconds taken in onPause and sought again in onRestart.
     */
    long savedPosition;
    /**
     * Position restored from the mini-player preferences. onCreate seeks to it once and then sets
     * it back to 0.
     */
    int currentminitime = 0;

    /**
     * 1 when a single video is played from a URI or from the mini-player state, not from the
     * playlist. It changes how onPrepared finds the path and how back and resize behave.
     */
    int direct = 0;
    /**
     * 1 after the user turns subtitles off in the dialog. It works together with openState in
     * subtitlesopenorclose.
     */
    int subtitlesDisabled = 0;
    Layer dimLayer;
    Layer redLayer;
    Layer greenLayer;
    Layer blueLayer;
    int eqa = 0;
    /**
     * The loop in hiding repeats while this is 1. Every assignment in this class sets it to 0, so
     * each hiding thread sleeps and checks once.
     */
    int hide = 0;
    /**
     * Platform player used only to read the duration of an external URI. After release it stays
     * non-null, which tells onPrepared that the duration is already known.
     */
    android.media.MediaPlayer mp = null;
    int locked = 0;
    /**
     * Title restored from preferences. onCreate moves it into namecopy and sets it back to null.
     */
    String nametitle = null;
    /**
     * 1 while the single-slider equalizer layout is shown, 0 while the preset list is shown.
     */
    int oe = 1;
    /**
     * Read by subtitlesopenorclose. Values: 1 when the controls are open, 0 when they are closed,
     * 2 when subtitles were turned off in the dialog.
     */
    int openState = 0;
    /**
     * Duration in milliseconds. It is the seek bar maximum and the end point the timer checks. A
     * value of 0 or less turns the end check off.
     */
    int vDuration;


    /**
     * 1 while the options panel is open.
     */
    int op = 0;
    /**
     * 1 when landscape was the last orientation requested, or at start. orentationchange flips it.
     */
    int orichange = 1;
    int play = 0;
    Handler seekHandler = new Handler();
    String title;
    static Uri data;
    String urii, namecopy;

    File subtitleFile;


    /**
     * Set when the user starts dragging the seek bar. The next auto-hide check sees it, skips
     * hiding once and clears it.
     */
    Boolean seekhai = false;
    static int sessionId;
    /**
     * 1 while an auto-hide thread is pending, so openall does not start a second one.
     */
    int thre = 0;
    /**
     * Device-reported band count and band level range. mineq is the offset between slider progress
     * and band level.
     */
    short band;
    short mineq;
    short maxeq;
    /**
     * Scratch array for the five band levels, filled before the sliders are set.
     */
    int[] bandValue;
    static Uri copy;
    Equalizer equalizer;

    VideoView videoView;

    Typeface type;
    WindowManager windowmanager;
    /**
     * The Vitamio player handed to onPrepared for the current video.
     */
    MediaPlayer mediaPlayer;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the library check fails, onCreate stops here. No layout, view or listener has been
        // set up yet.
        if (!LibsChecker.checkVitamioLibs(this))
            return;
        // The title feature must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.playing);
        // Runs after setContentView because it looks up the help overlay view.
        runonetime();
        videoView = (VideoView) findViewById(R.id.videoView);

        // Binds every view field and the preset and master-slider listeners. Every listener set
        // below depends on this having run.
        initilizeall();
        type = Typeface.createFromAsset(getAssets(), "fonts/BOD.ttf");
        // Pause Resume Mechanism
        pauseAndResume.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The icon shows the action the next tap will perform: plays after pausing, pauses
                // after resuming.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    pauseAndResume.setImageResource(R.drawable.plays);
                } else {

                    videoView.start();
                    play = 0;

                    pauseAndResume.setImageResource(R.drawable.pauses);


                }
            }
        });

        rate = (TextView) findViewById(R.id.rate);
        // Opens the app's listing page with an ACTION_VIEW intent.
        rate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=com.alrira.video.player.equalizer"));
                startActivity(intent);

            }
        });

        Log.e("Current song", "msg" + VideoHome.playingsong);

        Intent i = getIntent();
        urii = i.getStringExtra("uri");
        title = i.getStringExtra("title");


        // If the extra is missing, the duration defaults to 1000 ms. It may be replaced by the
        // restored preferences or by the probe further down.
        vDuration = i.getIntExtra("duration", 1000);


        movedtobig = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = movedtobig.edit();
        // The mini-player state is present only when "urlpath" was saved. If it is found, its
        // values replace the intent extras. Missing keys give 0 or an empty string.
        if (movedtobig.contains("urlpath")) {
            urii = movedtobig.getString("urlpath", "");


            vDuration = movedtobig.getInt("totaltime", 0);
            currentminitime = movedtobig.getInt("currenttime", 0);
            nametitle = movedtobig.getString("name", "");
            direct = movedtobig.getInt("direct", 0);

            // clear removes every value in the default preferences, so this restored state is used
            // once only and not on a later launch.
            editor.clear();
            editor.commit();

        }




        videoView.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);
        videoView.setMediaController(mediaController);
        // Sets the player's buffer size to 512 before any video is given to the view.
        videoView.setBufferSize(512);

        Log.i("mvp", "Player Activity Started, obtaining media player...");


        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // next and back move through the playlist and play the new entry in this same
                // VideoView.
                next();

            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                back();
            }
        });


        zoom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Alternates between two layouts. When zoomMode is 0, it switches to SCALE with
                // aspect 1.25 and sets zoomMode to 1. When zoomMode is 1, it switches to ZOOM with
                // aspect 16/9 and sets zoomMode back to 0.
                if (zoomMode == 0) {
                    videoView.setVideoLayout(VIDEO_LAYOUT_SCALE, 1.25f);
                    zoom.setImageResource(R.drawable.ratio1s);
                    zoomMode = 1;
                } else if (zoomMode == 1) {
                    videoView.setVideoLayout(VIDEO_LAYOUT_ZOOM, 16f / 9f);
                    zoom.setImageResource(R.drawable.ratios);
                    zoomMode = 0;
                }
            }
        });


        // The intent's data URI. It is set only when another app opened a video here, and it is
        // static so later code can check it.
        data = getIntent().getData();
        songname.setText(title);
        // A restored title overrides the intent title. namecopy keeps it so resizetoSmall can save
        // it again.
        if (nametitle != null) {
            songname.setText(nametitle);
            namecopy = nametitle;

            nametitle = null;


        }


        // Picks the source: restored mini-player state (direct already 1), an external URI (turned
        // into direct mode here), or the playlist path from the "uri" extra.
        if (data != null || direct == 1) {
            String url = null;
            if (direct == 1) {
                url = urii;


            } else {

                url = data.toString();
                direct = 1;


                // The title of an external URI comes from its file name or its MediaStore title,
                // not from the intent extras.
                songname.setText(getFilename(data));


                // A throwaway platform MediaPlayer is created only to read the duration, because
                // no duration extra comes with an external URI. It is released at once. It is null
                // when the platform cannot open the format, and onPrepared reads the duration then.
                mp = android.media.MediaPlayer.create(getApplicationContext(), data);


                // When create returns null, vDuration keeps its earlier value and the field stays
                // null for onPrepared to check.
                if (mp != null) {
                    vDuration = mp.getDuration();

                    mp.release();
                }

            }
            // playVideo takes the seek bar maximum from vDuration, so the duration must be set
            // before this call.
            playVideo(url);


        } else {

            playVideo(urii);
        }
        // A saved position is applied once, after the video is set, since setting it starts from
        // the beginning, and then reset to 0. A position of exactly 0 is never sought.
        if (currentminitime != 0) {
            videoView.seekTo(currentminitime);
            currentminitime = 0;

        }


        // Dragging seeks as the progress changes. Releasing seeks once more to the final progress.
        // Timer updates have fromUser false, so they never seek.
        seek_bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seek_bar.getProgress());
                Log.e("", "seekbar on stoptouch");


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Flags that a drag has started, so the pending auto-hide skips one round.
                seekhai = true;

                Log.e("", "seekbar on starttouch");


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                if (fromUser) {
                    videoView.seekTo(progress);
                    Log.e("", "seekbar on progress touch");


                }


            }
        });


        dimLayer.setVisibility(View.INVISIBLE);
        // Colour arguments for the dim overlay, passed to the Layer class as they stand.
        dimLayer.setColor(0, 100, 100, 100);
        // Full-screen layout for the overlay views: MATCH_PARENT in both directions, system
        // overlay type, the given flag value and a transparent pixel format. All four layers share
        // this one params object.
        WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                280,
                PixelFormat.TRANSPARENT);
        windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The four Layer views are added to the window only below API 23. onStart hides the
        // small-screen button on API 23 and above.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            windowmanager.addView(redLayer, lp2);
            windowmanager.addView(greenLayer, lp2);
            windowmanager.addView(blueLayer, lp2);
            windowmanager.addView(dimLayer, lp2);
        }
        brigtseekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The slider value is doubled into the system brightness. For example, progress 60
                // writes 120. Manual mode is set first so the value is not overridden by automatic
                // brightness.
                brightnessValue = progress * 2;
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                );
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        brightnessValue);
                try {
                    // Reads back what the system stored, so brightnessValue shows the real
                    // setting.
                    brightnessValue = Settings.System.getInt(
                            getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS);
                } catch (android.provider.Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }


            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {
                // mp here is the Vitamio player passed in. PlayingVideo.this.mp is the platform
                // probe field. A restored direct video never made a probe, so it also takes its
                // duration here.
                mediaPlayer = mp;
                // A direct video whose duration no platform player read takes it from this one.
                if (direct == 1 && PlayingVideo.this.mp == null) {
                    vDuration = (int) mp.getDuration();
                    seek_bar.setMax(vDuration);
                    totaltime.setText(getTimeString(vDuration));
                }
                // If getAudioSessionId throws, the equalizer is built on session 0, which the
                // platform Equalizer treats as the global output mix.
                if (mediaPlayer != null) {
                    try {
                        initializeequalizer(mp.getAudioSessionId());
                    } catch (Exception e) {
                        initializeequalizer(0);
                    }
                }
                Uri videoUri;

                String realPath;
                // Finds the video path used to look for subtitles: the playlist entry, or else the
                // external URI, or else the restored URL.
                if (direct != 1) {
                    videoUri = Uri.parse(Constant.listViewList.get(VideoHome.playingsong).getPath());
                } else {
                    if (data != null)
                        videoUri = data;
                    else
                        videoUri = Uri.parse(urii);

                }
                realPath = videoUri.getPath();

                // Strips the extension from the last dot in the whole path. For example,
                // "/Movies/clip.mp4" becomes "/Movies/clip". A path with no dot is kept whole.
                int index = realPath.lastIndexOf(".");
                if (index >= 0) {
                    realPath = realPath.substring(0, index);
                }
                Log.e("", " real path from uri " + realPath);
                // Subtitles are expected next to the video with the same base name
                subtitleFile = new File(realPath + ".srt");
                // Registers the subtitle file next to the video and turns on timed text.
                // subtitleFile is kept so zoomonoff can check whether it exists.
                videoView.addTimedTextSource(realPath + ".srt");
                videoView.setTimedTextShown(true);
            }
        });

        videoView.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(String text) {
                // A null text means no subtitle at this moment. Both views are set anyway, and
                // setText(null) shows them empty.
                if (text == null) {
                    Log.e("", "no subtitles");
                }
                subtitles.setText(text);
                subtitlesdown.setText(text);

            }

            @Override
            public void onTimedTextUpdate(byte[] pixels, int width, int height) {


            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // From API 23 the overlay views were not added, so the small-screen button is hidden
        // there.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            smallscreen.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Looks up the file path column of a MediaStore content URI and returns its first row. The
     * cursor is closed in finally whether the lookup returns or throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {

        Cursor cursor = null;

        try {

            String[] proj = {MediaStore.Images.Media.DATA};

            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            return cursor.getString(column_index);

        } finally {

            if (cursor != null) {

                cursor.close();


            }


        }

    }


    /**
     * Plays a new source in the existing VideoView. It stops any running playback, sets the seek
     * bar maximum from vDuration, starts the video, restarts the progress timer through startingUp
     * and attaches the gesture listener.
     */
    private void playVideo(String dataSource) {


        Uri uri = Uri.parse(dataSource);

        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.refreshDrawableState();
        }

        // The maximum must match the unit of getCurrentPosition (milliseconds), or the bar and the
        // end check fall out of step.
        seek_bar.setMax(vDuration);
        if (uri != null)
            videoView.setVideoURI(uri);
        else
            playVideo(dataSource);


        videoView.start();
        // Replaces the progress timer for the new video. It also refreshes the total-time label
        // from vDuration.
        startingUp();
        videoView.setOnTouchListener(videoViewTouchListener);


    }


    /**
     * Builds the equalizer for one audio session and sets up every slider from the band levels the
     * device reports. It is called from onPrepared for each new video.
     */
    public void initializeequalizer(int audioSessionId) {
        // The previous video's equalizer is released before the next one is made.
        if (equalizer != null) {
            equalizer.release();
        }
        // Priority 0 is passed as the first argument. The new equalizer is enabled at once so the
        // slider changes are audible.
        equalizer = new Equalizer(0, audioSessionId);
        equalizer.setEnabled(true);


        band = equalizer.getNumberOfBands();
        mineq = equalizer.getBandLevelRange()[0];
        maxeq = equalizer.getBandLevelRange()[1];
        // The Activity itself is each slider's listener, so slider changes reach
        // onProgressChanged, which maps progress to band levels.
        seekbar1.setOnSeekBarChangeListener(this);
        seekbar2.setOnSeekBarChangeListener(this);
        seekbar3.setOnSeekBarChangeListener(this);
        seekbar4.setOnSeekBarChangeListener(this);
        seekbar5.setOnSeekBarChangeListener(this);


        // Each band slider, and the master slider, spans the whole level range the device reports.
        // Progress 0 stands for mineq, which matches the mineq + progress mapping in
        // onProgressChanged. Five sliders are set up whatever the value of band is. setMax reports
        // the progress to the listeners already set, which moves the bands, so their levels are
        // read first.
        for (int j = 0; j < 5; j++) {
            // For example, with a range of -1500 to 1500 the maximum is 3000, and a band at 0 gets
            // progress 1500.
            bandValue[j] = equalizer.getBandLevel((short) j);
        }
        seekbar.setMax(maxeq - mineq);
        seekbar1.setMax(maxeq - mineq);
        // Each slider starts from its own band's level, less mineq, so the bands keep their levels.
        seekbar1.setProgress(bandValue[0] - mineq);
        seekbar2.setMax(maxeq - mineq);
        seekbar2.setProgress(bandValue[1] - mineq);
        seekbar3.setMax(maxeq - mineq);
        seekbar3.setProgress(bandValue[2] - mineq);
        seekbar4.setMax(maxeq - mineq);
        seekbar4.setProgress(bandValue[3] - mineq);
        seekbar5.setMax(maxeq - mineq);
        seekbar5.setProgress(bandValue[4] - mineq);


    }

    /**
     * Finds every view the screen uses, loads the six slide animations and creates the four
     * overlay layers. bandValue is sized to five here before initializeequalizer fills it.
     */
    public void initilizeall() {
        setting = (ImageView) findViewById(R.id.option);
        smallscreen = (ImageView) findViewById(R.id.smallscreen);
        bandValue = new int[5];
        normal = (Button) findViewById(R.id.normal);
        classic = (Button) findViewById(R.id.classic);
        dance = (Button) findViewById(R.id.dance);
        flat = (Button) findViewById(R.id.flat);
        folk = (Button) findViewById(R.id.folk);
        heavymetal = (Button) findViewById(R.id.heavymetal);
        hiphop = (Button) findViewById(R.id.hiphop);
        jazz = (Button) findViewById(R.id.jazz);
        pop = (Button) findViewById(R.id.pop);
        rock = (Button) findViewById(R.id.rock);
        back = (ImageView) findViewById(R.id.previous);
        next = (ImageView) findViewById(R.id.next);
        playingequalizer = (Button) findViewById(R.id.playingequalizer);
        brightnessimage = (ImageView) findViewById(R.id.brightness);
        equalizerimage = (ImageView) findViewById(R.id.equalizer);
        option = (ImageView) findViewById(R.id.option);
        seek_bar = (SeekBar) findViewById(R.id.videoProgress);
        brigtseekbar = (SeekBar) findViewById(R.id.brightnessmain);
        totaltime = (TextView) findViewById(R.id.totaltime);
        currenttime = (TextView) findViewById(R.id.currenttime);
        subtitles = (TextView) findViewById(R.id.subtitles);
        subtitlesdown = (TextView) findViewById(R.id.subtitlesdown);
        songname = (TextView) findViewById(R.id.songname);
        lock = (ImageView) findViewById(R.id.lockerr);
        unlocker = (ImageView) findViewById(R.id.unlocker);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        top = (RelativeLayout) findViewById(R.id.top);
        centrebrightandvolume = (RelativeLayout) findViewById(R.id.centrebrightandvolume);
        upanddown = (ImageView) findViewById(R.id.upanddown);
        upanddowntext = (TextView) findViewById(R.id.upanddowntext);
        below = (LinearLayout) findViewById(R.id.below);
        last = (LinearLayout) findViewById(R.id.last);
        animBUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        animBDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        animTUp = AnimationUtils.loadAnimation(this, R.anim.top_up);
        animTDown = AnimationUtils.loadAnimation(this, R.anim.top_down);
        animrightin = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
        animrightout = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right);
        seekbar = (SeekBar) findViewById(R.id.equalizermain);
        seekbar1 = (VerticalSeekBar) findViewById(R.id.equilizer_Band1);
        seekbar2 = (VerticalSeekBar) findViewById(R.id.equilizer_Band2);
        seekbar3 = (VerticalSeekBar) findViewById(R.id.equilizer_Band3);
        seekbar4 = (VerticalSeekBar) findViewById(R.id.equilizer_Band4);
        seekbar5 = (VerticalSeekBar) findViewById(R.id.equilizer_Band5);
        // The Activity handles the preset clicks and the master slider itself, through onClick and
        // onProgressChanged.
        normal.setOnClickListener(this);
        classic.setOnClickListener(this);
        dance.setOnClickListener(this);
        flat.setOnClickListener(this);
        folk.setOnClickListener(this);
        heavymetal.setOnClickListener(this);
        hiphop.setOnClickListener(this);
        jazz.setOnClickListener(this);
        pop.setOnClickListener(this);
        rock.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
        pauseAndResume = (ImageView) findViewById(R.id.btnPauseResume);
        zoom = (ImageView) findViewById(R.id.zoom);
        dimLayer = new Layer(this);
        redLayer = new Layer(this);
        greenLayer = new Layer(this);
        blueLayer = new Layer(this);


    }

    float lastY;
    float downX;
    int startX, x, y, prevX, prevY;
    OnTouchListener touchListener;
    /**
     * Turns touches on the video into gestures. A vertical drag changes volume or brightness. A
     * tap toggles or closes the controls.
     */
    private OnTouchListener videoViewTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The screen size is read again on every event. zoomonoff and the swipe handlers use
            // these values, so they are 0 until the first touch.
            screenHeight = findViewById(R.id.total).getHeight();
            screenWidth = findViewById(R.id.total).getWidth();
            x = (int) event.getX();
            y = (int) event.getY();


            switch (event.getAction()) {

                // Records where the finger went down. lastY is the reference for the first move
                // step.
                case MotionEvent.ACTION_DOWN:
                    touchActive = true;
                    startY = y;
                    lastY = y;
                    startX = x;
                    downX = x;
                    break;


                case MotionEvent.ACTION_MOVE:

                    // Compares against the previous event, not the down point, so each move event
                    // makes at most one step. For example, moving from y 300 to 292 gives 8 > 5,
                    // which is one step up.
                    float diffY = Math.abs(y - lastY);
                    // Swipes are ignored while the equalizer, brightness, zoom, language or
                    // subtitle panel is open.
                    if (!(findViewById(R.id.equa).getVisibility() == View.VISIBLE) && !(findViewById(R.id.brightnessbase).getVisibility() == View.VISIBLE) && !(findViewById(R.id.zoomdialogbox).getVisibility() == View.VISIBLE) && !(findViewById(R.id.languagedialogbox).getVisibility() == View.VISIBLE)  && !(findViewById(R.id.subtitledialogbox).getVisibility() == View.VISIBLE)) {
                        if (lastY > y) {

                            // finger moved up
                            if (diffY > Touch_tol) {
                                upanddowntext.setText("");
                                onSwipeTop();
                            }

                        } else if (lastY < y) {

                            // finger moved down

                            if (diffY > Touch_tol) {
                                upanddowntext.setText("");
                                onSwipeBottom();
                            }
                        }
                        // lastY moves on every event even below the tolerance, so slow drags of 5
                        // px or less per event never make a step.
                        lastY = y;
                    }

                    break;


                case MotionEvent.ACTION_UP:
                    Log.e("", "msg up up up");
                    // A tap while the controls are shown and unlocked either closes a dialog or
                    // hides the controls.
                    if ((findViewById(R.id.last).getVisibility() == View.VISIBLE) && locked == 0) {


                        if ((findViewById(R.id.equa).getVisibility() == View.VISIBLE) || (findViewById(R.id.brightnessbase).getVisibility() == View.VISIBLE) || (findViewById(R.id.zoomdialogbox).getVisibility() == View.VISIBLE) || (findViewById(R.id.languagedialogbox).getVisibility() == View.VISIBLE) || (findViewById(R.id.subtitledialogbox).getVisibility() == View.VISIBLE)) {
                            // With a dialog open, only taps at least 190 px left or right of the
                            // horizontal centre close everything. For example, with a width of
                            // 1920, x >= 1150 or x <= 770.
                            if (190 + screenWidth / 2 <= x || screenWidth / 2 - 190 >= x) {

                                allclose();

                            }


                        } else {
                            // If the volume or brightness indicator is visible, the first tap
                            // hides just the indicator.
                            if (findViewById(R.id.centrebrightandvolume).getVisibility() == View.VISIBLE) {
                                findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);
                            } else {
                                allclose();


                            }


                        }
                    } else if (findViewById(R.id.last).getVisibility() == View.GONE && locked == 1 && findViewById(R.id.top).getVisibility() == View.GONE) {
                        findViewById(R.id.option).setVisibility(View.INVISIBLE);
                        top.startAnimation(animTDown);

                        findViewById(R.id.top).setVisibility(View.VISIBLE);
                    } else if (findViewById(R.id.last).getVisibility() == View.GONE && locked == 1 && findViewById(R.id.top).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.option).setVisibility(View.INVISIBLE);
                        top.startAnimation(animTUp);

                        findViewById(R.id.top).setVisibility(View.GONE);
                        findViewById(R.id.changeori).setVisibility(View.GONE);
                    } else if (findViewById(R.id.centrebrightandvolume).getVisibility() == View.VISIBLE && findViewById(R.id.top).getVisibility() == View.GONE) {

                        findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);
                    } else {
                        // With the controls hidden and no indicator showing, a tap opens the
                        // controls.
                        openall();

                    }

                    break;

            }
            // Returns true to claim the gesture, so move and up events keep arriving after the
            // down.
            return true;

        }
    };

    /**
     * Hides every control bar, panel and dialog, plays the slide-out animations and resets the
     * panel flags to 0. It also sets openState to 0, so subtitles move to the lower view.
     */
    public void allclose() {


        findViewById(R.id.option).setVisibility(View.VISIBLE);
        findViewById(R.id.cinema).setVisibility(View.GONE);
        findViewById(R.id.last).setVisibility(View.GONE);
        last.startAnimation(animrightout);
        findViewById(R.id.below).setVisibility(View.INVISIBLE);
        findViewById(R.id.changeori).setVisibility(View.GONE);


        openState = 0;
        subtitlesopenorclose();
        below.startAnimation(animBDown);
        top.startAnimation(animTUp);
        findViewById(R.id.top).setVisibility(View.GONE);
        findViewById(R.id.changeori).setVisibility(View.GONE);
        findViewById(R.id.optionclick).setVisibility(View.GONE);
        op = 0;
        findViewById(R.id.equa).setVisibility(View.GONE);
        eqa = 0;
        findViewById(R.id.brightnessbase).setVisibility(View.GONE);
        brightnessimage.setImageResource(R.drawable.brightness_onclicck);
        equalizerimage.setImageResource(R.drawable.equalizer);
        bri = 0;

        findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
        findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
        findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
        findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);
    }

    /**
     * Shows the control bars with slide-in animations and moves subtitles to the upper view. It
     * starts the auto-hide thread unless one is already pending.
     */
    public void openall() {
        findViewById(R.id.option).setVisibility(View.VISIBLE);
        findViewById(R.id.cinema).setVisibility(View.VISIBLE);
        last.startAnimation(animrightin);
        below.startAnimation(animBUp);
        top.startAnimation(animTDown);
        findViewById(R.id.last).setVisibility(View.VISIBLE);
        findViewById(R.id.below).setVisibility(View.VISIBLE);
        findViewById(R.id.changeori).setVisibility(View.VISIBLE);
        openState = 1;
        subtitlesopenorclose();
        findViewById(R.id.top).setVisibility(View.VISIBLE);
        if (thre != 1) {
            hiding();
        }

    }

    int zoomMode = 0;

    /**
     * Right half of the screen: lowers the music volume by one step without system UI. Left half:
     * lowers the brightness. The label shows the volume read before the change.
     */
    public void onSwipeBottom() {
        findViewById(R.id.centrebrightandvolume).setVisibility(View.VISIBLE);
        // x is the position of the latest touch event, set by the touch listener.
        if (screenWidth / 2 < x) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume - 1, 0);
            upanddown.setImageResource(R.drawable.volume_icon);


            upanddowntext.setText("" + currentVolume);
        } else {


            brightnessdown();

        }
    }

    /**
     * Mirror of onSwipeBottom: raises the volume by one step or raises the brightness.
     */
    public void onSwipeTop() {


        findViewById(R.id.centrebrightandvolume).setVisibility(View.VISIBLE);

        if (screenWidth / 2 < x) {
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume + 1, 0);
            upanddown.setImageResource(R.drawable.volume_icon);
            upanddowntext.setText("" + currentVolume);
        } else {

            brightnessup();

        }
    }

    /**
     * Moves the brightness up to the next multiple of 17 on the 0..255 scale. The first branch
     * whose range holds either value wins. It writes the system settings and reads the stored
     * level back.
     */
    public void brightnessup() {
        upanddown.setImageResource(R.drawable.brightness);
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        );
        // For example, at start curBrightnessValue is 200 and brightness is 255. The first match
        // is the 187..204 band through curBrightnessValue, so both become 204 and the label reads
        // "78 %".
        if ((curBrightnessValue >= 0 && curBrightnessValue < 17) || (brightness >= 0 && brightness < 17)) {

            curBrightnessValue = 17;
            brightness = 17;

            upanddowntext.setText("6 %");
        } else if ((curBrightnessValue >= 17 && curBrightnessValue < 34) || (brightness >= 17 && brightness < 34)) {

            curBrightnessValue = 34;
            brightness = 34;

            upanddowntext.setText("13 %");
        } else if ((curBrightnessValue >= 34 && curBrightnessValue < 51) || (brightness >= 34 && brightness < 51)) {

            curBrightnessValue = 51;
            brightness = 51;

            upanddowntext.setText("19 %");
        } else if ((curBrightnessValue >= 51 && curBrightnessValue < 68) || (brightness >= 51 && brightness < 68)) {

            curBrightnessValue = 68;
            brightness = 68;

            upanddowntext.setText("26 %");
        } else if ((curBrightnessValue >= 68 && curBrightnessValue < 85) || (brightness >= 68 && brightness < 85)) {

            curBrightnessValue = 85;
            brightness = 85;

            upanddowntext.setText("32 %");
        } else if ((curBrightnessValue >= 85 && curBrightnessValue < 102) || (brightness >= 85 && brightness < 102)) {

            curBrightnessValue = 102;
            brightness = 102;

            upanddowntext.setText("39 %");
        } else if ((curBrightnessValue >= 102 && curBrightnessValue < 119) || (brightness >= 102 && brightness < 119)) {

            curBrightnessValue = 119;
            brightness = 119;

            upanddowntext.setText("45 %");
        } else if ((curBrightnessValue >= 119 && curBrightnessValue < 136) || (brightness >= 119 && brightness < 136)) {

            curBrightnessValue = 136;
            brightness = 136;

            upanddowntext.setText("52 %");
        } else if ((curBrightnessValue >= 136 && curBrightnessValue < 153) || (brightness >= 136 && brightness < 153)) {

            curBrightnessValue = 153;
            brightness = 153;

            upanddowntext.setText("58 %");
        } else if ((curBrightnessValue >= 153 && curBrightnessValue < 170) || (brightness >= 153 && brightness < 170)) {

            curBrightnessValue = 170;
            brightness = 170;

            upanddowntext.setText("65 %");
        } else if ((curBrightnessValue >= 170 && curBrightnessValue < 187) || (brightness >= 170 && brightness < 187)) {

            curBrightnessValue = 187;
            brightness = 187;

            upanddowntext.setText("71 %");
        } else if ((curBrightnessValue >= 187 && curBrightnessValue < 204) || (brightness >= 187 && brightness < 204)) {

            curBrightnessValue = 204;
            brightness = 204;

            upanddowntext.setText("78 %");
        } else if ((curBrightnessValue >= 204 && curBrightnessValue < 221) || (brightness >= 204 && brightness < 221)) {

            curBrightnessValue = 221;
            brightness = 221;

            upanddowntext.setText("84 %");
        } else if ((curBrightnessValue >= 221 && curBrightnessValue < 238) || (brightness >= 221 && brightness < 238)) {

            curBrightnessValue = 238;
            brightness = 238;
            upanddowntext.setText("91 %");
        } else if ((curBrightnessValue >= 238 && curBrightnessValue < 255) || (brightness >= 238 && brightness < 255)) {

            curBrightnessValue = 255;
            brightness = 255;
            upanddowntext.setText("100 %");

        } else {

            // If both values are already 255 or more, nothing changes and the label reads full.
            upanddowntext.setText("100 %");
        }
        try {
            // Maps 0..255 onto -1..1 for this settings key. For example, 102 gives 204/255 - 1 =
            // -0.2. If the write throws, the exception is printed and the manual level below is
            // still written.
            Settings.System.putFloat(getContentResolver(), "screen_auto_brightness_adj", brightness * 2 / 255.0f - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);

        try {
            // The system may store a different value. Reading it back keeps the next step based on
            // the real level.
            curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Moves the brightness down one band. Each range's result falls just under that range. For
     * example, a value of 100 lies in 85..102 and becomes 83. The lowest band goes to 0.
     */
    public void brightnessdown() {

        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        );

        if ((curBrightnessValue >= 0 && curBrightnessValue < 17) || (brightness >= 0 && brightness < 17)) {

            curBrightnessValue = 0;
            brightness = 0;

            upanddowntext.setText("6 %");
        } else if ((curBrightnessValue >= 17 && curBrightnessValue < 34) || (brightness >= 17 && brightness < 34)) {

            curBrightnessValue = 16;
            brightness = 16;

            upanddowntext.setText("13 %");
        } else if ((curBrightnessValue >= 34 && curBrightnessValue < 51) || (brightness >= 34 && brightness < 51)) {

            curBrightnessValue = 33;
            brightness = 33;

            upanddowntext.setText("19 %");
        } else if ((curBrightnessValue >= 51 && curBrightnessValue < 68) || (brightness >= 51 && brightness < 68)) {

            curBrightnessValue = 50;
            brightness = 50;

            upanddowntext.setText("26 %");
        } else if ((curBrightnessValue >= 68 && curBrightnessValue < 85) || (brightness >= 68 && brightness < 85)) {

            curBrightnessValue = 66;
            brightness = 66;

            upanddowntext.setText("32 %");
        } else if ((curBrightnessValue >= 85 && curBrightnessValue < 102) || (brightness >= 85 && brightness < 102)) {

            curBrightnessValue = 83;
            brightness = 83;

            upanddowntext.setText("39 %");
        } else if ((curBrightnessValue >= 102 && curBrightnessValue < 119) || (brightness >= 102 && brightness < 119)) {

            curBrightnessValue = 100;
            brightness = 100;

            upanddowntext.setText("45 %");
        } else if ((curBrightnessValue >= 119 && curBrightnessValue < 136) || (brightness >= 119 && brightness < 136)) {

            curBrightnessValue = 117;
            brightness = 117;

            upanddowntext.setText("52 %");
        } else if ((curBrightnessValue >= 136 && curBrightnessValue < 153) || (brightness >= 136 && brightness < 153)) {

            curBrightnessValue = 135;
            brightness = 135;

            upanddowntext.setText("58 %");
        } else if ((curBrightnessValue >= 153 && curBrightnessValue < 170) || (brightness >= 153 && brightness < 170)) {

            curBrightnessValue = 151;
            brightness = 151;

            upanddowntext.setText("65 %");
        } else if ((curBrightnessValue >= 170 && curBrightnessValue < 187) || (brightness >= 170 && brightness < 187)) {

            curBrightnessValue = 168;
            brightness = 168;

            upanddowntext.setText("71 %");
        } else if ((curBrightnessValue >= 187 && curBrightnessValue < 204) || (brightness >= 187 && brightness < 204)) {

            curBrightnessValue = 186;
            brightness = 186;

            upanddowntext.setText("78 %");
        } else if ((curBrightnessValue >= 204 && curBrightnessValue < 221) || (brightness >= 204 && brightness < 221)) {

            curBrightnessValue = 203;
            brightness = 203;

            upanddowntext.setText("84 %");
        } else if ((curBrightnessValue >= 221 && curBrightnessValue < 238) || (brightness >= 221 && brightness < 238)) {

            curBrightnessValue = 219;
            brightness = 219;
            upanddowntext.setText("91 %");
        } else if ((curBrightnessValue >= 238 && curBrightnessValue <= 255) || (brightness >= 238 && brightness <= 255)) {

            curBrightnessValue = 235;
            brightness = 235;
            upanddowntext.setText("100 %");

        }


        try {
            // Same -1..1 mapping as in brightnessup. For example, 83 gives about -0.35.
            Settings.System.putFloat(getContentResolver(), "screen_auto_brightness_adj", brightness * 2 / 255.0f - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) curBrightnessValue);
        try {
            curBrightnessValue = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (android.provider.Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Plays the next playlist entry. On the last entry it replays the current one. For example,
     * with 5 videos and index 4, the test 4 > 4 fails and index 4 plays again.
     */
    public void next() {

        // Disables next and back for 800 ms so rapid taps cannot skip several entries.
        new AsyncTaskRunner().execute();


        Log.e("", "next");
        if ((VideoHome.totalsongs - 1) > VideoHome.playingsong) {
            VideoHome.playingsong = VideoHome.playingsong + 1;
            VideoInfo e = Constant.listViewList.get(VideoHome.playingsong);
            String urlpath = e.getPath();
            // The duration comes from the playlist entry before playVideo, which sets the seek bar
            // maximum from it.
            vDuration = e.getDuration();
            songname.setText(e.getTitle());
            playVideo(urlpath);
            // The previous video's subtitle text is cleared. The new text comes from the
            // timed-text listener once the next file is prepared.
            subtitles.setText("");
            subtitlesdown.setText("");
            Log.e("", "next1");

        } else {
            VideoInfo e = Constant.listViewList.get(VideoHome.playingsong);
            String urlpath = e.getPath();
            vDuration = e.getDuration();
            songname.setText(e.getTitle());
            playVideo(urlpath);
            subtitles.setText("");
            subtitlesdown.setText("");


        }


    }

    /**
     * Plays the previous playlist entry. At index 0 it replays the first entry.
     */
    public void back() {
        new AsyncTaskRunner().execute();
        if ((VideoHome.playingsong) > 0) {
            VideoHome.playingsong = VideoHome.playingsong - 1;
            VideoInfo e = Constant.listViewList.get(VideoHome.playingsong);
            String urlpath = e.getPath();
            vDuration = e.getDuration();
            songname.setText(e.getTitle());
            playVideo(urlpath);
            subtitles.setText("");
            subtitlesdown.setText("");


        } else {
            VideoInfo e = Constant.listViewList.get(VideoHome.playingsong);
            String urlpath = e.getPath();
            vDuration = e.getDuration();
            songname.setText(e.getTitle());
            playVideo(urlpath);
            subtitles.setText("");
            subtitlesdown.setText("");


        }


    }

    /**
     * Toggles the brightness panel. Opening it closes the equalizer, zoom, subtitle, language and
     * options panels and clears eqa.
     */
    public void brightnessmain(View v) {
        if (bri == 0) {
            equalizerimage.setImageResource(R.drawable.equalizer);

            brightnessimage.setImageResource(R.drawable.brightness_onclick);
            findViewById(R.id.brightnessbase).setVisibility(View.VISIBLE);
            findViewById(R.id.equa).setVisibility(View.GONE);
            findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
            findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
            findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
            findViewById(R.id.optionclick).setVisibility(View.GONE);
            eqa = 0;


            bri = 1;

        } else {


            findViewById(R.id.brightnessbase).setVisibility(View.GONE);
            brightnessimage.setImageResource(R.drawable.brightness_onclicck);
            bri = 0;

        }


    }

    /**
     * Toggles the equalizer panel. Opening it closes the brightness panel and every dialog, and
     * resets the brightness icon.
     */
    public void equalizermain(View v) {


        if (eqa == 0) {
            equalizerimage.setImageResource(R.drawable.equalizer_onclick);
            brightnessimage.setImageResource(R.drawable.brightness_onclicck);
            findViewById(R.id.brightnessbase).setVisibility(View.GONE);
            bri = 0;
            findViewById(R.id.equa).setVisibility(View.VISIBLE);
            eqa = 1;
            findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
            findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
            findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
            findViewById(R.id.optionclick).setVisibility(View.GONE);

        } else {

            equalizerimage.setImageResource(R.drawable.equalizer);
            findViewById(R.id.equa).setVisibility(View.GONE);

            eqa = 0;


        }


    }

    /**
     * Toggles the options panel. Opening it closes the brightness and equalizer panels and resets
     * their icons and flags.
     */
    public void optionopen(View v) {


        if (op == 0) {

            setting.setImageResource(R.drawable.setting_onclick);
            findViewById(R.id.optionclick).setVisibility(View.VISIBLE);
            findViewById(R.id.brightnessbase).setVisibility(View.GONE);
            bri = 0;
            findViewById(R.id.equa).setVisibility(View.GONE);
            brightnessimage.setImageResource(R.drawable.brightness_onclicck);
            equalizerimage.setImageResource(R.drawable.equalizer);

            eqa = 0;
            op = 1;

        } else {
            if (op == 1) {
                setting.setImageResource(R.drawable.setting);
                findViewById(R.id.optionclick).setVisibility(View.GONE);


                op = 0;
            }

        }

    }

    /**
     * Toggles the zoom dialog after closing the language and subtitle dialogs.
     */
    public void zoomopen(View v) {

        findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
        findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);

        if (findViewById(R.id.zoomdialogbox).getVisibility() == View.VISIBLE) {
            findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
        } else {
            findViewById(R.id.zoomdialogbox).setVisibility(View.VISIBLE);

        }

    }

    public void languageopen(View v) {

        // Probe how many distinct audio tracks the player accepts, then go back to the chosen one
        int chosenaudio = videoView.getAudioTrack();
        videoView.setAudioTrack(1);
        int oneaudio = videoView.getAudioTrack();
        videoView.setAudioTrack(2);
        int twoaudio = videoView.getAudioTrack();
        videoView.setAudioTrack(3);
        int threeaudio = videoView.getAudioTrack();
        videoView.setAudioTrack(chosenaudio);
        // Equal readings mean the player stayed on the same track. For example, readings 1, 2, 2
        // show r2 and hide r3. Readings 1, 1, 1 hide both.
        if (oneaudio == twoaudio) {
            findViewById(R.id.r2).setVisibility(View.GONE);
            findViewById(R.id.r3).setVisibility(View.GONE);
        } else if (twoaudio == threeaudio) {
            findViewById(R.id.r2).setVisibility(View.VISIBLE);
            findViewById(R.id.r3).setVisibility(View.GONE);
        } else {
            findViewById(R.id.r2).setVisibility(View.VISIBLE);
            findViewById(R.id.r3).setVisibility(View.VISIBLE);
        }

        // After the rows are set, the language dialog is toggled and the other two dialogs are
        // closed.
        findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
        findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
        if (findViewById(R.id.languagedialogbox).getVisibility() == View.VISIBLE) {
            findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
        } else {
            findViewById(R.id.languagedialogbox).setVisibility(View.VISIBLE);

        }


    }

    /**
     * Toggles the subtitle dialog after closing the language and zoom dialogs.
     */
    public void subtitlesopen(View v) {

        findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
        findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
        if (findViewById(R.id.subtitledialogbox).getVisibility() == View.GONE) {
            findViewById(R.id.subtitledialogbox).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);

        }
    }

    /**
     * Handles every radio choice in the zoom, subtitle and audio-track dialogs, based on the id of
     * the view that was tapped.
     */
    public void zoomonoff(View v) {

        ImageView zoom50 = (ImageView) findViewById(R.id.zo50);
        ImageView enable = (ImageView) findViewById(R.id.ena);
        ImageView disable = (ImageView) findViewById(R.id.dis);
        ImageView zoom100 = (ImageView) findViewById(R.id.zo100);
        ImageView zoom150 = (ImageView) findViewById(R.id.zo150);
        ImageView zoom200 = (ImageView) findViewById(R.id.zo200);
        ImageView zoom250 = (ImageView) findViewById(R.id.zo250);

        ImageView track1 = (ImageView) findViewById(R.id.tr1);
        ImageView track2 = (ImageView) findViewById(R.id.tr2);
        ImageView track3 = (ImageView) findViewById(R.id.tr3);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        switch (v.getId()) {

            case R.id.ena:
                enable.setImageResource(R.drawable.radio_on);
                disable.setImageResource(R.drawable.radio_off);
                // Turns subtitles on while the controls are open. If the .srt file is missing,
                // only the radio icons go back to off. The flags stay on, and the toast explains
                // what is missing.
                openState = 1;
                subtitlesDisabled = 0;
                // subtitleFile is set in onPrepared, so this choice depends on the video having
                // been prepared.
                if (subtitleFile.exists()) {
                    Log.e("", "having subtitles");
                } else {
                    Toast.makeText(this, "Subtitles Not Found.\nDownload and copy subtitles in same folder", Toast.LENGTH_SHORT).show();
                    enable.setImageResource(R.drawable.radio_off);
                    disable.setImageResource(R.drawable.radio_on);

                }
                subtitlesopenorclose();
                break;
            case R.id.dis:
                enable.setImageResource(R.drawable.radio_off);
                disable.setImageResource(R.drawable.radio_on);
                // openState 2 with subtitlesDisabled 1 is the case where subtitlesopenorclose
                // hides both subtitle views.
                openState = 2;
                subtitlesDisabled = 1;
                subtitlesopenorclose();
                break;
            case R.id.zo50:

                zoom50.setImageResource(R.drawable.radio_on);
                zoom100.setImageResource(R.drawable.radio_off);
                zoom150.setImageResource(R.drawable.radio_off);
                zoom200.setImageResource(R.drawable.radio_off);
                zoom250.setImageResource(R.drawable.radio_off);

                // The height is kept full and the width is a share of the last measured screen
                // width. For 1920: zo50 gives 960, zo100 1280, zo150 1920, zo200 1344 and zo250
                // 1728.
                params.width = screenWidth / 2;
                params.height = screenHeight;
                videoView.setLayoutParams(params);
                break;

            case R.id.zo100:
                zoom100.setImageResource(R.drawable.radio_on);
                zoom50.setImageResource(R.drawable.radio_off);
                zoom150.setImageResource(R.drawable.radio_off);
                zoom200.setImageResource(R.drawable.radio_off);
                zoom250.setImageResource(R.drawable.radio_off);

                params.height = screenHeight;
                params.width = (int) (screenWidth * (2.0 / 3.0));
                videoView.setLayoutParams(params);


                break;
            case R.id.zo150:
                zoom150.setImageResource(R.drawable.radio_on);
                zoom100.setImageResource(R.drawable.radio_off);
                zoom50.setImageResource(R.drawable.radio_off);
                zoom200.setImageResource(R.drawable.radio_off);
                zoom250.setImageResource(R.drawable.radio_off);
                params.height = screenHeight;
                params.width = screenWidth;
                videoView.setLayoutParams(params);
                break;
            case R.id.zo200:
                zoom200.setImageResource(R.drawable.radio_on);
                zoom100.setImageResource(R.drawable.radio_off);
                zoom150.setImageResource(R.drawable.radio_off);
                zoom50.setImageResource(R.drawable.radio_off);
                zoom250.setImageResource(R.drawable.radio_off);
                params.height = screenHeight;
                params.width = (int) (screenWidth * (7.0 / 10.0));

                videoView.setLayoutParams(params);
                break;
            case R.id.zo250:
                zoom250.setImageResource(R.drawable.radio_on);
                zoom200.setImageResource(R.drawable.radio_off);
                zoom100.setImageResource(R.drawable.radio_off);
                zoom150.setImageResource(R.drawable.radio_off);
                zoom50.setImageResource(R.drawable.radio_off);
                params.height = screenHeight;
                params.width = screenWidth - (screenWidth / 10);
                videoView.setLayoutParams(params);
                break;

            case R.id.tr1:
                track1.setImageResource(R.drawable.radio_on);
                track2.setImageResource(R.drawable.radio_off);
                track3.setImageResource(R.drawable.radio_off);
                // Track numbers 1 to 3 are passed to the player as they stand, matching the rows
                // that languageopen shows.
                videoView.setAudioTrack(1);
                Log.e("audio track", " tr1 " + videoView.getBufferPercentage());
                break;
            case R.id.tr2:
                track1.setImageResource(R.drawable.radio_off);
                track2.setImageResource(R.drawable.radio_on);
                track3.setImageResource(R.drawable.radio_off);
                videoView.setAudioTrack(2);
                Log.e("audio track", " tr1 " + videoView.getAudioTrack());
                break;
            case R.id.tr3:
                track1.setImageResource(R.drawable.radio_off);
                track2.setImageResource(R.drawable.radio_off);
                track3.setImageResource(R.drawable.radio_on);
                videoView.setAudioTrack(3);
                break;

        }

    }


    @Override
    protected void onPause() {
        // Clears the four overlay fields when the screen leaves the foreground.
        redLayer = null;
        greenLayer = null;
        blueLayer = null;
        dimLayer = null;


        // The position is saved before the pause so onRestart can seek back to it.
        savedPosition = videoView.getCurrentPosition();

        videoView.pause();
        super.onPause();
        // Set false after the pause. The next timer tick sees it and cancels the timer.
        active = false;
    }


    @Override
    protected void onRestart() {
        // Seeks first, then starts a fresh timer. Its first tick comes 1 s later, after active has
        // been set back to true.
        videoView.seekTo(savedPosition);

        startingUp();
        active = true;


        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The last video's equalizer is released with the screen.
        if (equalizer != null) {
            equalizer.release();
        }
        super.onDestroy();
    }


    /**
     * Formats milliseconds as hh:mm:ss. For example, 3725000 gives 1 h, 2 min and 5 s, which is
     * "01:02:05". Hours above 99 print with more digits.
     */
    private String getTimeString(long millis) {
        StringBuffer buf = new StringBuffer();

        int hours = (int) (millis / (1000 * 60 * 60));
        int minutes = (int) ((millis % (1000 * 60 * 60)) / (1000 * 60));
        int seconds = (int) (((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000);

        buf.append(String.format("%02d", hours)).append(":")
                .append(String.format("%02d", minutes)).append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    Timer progressTimer;

    private void startingUp() {

        // The total label and the custom font are applied here because a new video may have a new
        // vDuration.
        totaltime.setText(getTimeString(vDuration));
        totaltime.setTypeface(type);
        currenttime.setTypeface(type);
        songname.setTypeface(type);

        // Each call replaces the Timer with a new one, which ticks every 100 ms, after a 1 s delay,
        // until it is replaced or sees active == false on a tick and cancels itself.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        Timer t = new Timer();
        progressTimer = t;
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (active) {
                    // The Timer runs on its own thread, so view updates are posted to the UI
                    // thread.
                    PlayingVideo.this.runOnUiThread(new Runnable() {
                        public void run() {
                            int curPosition = (int) videoView.getCurrentPosition();

                            // The SeekBar clamps progress to its maximum, vDuration.
                            seek_bar.setProgress(curPosition);
                            currenttime.setText(getTimeString(curPosition));
                            // Playback ends once the position reaches a known vDuration. The
                            // activity then returns to VideoHome and finishes.
                            if (vDuration > 0 && curPosition >= vDuration) {
                                startActivity(new Intent(PlayingVideo.this, VideoHome.class));

                                finish();

                            }


                        }
                    });
                } else {
                    t.cancel();
                }
            }

        }, 1000, 100);
    }

    /**
     * Shared slider listener. A band slider sets its own band to mineq + progress. The master
     * slider sets bands 0 and 3 to that level and bands 1, 2 and 4 to a third of it. It also runs
     * for setProgress calls made in code.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        switch (seekBar.getId()) {

            case R.id.equilizer_Band1:
                equalizer.setBandLevel((short) 0, (short) (mineq + progressValue));
                break;
            case R.id.equilizer_Band2:
                equalizer.setBandLevel((short) 1, (short) (mineq + progressValue));
                break;
            case R.id.equilizer_Band3:
                equalizer.setBandLevel((short) 2, (short) (mineq + progressValue));
                break;
            case R.id.equilizer_Band4:
                equalizer.setBandLevel((short) 3, (short) (mineq + progressValue));
                break;

            case R.id.equilizer_Band5:
                equalizer.setBandLevel((short) 4, (short) (mineq + progressValue));
                break;
            case R.id.equalizermain:
                equalizer.setBandLevel((short) 0, (short) (mineq + progressValue));
                // Java division truncates toward zero. For example, with mineq -1500 and progress
                // 2400, the level is 900 and these bands get 300. With progress 600 they get -300.
                equalizer.setBandLevel((short) 1, (short) ((short) (mineq + progressValue) / 3));
                equalizer.setBandLevel((short) 2, (short) ((short) (mineq + progressValue) / 3));
                equalizer.setBandLevel((short) 3, (short) (mineq + progressValue));
                equalizer.setBandLevel((short) 4, (short) ((short) (mineq + progressValue) / 3));
                break;
        }
    }

    /**
     * Hides the controls like allclose, but it leaves the option button and the volume/brightness
     * indicator as they are. The touch listener then only toggles the top bar.
     */
    public void lockscreen() {

        findViewById(R.id.cinema).setVisibility(View.GONE);
        findViewById(R.id.last).setVisibility(View.GONE);
        last.startAnimation(animrightout);
        findViewById(R.id.below).setVisibility(View.INVISIBLE);
        findViewById(R.id.changeori).setVisibility(View.GONE);


        openState = 0;
        subtitlesopenorclose();
        below.startAnimation(animBDown);
        top.startAnimation(animTUp);
        findViewById(R.id.top).setVisibility(View.GONE);
        findViewById(R.id.changeori).setVisibility(View.GONE);
        findViewById(R.id.optionclick).setVisibility(View.GONE);
        op = 0;
        findViewById(R.id.equa).setVisibility(View.GONE);
        eqa = 0;
        findViewById(R.id.brightnessbase).setVisibility(View.GONE);
        brightnessimage.setImageResource(R.drawable.brightness_onclicck);
        equalizerimage.setImageResource(R.drawable.equalizer);
        bri = 0;

        findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
        findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
        findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
    }


    public void unlockscreen() {
        openall();
    }

    /**
     * Locks only when unlocked. It shows the unlock button and sets locked, which the touch
     * listener checks.
     */
    public void locker(View v) {
        if (locked == 0) {
            lockscreen();
            unlocker.setVisibility(View.VISIBLE);
            locked = 1;
        }


    }

    /**
     * Unlocks only when locked. It reopens the controls and hides the unlock button.
     */
    public void unlocker(View v) {
        if (locked != 0) {
            unlockscreen();
            unlocker.setVisibility(View.INVISIBLE);
            locked = 0;

        }

    }

    /**
     * Returns to VideoHome. Playback is stopped before finish so the sound ends at once.
     */
    public void onback(View v) {
        Intent intent = new Intent(PlayingVideo.this, VideoHome.class);
        startActivity(intent);
        videoView.stopPlayback();
        finish();
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);

    }

    /**
     * Switches between the preset list and the single-slider layout, tracked by oe.
     */
    public void openequalizer(View v) {


        if (oe == 1) {

            findViewById(R.id.multieqal).setVisibility(View.VISIBLE);
            findViewById(R.id.equilizer_layout_1).setVisibility(View.GONE);
            findViewById(R.id.equalizermain).setVisibility(View.GONE);
            oe = 0;
        } else {
            findViewById(R.id.multieqal).setVisibility(View.GONE);
            findViewById(R.id.equilizer_layout_1).setVisibility(View.VISIBLE);
            findViewById(R.id.equalizermain).setVisibility(View.VISIBLE);
            oe = 1;

        }

    }

    /**
     * Applies a numbered preset. The numbers 0 to 9 are passed as they stand, and the text shown
     * is this screen's label for the button. Afterwards the slider layout is shown and the five
     * band sliders are matched to the preset's levels.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal:
                equalizer.usePreset((short) 0);
                playingequalizer.setText("Normal");
                break;
            case R.id.classic:
                equalizer.usePreset((short) 1);
                playingequalizer.setText("Classic");
                break;
            case R.id.dance:
                equalizer.usePreset((short) 2);
                playingequalizer.setText("Dance");
                break;
            case R.id.flat:
                equalizer.usePreset((short) 3);
                playingequalizer.setText("Flat");
                break;
            case R.id.folk:
                equalizer.usePreset((short) 4);
                playingequalizer.setText("Folk");
                break;
            case R.id.heavymetal:
                equalizer.usePreset((short) 5);
                playingequalizer.setText("HeavyMetal");
                break;
            case R.id.hiphop:
                equalizer.usePreset((short) 6);
                playingequalizer.setText("HipHop");
                break;
            case R.id.jazz:
                equalizer.usePreset((short) 7);
                playingequalizer.setText("Jazz");
                break;
            case R.id.pop:
                equalizer.usePreset((short) 8);
                playingequalizer.setText("Pop");
                break;
            case R.id.rock:
                equalizer.usePreset((short) 9);
                playingequalizer.setText("Rock");
                break;

        }
        findViewById(R.id.multieqal).setVisibility(View.GONE);
        findViewById(R.id.equilizer_layout_1).setVisibility(View.VISIBLE);
        findViewById(R.id.equalizermain).setVisibility(View.VISIBLE);

        // The preset has changed the band levels. Reading them here lets the sliders match, and
        // the setProgress calls then write those same levels back.
        for (int j = 0; j < 5; j++) {
            bandValue[j] = equalizer.getBandLevel((short) j);
        }
        // Band levels less mineq give slider progress, as in initializeequalizer.
        seekbar1.setProgress(bandValue[0] - mineq);
        seekbar2.setProgress(bandValue[1] - mineq);
        seekbar3.setProgress(bandValue[2] - mineq);
        seekbar4.setProgress(bandValue[3] - mineq);
        seekbar5.setProgress(bandValue[4] - mineq);
        seekbar1.updateThumb();
        seekbar2.updateThumb();
        seekbar3.updateThumb();
        seekbar4.updateThumb();
        seekbar5.updateThumb();


    }

    Thread timer;

    // Hides the controls after a delay unless a dialog is open or the user is seeking
    private void hiding() {

        // Marks a hide as pending before the thread starts, so a second openall does not start
        // another thread.
        thre = 1;
        timer = new Thread() {
            public void run() {
                do {
                    try {
                        // Waits 14 s off the UI thread. The views are checked and changed only
                        // inside runOnUiThread.
                        sleep(14000);


                        PlayingVideo.this.runOnUiThread(new Runnable() {

                            public void run() {
                                if (!(findViewById(R.id.equa).getVisibility() == View.VISIBLE) && !(findViewById(R.id.brightnessbase).getVisibility() == View.VISIBLE) && !(findViewById(R.id.zoomdialogbox).getVisibility() == View.VISIBLE) && !(findViewById(R.id.languagedialogbox).getVisibility() == View.VISIBLE) && !(findViewById(R.id.subtitledialogbox).getVisibility() == View.VISIBLE) && !(findViewById(R.id.optionclick).getVisibility() == View.VISIBLE)) {
                                    // If the controls are already hidden, only the flags are reset
                                    // so a later openall can schedule again.
                                    if (findViewById(R.id.last).getVisibility() == View.GONE) {

                                        thre = 0;
                                        hide = 0;

                                    } else if (seekhai) {

                                        // A drag started during the wait delays hiding. The flag
                                        // is cleared so the next round can hide.
                                        thre = 0;
                                        hide = 0;
                                        seekhai = false;

                                    } else {
                                        // Hides the controls much as allclose does. Both flags are
                                        // reset so openall can schedule a new hide.
                                        findViewById(R.id.option).setVisibility(View.VISIBLE);
                                        findViewById(R.id.cinema).setVisibility(View.GONE);
                                        findViewById(R.id.last).setVisibility(View.GONE);
                                        last.startAnimation(animrightout);
                                        findViewById(R.id.below).setVisibility(View.INVISIBLE);
                                        findViewById(R.id.changeori).setVisibility(View.GONE);

                                        openState = 0;
                                        subtitlesopenorclose();
                                        below.startAnimation(animBDown);
                                        top.startAnimation(animTUp);
                                        findViewById(R.id.top).setVisibility(View.GONE);



                                        findViewById(R.id.optionclick).setVisibility(View.GONE);
                                        op = 0;

                                        findViewById(R.id.equa).setVisibility(View.GONE);
                                        eqa = 0;
                                        findViewById(R.id.brightnessbase).setVisibility(View.GONE);
                                        bri = 0;
                                        findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
                                        findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
                                        hide = 0;
                                        thre = 0;
                                        findViewById(R.id.centrebrightandvolume).setVisibility(View.GONE);

                                    }

                                } else {
                                    // An open panel or dialog keeps the controls visible. The
                                    // flags are reset so a later openall can try again.
                                    thre = 0;
                                    hide = 0;

                                }
                            }

                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An interrupted sleep, or any other exception, ends the thread without
                        // hiding.
                        return;
                    }
                } while (hide == 1);
            }
        };
        timer.start();
    }

    SharedPreferences movedtobig;

    /**
     * Saves the current video and position to the default preferences, launches the small-player
     * screen with an implicit intent action and finishes. Only the direct branch writes "urlpath",
     * the key onCreate checks when restoring.
     */
    public void resizetoSmall(View v) {


        if (data != null || direct == 1) {
            movedtobig = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = movedtobig.edit();


            // The position is saved in milliseconds so onCreate can seek straight to it.
            int currenttime = (int) videoView.getCurrentPosition();

            editor.putInt("currenttime", currenttime);
            editor.putInt("total", vDuration);
            editor.putInt("confirm", 1);
            if (data == null) {
                // With no intent data the video came from restored state, so the saved title and
                // URL are written again.
                editor.putString("title", namecopy);
                editor.putString("urlpath", urii);
            } else {
                editor.putString("title", getFilename(data));
                editor.putString("urlpath", data.toString());
            }
            editor.commit();


        } else {


            movedtobig = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = movedtobig.edit();


            int index = VideoHome.playingsong;
            int currenttime = (int) videoView.getCurrentPosition();


            // A playlist video is saved by its index, with confirm 0 to mark the playlist case.
            editor.putInt("index", index);
            editor.putInt("currenttime", currenttime);
            editor.putInt("confirm", 0);
            editor.commit();

        }
        Intent i = new Intent("com.resize.outstanding.intent.action.Launch");
        startActivity(i);
        finish();

        overridePendingTransition(0, R.anim.zoomin);
    }

    @Override
    public void onBackPressed() {

        // A direct video has no playlist screen to return to, so back just finishes.
        if (direct == 1) {
            finish();
        } else if (findViewById(R.id.helpneed).getVisibility() == View.VISIBLE) {
            findViewById(R.id.helpneed).setVisibility(View.GONE);
        } else if (!(findViewById(R.id.equa).getVisibility() == View.VISIBLE) && !(findViewById(R.id.brightnessbase).getVisibility() == View.VISIBLE) && !(findViewById(R.id.zoomdialogbox).getVisibility() == View.VISIBLE) && !(findViewById(R.id.languagedialogbox).getVisibility() == View.VISIBLE) && !(findViewById(R.id.subtitledialogbox).getVisibility() == View.VISIBLE) && !(findViewById(R.id.optionclick).getVisibility() == View.VISIBLE)) {
            counter++;
            startActivity(new Intent(PlayingVideo.this, VideoHome.class));
            finish();
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        } else {
            findViewById(R.id.equa).setVisibility(View.GONE);
            findViewById(R.id.brightnessbase).setVisibility(View.GONE);
            findViewById(R.id.zoomdialogbox).setVisibility(View.GONE);
            findViewById(R.id.languagedialogbox).setVisibility(View.GONE);
            findViewById(R.id.subtitledialogbox).setVisibility(View.GONE);
            findViewById(R.id.optionclick).setVisibility(View.GONE);

        }

    }

    /**
     * Chooses which subtitle view is visible from openState and subtitlesDisabled. Any pair that
     * matches no branch leaves the views as they are. For example, openState 1 with
     * subtitlesDisabled 1 keeps both hidden after a disable.
     */
    public void subtitlesopenorclose() {

        if (openState == 1 && subtitlesDisabled == 0) {
            findViewById(R.id.subtitles).setVisibility(View.VISIBLE);
            findViewById(R.id.subtitlesdown).setVisibility(View.GONE);
        } else if (openState == 2 && subtitlesDisabled == 1) {
            findViewById(R.id.subtitles).setVisibility(View.GONE);
            findViewById(R.id.subtitlesdown).setVisibility(View.GONE);
        } else if (openState == 0 && subtitlesDisabled == 0) {
            findViewById(R.id.subtitles).setVisibility(View.GONE);
            findViewById(R.id.subtitlesdown).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets a display name for a URI. For a file URI it is the last path segment, for example
     * "clip.mp4". For a content URI it is the MediaStore title. Any other scheme gives null, and a
     * URI without a scheme makes scheme.equals throw.
     */
    public String getFilename(Uri uri) {
        Context context = getApplicationContext();
        String scheme = uri.getScheme();
        String filename = null;

        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            filename = uri.getLastPathSegment();
        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Video.Media.TITLE}, null, null,
                    null);

            // An empty or null cursor leaves the name null. The cursor is closed whenever one was
            // returned.
            if (cursor != null && cursor.getCount() != 0) {
                int columnIndex = cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.TITLE);
                cursor.moveToFirst();
                filename = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return filename;
    }


    /**
     * Shows the help overlay on the first launch only. The flag is stored in a private preference
     * file so later launches skip it.
     */
    public void runonetime() {
        SharedPreferences pref = getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE);
        boolean first_boot = pref.getBoolean("firstboot", true);
        if (first_boot) {
            findViewById(R.id.helpneed).setVisibility(View.VISIBLE);
            getSharedPreferences("BOOT_PREF", Context.MODE_PRIVATE).edit().putBoolean("firstboot", false).commit();
        }
    }

    /**
     * Toggles the help overlay. onBackPressed also closes it.
     */
    public void helpkaro(View v) {
        if (findViewById(R.id.helpneed).getVisibility() == View.GONE) {
            findViewById(R.id.helpneed).setVisibility(View.VISIBLE);
        } else {

            findViewById(R.id.helpneed).setVisibility(View.GONE);

        }
    }

    /**
     * Alternates the requested orientation. It starts from landscape, so the first tap asks for
     * portrait.
     */
    public void orentationchange(View v) {
        if (orichange == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orichange = 0;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orichange = 1;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky full screen hides the status and navigation bars. After a swipe the
        // bars show briefly and then hide again by themselves.
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        final View decorView = getWindow().getDecorView();
        // The flags are applied again each time focus comes back, because dialogs or other windows
        // can clear them.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {


            decorView.setSystemUiVisibility(uiOptions);

        }
    }


    /**
     * Required by the listener interface the Activity implements. The equalizer sliders need no
     * start or stop handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Disables next and back on the UI thread, waits off it, then enables them again.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread before the wait, so the buttons are disabled at
            // once.
            next.setClickable(false);
            back.setClickable(false);

        }

        // Keeps the next/previous buttons disabled for a short moment
        @Override
        protected String doInBackground(String... params) {
            try {
                Thread.sleep(800);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread after the 800 ms sleep, so the buttons can be
            // changed here directly.
            next.setClickable(true);
            back.setClickable(true);
        }

    }
}
