/*
 * Provides the shared Robolectric setup and helpers for the app's tests. Before each test, four
 * videos go into the media content provider: one internal and three external. Helpers launch
 * VideoHome, tap a list row to capture the intent it starts, build PlayingVideo from that intent
 * and reach its views. Every PlayingVideo built through play is kept in players, so the after-step
 * can pause it. The config runs everything in landscape and replaces the platform equalizer with
 * DeviceEqualizer, whose fixed bands and presets the equalizer tests check.
 */
package com.alrira.video.player.equalizer;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.util.ArrayList;
import java.util.List;

import apkappstudio.hdvideoplayer.R;
import host.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user starts it: the media store stand-in holds a few videos, VideoHome starts
 * through the launcher intent and PlayingVideo from a row tap or an intent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.DeviceEqualizer.class, qualifiers = "land")
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final List<ActivityController<PlayingVideo>> players = new ArrayList<>();

    @Before
    public void fillMediaStore() {
        // A fresh process: no list video has been played yet.
        VideoHome.playingsong = 0;
        // The provider is registered under the authority "media", so content resolver inserts into
        // MediaStore URIs reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Durations are in milliseconds: 95000 is 1:35 and 3725000 is 1:02:05, the times the
        // player and rules tests read back.
        addVideo(MediaStore.Video.Media.INTERNAL_CONTENT_URI, "/system/media/Intro.mp4", 8000);
        addVideo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/Holiday.mp4", 95000);
        addVideo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/holi night.mp4", 3725000);
        addVideo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/Trailer.mp4", 42000);
    }

    @After
    public void pausePlayers() {
        // Ends the players' progress timers.
        for (ActivityController<PlayingVideo> player : players) {
            player.pause();
        }
    }

    /**
     * The name is the text after the last slash, and the title drops the extension, so
     * "/sdcard/Movies/holi night.mp4" gives "holi night.mp4" and "holi night". A path with no dot
     * makes lastIndexOf return -1, and that substring throws. Returns the new row's URI for
     * content intents.
     */
    static Uri addVideo(Uri volume, String path, int duration) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
        values.put(MediaStore.Video.Media.DURATION, duration);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(volume, values);
    }

    /**
     * Uses the package's launcher intent so VideoHome starts as it would from the home screen;
     * setup drives the activity through to resumed and visible.
     */
    static ActivityController<VideoHome> launchHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(VideoHome.class, launch).setup();
    }

    static VideoHome home() {
        return launchHome().get();
    }

    static Intent tapRow(VideoHome home, int position) {
        ListView list = home.findViewById(R.id.videoList);
        // The row view is built from the adapter and clicked; the click is expected to start
        // PlayingVideo.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // Takes the intent from the shadow's queue of started activities; this is null if the
        // click started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    PlayingVideo play(Intent intent) {
        // The controller is recorded before returning, so pausePlayers stops its timer even if the
        // test later fails.
        ActivityController<PlayingVideo> player = Robolectric.buildActivity(PlayingVideo.class, intent).setup();
        players.add(player);
        return player.get();
    }

    PlayingVideo playRow(int position) {
        return play(tapRow(home(), position));
    }

    static io.vov.vitamio.widget.VideoView video(PlayingVideo player) {
        return player.findViewById(R.id.videoView);
    }

    /** The device has prepared the video. */
    static void prepare(PlayingVideo player) {
        // Calls the prepared listener that PlayingVideo registered on its VideoView, handing it a
        // fresh platform MediaPlayer.
        shadowOf(video(player)).getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
    }

    /** Lets the player's progress timer tick. */
    static void tick() throws InterruptedException {
        // Real time passes first, then idle runs whatever the main looper has queued by then.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    static int image(Activity activity, int id) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so tests
        // compare against R.drawable ids.
        return shadowOf(((android.widget.ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and the point matter to
        // the views.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View view) {
        // A down and an up at the same point with nothing between, which the view takes as a tap.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
    }

    /** A device's equalizer: five bands from -1500 to 1500, ten presets whose levels differ. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * These are the levels each band reports before anything sets them; EqualizerTest expects
         * a prepared player to leave them as they are.
         */
        final short[] levels = {-300, -100, 0, 200, 400};

        @Implementation
        protected short getNumberOfBands() {
            return 5;
        }

        @Implementation
        protected short[] getBandLevelRange() {
            return new short[]{-1500, 1500};
        }

        @Implementation
        protected short getNumberOfPresets() {
            return 10;
        }

        @Implementation
        protected void setBandLevel(short band, short level) {
            // band indexes the array directly, so only bands 0 to 4 exist.
            levels[band] = level;
        }

        @Implementation
        protected short getBandLevel(short band) {
            return levels[band];
        }

        @Implementation
        protected void usePreset(short preset) {
            for (int band = 0; band < 5; band++) {
                // Preset p sets band b to (p-5)*250 + b*50. Preset 9 gives 1000, 1050 … 1200,
                // preset 5 gives 0 … 200, and preset 0 gives -1250 … -1050, all inside the range.
                levels[band] = (short) ((preset - 5) * 250 + band * 50);
            }
        }
    }
}
