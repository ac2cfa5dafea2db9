/*
 * Drives PlayingVideo as a user would, from list rows and view intents, and checks the results on
 * screen and in the platform. These include titles and times, the playing state, the stream volume
 * and system brightness after swipes, panels and their toggles, and layout sizes from the zoom
 * options. They also cover the requested orientation and the activity started when playback ends
 * or back is used. Every player is built through play, so its controller sits in players and is
 * paused after the test; tests that need the controller take it from there.
 */
package com.alrira.video.player.equalizer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import apkappstudio.hdvideoplayer.R;
import io.vov.vitamio.widget.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayingVideoTest extends AppTestBase {

    /** Drags a finger up (-1) or down (1) on the video, one step each move. */
    static void swipe(PlayingVideo player, float x, int direction, int steps) {
        View video = video(player);
        // Every swipe starts at y 160 and moves 8 pixels per step, so five steps drag 40 pixels.
        float y = 160;
        touch(video, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 0; i < steps; i++) {
            y += direction * 8;
            touch(video, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(video, MotionEvent.ACTION_UP, x, y);
    }

    static int brightness() throws Settings.SettingNotFoundException {
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    static Uri externalFile(String path, int duration) {
        Uri uri = Uri.parse("file://" + path);
        // The MediaInfo gives the platform player this duration in milliseconds and a preparation
        // delay of 0 for the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        return uri;
    }

    @Test
    public void playsWithTitleAndTimesThenReturnsHomeAtTheEnd() throws Exception {
        // Rows in order are Holiday.mp4, holi night.mp4, Trailer.mp4 and Intro.mp4, which is not
        // the order the videos were added.
        PlayingVideo player = playRow(0);
        VideoView video = video(player);
        assertEquals("Holiday.mp4", text(player, R.id.songname));
        // Player times are hours:minutes:seconds, so 95000 ms shows as 00:01:35.
        assertEquals("00:01:35", text(player, R.id.totaltime));
        assertEquals("/sdcard/Movies/Holiday.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        // After a seek and one tick, the timer has copied the position to the current-time label
        // and to the seek bar, whose progress is in milliseconds.
        video.seekTo(30000);
        tick();
        assertEquals("00:00:30", text(player, R.id.currenttime));
        assertEquals(30000, ((SeekBar) player.findViewById(R.id.videoProgress)).getProgress());
        // Seeking to the full duration makes the next tick finish the player and start VideoHome.
        video.seekTo(95000);
        tick();
        assertTrue(player.isFinishing());
        assertEquals(VideoHome.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewIntentPlaysAFileOrAMediaStoreVideoDirectly() {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(externalFile("/sdcard/Download/clip.mp4", 61000), "video/mp4");
        // Resolving the intent checks that the manifest routes a video/mp4 view intent to
        // PlayingVideo.
        assertEquals(PlayingVideo.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        PlayingVideo player = play(view);
        // A file URI takes its name from the last path segment and its duration from the platform
        // player: 61000 ms shows as 00:01:01.
        assertEquals("clip.mp4", text(player, R.id.songname));
        assertEquals("00:01:01", text(player, R.id.totaltime));
        assertEquals("file:///sdcard/Download/clip.mp4", shadowOf(video(player)).getVideoURIString());

        // A content URI instead takes the store's title, "Party" without the extension, and its
        // 7000 ms duration.
        Uri content = addVideo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/Movies/Party.mp4", 7000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), content),
                new ShadowMediaPlayer.MediaInfo(7000, 0));
        player = play(new Intent(Intent.ACTION_VIEW).setDataAndType(content, "video/mp4"));
        assertEquals("Party", text(player, R.id.songname));
        assertEquals("00:00:07", text(player, R.id.totaltime));
    }

    @Test
    public void fileThePlatformPlayerCannotOpenPlaysWithTheDurationFoundWhenPrepared() throws Exception {
        Uri file = externalFile("/sdcard/Download/clip.mkv", 61000);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), file);
        // setDataSource now throws for this file, so the duration cannot be read up front. The
        // total time must then come from the player handed to the prepared listener.
        ShadowMediaPlayer.addException(source, new IOException("unsupported format"));
        PlayingVideo player = play(new Intent(Intent.ACTION_VIEW).setDataAndType(file, "video/x-matroska"));
        assertEquals("clip.mkv", text(player, R.id.songname));
        assertEquals(file.toString(), shadowOf(video(player)).getVideoURIString());
        android.media.MediaPlayer decoder = new android.media.MediaPlayer();
        shadowOf(decoder).doSetDataSource(source);
        // The decoder holds the same source and is marked prepared, so its duration, 61000, can be
        // read from it.
        shadowOf(decoder).setState(ShadowMediaPlayer.State.PREPARED);
        shadowOf(video(player)).getOnPreparedListener().onPrepared(decoder);
        assertEquals("00:01:01", text(player, R.id.totaltime));
    }

    @Test
    public void pauseResumeSeekAndNextPreviousWalkTheList() {
        // Row 3 is Intro.mp4, the last row.
        PlayingVideo player = playRow(3);
        VideoView video = video(player);
        player.findViewById(R.id.btnPauseResume).performClick();
        assertFalse(video.isPlaying());
        // Paused shows the play icon and playing shows the pause icon.
        assertEquals(R.drawable.plays, image(player, R.id.btnPauseResume));
        player.findViewById(R.id.btnPauseResume).performClick();
        assertTrue(video.isPlaying());
        assertEquals(R.drawable.pauses, image(player, R.id.btnPauseResume));

        SeekBar bar = player.findViewById(R.id.videoProgress);
        // A tap at the bar's middle seeks, and the video's position must equal the bar's progress,
        // so the change reaches the video.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f);
        assertTrue(bar.getProgress() > 0);
        assertEquals(bar.getProgress(), video.getCurrentPosition());

        // Next at the last row stays on Intro.mp4. Previous steps back through Trailer.mp4 and
        // holi night.mp4 to Holiday.mp4, and one more previous stays at row 0.
        String[] walk = {"Intro.mp4", "Trailer.mp4", "holi night.mp4", "Holiday.mp4", "Holiday.mp4"};
        for (int i = 0; i < walk.length; i++) {
            player.findViewById(i == 0 ? R.id.next : R.id.previous).performClick();
            assertEquals(walk[i], text(player, R.id.songname));
        }
        // After the walk, the video source is Holiday.mp4's path, the row 0 file.
        assertEquals("/sdcard/Movies/Holiday.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void swipesStepVolumeOnTheRightAndBrightnessOnTheLeft() throws Exception {
        PlayingVideo player = playRow(0);
        // The root's width splits the screen: three quarters of it lies in the right half and one
        // quarter in the left.
        int width = player.findViewById(R.id.total).getWidth();
        AudioManager audio = player.getSystemService(AudioManager.class);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // One 8-pixel upward step on the right half raises STREAM_MUSIC by one, and a downward
        // step lowers it back.
        swipe(player, width * 3 / 4f, -1, 1);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("" + volume, text(player, R.id.upanddowntext));
        swipe(player, width * 3 / 4f, 1, 1);
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        swipe(player, width / 4f, -1, 1);
        // On the left half the same drags change the system brightness setting, which runs 0 to
        // 255; the values and labels after each step are pinned here.
        assertEquals(204, brightness());
        assertEquals("78 %", text(player, R.id.upanddowntext));
        swipe(player, width / 4f, 1, 1);
        assertEquals(203, brightness());
        assertEquals("84 %", text(player, R.id.upanddowntext));
    }

    @Test
    public void brightnessStepsStopAtBothEnds() throws Exception {
        PlayingVideo player = playRow(0);
        float left = player.findViewById(R.id.total).getWidth() / 4f;
        // Five upward steps reach the top, 255, and sixteen downward steps reach 0; one more step
        // leaves it at 0 rather than going below.
        swipe(player, left, -1, 5);
        assertEquals(255, brightness());
        assertEquals("100 %", text(player, R.id.upanddowntext));
        swipe(player, left, 1, 16);
        assertEquals(0, brightness());
        swipe(player, left, 1, 1);
        assertEquals(0, brightness());
        assertEquals("6 %", text(player, R.id.upanddowntext));
    }

    @Test
    public void tapTogglesControlsThatHideAfter14Seconds() throws Exception {
        PlayingVideo player = playRow(0);
        // At start, the bottom bar and top bar are gone and the below bar is invisible.
        assertEquals(View.GONE, visibility(player, R.id.last));
        assertEquals(View.GONE, visibility(player, R.id.top));
        assertEquals(View.INVISIBLE, visibility(player, R.id.below));
        tap(video(player));
        assertEquals(View.VISIBLE, visibility(player, R.id.last));
        assertEquals(View.VISIBLE, visibility(player, R.id.below));
        // Sleeps past 14 seconds of real time, then runs the main looper so the queued hide takes
        // effect.
        Thread.sleep(15000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(player, R.id.last));
        assertEquals(View.GONE, visibility(player, R.id.top));
    }

    @Test
    public void brightnessSliderWritesTheSystemBrightness() throws Exception {
        PlayingVideo player = playRow(0);
        // The brightness button opens its panel and swaps to the pressed icon; progress 100 on the
        // panel's slider is stored as 200 in the setting.
        player.findViewById(R.id.brightness).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.brightnessbase));
        assertEquals(R.drawable.brightness_onclick, image(player, R.id.brightness));
        ((SeekBar) player.findViewById(R.id.brightnessmain)).setProgress(100);
        assertEquals(200, brightness());
    }

    @Test
    public void optionsSetZoomSizesAndOpenTrackAndSubtitleChoices() {
        PlayingVideo player = playRow(0);
        tap(video(player));
        // The width is read after the tap has shown the controls.
        int width = player.findViewById(R.id.total).getWidth();
        player.findViewById(R.id.option).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.optionclick));
        ViewGroup options = player.findViewById(R.id.optionclick);
        // The option rows by child index are 0 zoom, 1 the language box and 2 subtitles; opening
        // one hides the one shown before.
        options.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.zoomdialogbox));
        player.findViewById(R.id.zo100).performClick();
        // zo100 sets the video width to two thirds of the root width, truncated to int. zo250 sets
        // it to the width less a tenth, using integer division. The radio icons follow the choice.
        assertEquals((int) (width * (2.0 / 3.0)), video(player).getLayoutParams().width);
        assertEquals(R.drawable.radio_on, image(player, R.id.zo100));
        player.findViewById(R.id.zo250).performClick();
        assertEquals(width - width / 10, video(player).getLayoutParams().width);
        assertEquals(R.drawable.radio_off, image(player, R.id.zo100));

        options.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.languagedialogbox));
        assertEquals(View.GONE, visibility(player, R.id.zoomdialogbox));
        options.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.subtitledialogbox));
        assertEquals(View.GONE, visibility(player, R.id.languagedialogbox));
    }

    @Test
    public void aspectButtonTogglesScaleAndZoom() {
        PlayingVideo player = playRow(0);
        int height = player.findViewById(R.id.total).getHeight();
        player.findViewById(R.id.zoom).performClick();
        // Sizes come from the root height: the first click gives 1.25 × height and the second 16/9
        // × height, and the height stays the root height.
        assertEquals((int) (height * 1.25f), video(player).getLayoutParams().width);
        assertEquals(height, video(player).getLayoutParams().height);
        assertEquals(R.drawable.ratio1s, image(player, R.id.zoom));
        player.findViewById(R.id.zoom).performClick();
        assertEquals((int) (height * 16f / 9f), video(player).getLayoutParams().width);
        assertEquals(R.drawable.ratios, image(player, R.id.zoom));
    }

    @Test
    public void lockOrientationHelpAndRate() {
        PlayingVideo player = playRow(0);
        assertEquals(View.VISIBLE, visibility(player, R.id.helpneed));
        // Help shows on the first play; a click on it hides it, and the help button brings it
        // back.
        player.findViewById(R.id.helpneed).performClick();
        assertEquals(View.GONE, visibility(player, R.id.helpneed));
        player.findViewById(R.id.help).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.helpneed));

        // Locking hides the bottom bar and shows the unlock button. While locked, a tap shows only
        // the top bar. Unlocking restores the bottom bar and makes the unlock button invisible.
        player.findViewById(R.id.lockerr).performClick();
        assertEquals(View.GONE, visibility(player, R.id.last));
        assertEquals(View.VISIBLE, visibility(player, R.id.unlocker));
        tap(video(player));
        assertEquals(View.VISIBLE, visibility(player, R.id.top));
        assertEquals(View.GONE, visibility(player, R.id.last));
        player.findViewById(R.id.unlocker).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.last));
        assertEquals(View.INVISIBLE, visibility(player, R.id.unlocker));

        // Each click flips the requested orientation between portrait and landscape.
        player.findViewById(R.id.changeori).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.findViewById(R.id.changeori).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // Rate starts a view intent for the app's store listing.
        player.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.alrira.video.player.equalizer",
                shadowOf(player).getNextStartedActivity().getDataString());
        // A second player, from row 1, starts with help hidden, so help does not show again once
        // closed.
        assertEquals(View.GONE, visibility(playRow(1), R.id.helpneed));
    }

    @Test
    public void backButtonReturnsHome() {
        PlayingVideo player = playRow(0);
        // The back button both finishes and starts VideoHome, rather than only finishing.
        player.findViewById(R.id.backbutton).performClick();
        assertTrue(player.isFinishing());
        assertEquals(VideoHome.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyClosesHelpThenPanelsThenReturnsHome() {
        PlayingVideo player = playRow(0);
        // Back presses go in order: the first closes help, the next closes the open equalizer
        // panel without finishing, and the third finishes and starts VideoHome.
        player.onBackPressed();
        assertEquals(View.GONE, visibility(player, R.id.helpneed));
        player.findViewById(R.id.equalizer).performClick();
        player.onBackPressed();
        assertEquals(View.GONE, visibility(player, R.id.equa));
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(VideoHome.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pauseAndReturnKeepThePosition() {
        PlayingVideo player = playRow(0);
        ActivityController<PlayingVideo> controller = players.get(0);
        video(player).seekTo(40000);
        // pause then stop sends the activity to the background, the same path as leaving the app.
        controller.pause().stop();
        // The device lets go of the video's position with its surface.
        video(player).seekTo(0);
        // After restart and resume the position must be 40000 again, so the player has to keep it
        // from pause or stop and seek back to it on return.
        controller.restart().resume();
        assertEquals(40000, video(player).getCurrentPosition());
    }
}
