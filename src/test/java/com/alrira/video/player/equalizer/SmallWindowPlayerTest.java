/*
 * Checks round trips between PlayingVideo and SmallWindowPlayer. The small-window button must
 * finish the player and start an intent that resolves to SmallWindowPlayer, which resumes at the
 * same position. Its fullscreen button must start a PlayingVideo that takes the title, total time,
 * source and position from the default preferences, for both a list row and a directly opened
 * file. Close must drop the saved video, so the next list tap plays its own row.
 */
package com.alrira.video.player.equalizer;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import apkappstudio.hdvideoplayer.R;
import io.vov.vitamio.widget.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmallWindowPlayerTest extends AppTestBase {

    /** Plays the video at the position, then taps the small-window button. */
    static SmallWindowPlayer toSmallWindow(PlayingVideo player, int position) {
        video(player).seekTo(position);
        player.findViewById(R.id.smallscreen).performClick();
        assertTrue(player.isFinishing());
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(SmallWindowPlayer.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Building from the started intent runs onCreate, which reads what the player saved.
        return Robolectric.buildActivity(SmallWindowPlayer.class, intent).setup().get();
    }

    PlayingVideo backToFullScreen(SmallWindowPlayer window) {
        window.findViewById(R.id.fullscreen).performClick();
        assertTrue(window.isFinishing());
        // The intent that fullscreen started goes through play, so the new player is also paused
        // after the test.
        return play(shadowOf(window).getNextStartedActivity());
    }

    @Test
    public void listVideoGoesToTheSmallWindowAndBackAtItsPosition() {
        // Row 1, holi night.mp4, takes the index path. The 45000 seek made in the small window is
        // what fullscreen saves.
        SmallWindowPlayer window = toSmallWindow(playRow(1), 40000);
        assertEquals("holi night.mp4", text(window, R.id.smalltitle));
        VideoView small = window.findViewById(R.id.smallvideo);
        assertEquals(40000, small.getCurrentPosition());
        small.seekTo(45000);
        PlayingVideo player = backToFullScreen(window);
        assertEquals("holi night.mp4", text(player, R.id.songname));
        // 3725000 ms again shows as 01:02:05, so the total time survives the trip.
        assertEquals("01:02:05", text(player, R.id.totaltime));
        assertEquals("/sdcard/Movies/holi night.mp4", shadowOf(video(player)).getVideoURIString());
        assertEquals(45000, video(player).getCurrentPosition());
    }

    @Test
    public void directVideoKeepsItsFileThroughTheRoundTrip() {
        Uri file = PlayingVideoTest.externalFile("/sdcard/Download/clip.mp4", 61000);
        // A file opened by a view intent takes the direct path, and its URI and 61000 ms survive
        // both hops.
        SmallWindowPlayer window = toSmallWindow(play(new Intent(Intent.ACTION_VIEW).setDataAndType(file, "video/mp4")), 12000);
        assertEquals("clip.mp4", text(window, R.id.smalltitle));
        PlayingVideo player = backToFullScreen(window);
        assertEquals("clip.mp4", text(player, R.id.songname));
        assertEquals("00:01:01", text(player, R.id.totaltime));
        assertEquals(file.toString(), shadowOf(video(player)).getVideoURIString());
        assertEquals(12000, video(player).getCurrentPosition());
    }

    @Test
    public void closeForgetsTheSavedVideo() {
        Uri file = PlayingVideoTest.externalFile("/sdcard/Download/clip.mp4", 61000);
        SmallWindowPlayer window = toSmallWindow(play(new Intent(Intent.ACTION_VIEW).setDataAndType(file, "video/mp4")), 12000);
        window.findViewById(R.id.close).performClick();
        assertTrue(window.isFinishing());
        // After close has cleared the preferences, row 2 plays Trailer.mp4 from its own path, not
        // the clip saved earlier.
        PlayingVideo player = playRow(2);
        assertEquals("Trailer.mp4", text(player, R.id.songname));
        assertEquals("/sdcard/Movies/Trailer.mp4", shadowOf(video(player)).getVideoURIString());
    }
}
