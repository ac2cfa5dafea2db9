/*
 * Drives the player screen to check subtitles and audio tracks. It times SubRip cues against seeks
 * and checks the toast when subtitles are asked for with no file. It also checks which of the two
 * subtitle lines shows as the controls toggle, and the track choice against a player shadow with
 * two audio tracks. Seeking goes through at(), which also runs the main looper so posted subtitle
 * updates land before the assertions.
 */
package com.alrira.video.player.equalizer;

import android.media.MediaFormat;
import android.media.MediaPlayer.TrackInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import apkappstudio.hdvideoplayer.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SubtitlesTest extends AppTestBase {

    /**
     * 200 ms of looper time covers two passes of the VideoView's 100 ms subtitle poll, so the text
     * for the new position is in place on return.
     */
    static void at(PlayingVideo player, int position) {
        video(player).seekTo(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void srtBesideTheVideoShowsItsLinesInTime() throws Exception {
        File video = new File(folder.newFolder("some", "dir"), "clip.mp4");
        // The file sits beside the video with the same base name; cue 2 has two text lines.
        Files.write(new File(video.getParent(), "clip.srt").toPath(), ("1\n00:00:01,000 --> 00:00:03,000\nFirst line\n\n"
                + "2\n00:00:04,000 --> 00:00:06,000\nSecond\nline\n").getBytes());
        addVideo(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.getPath(), 10000);
        PlayingVideo player = playRow(3);
        prepare(player);
        // 2000 ms lies inside cue 1, which runs from 1000 to 3000 ms.
        at(player, 2000);
        assertEquals("First line", text(player, R.id.subtitles));
        assertEquals("First line", text(player, R.id.subtitlesdown));
        // 3500 ms falls between the cues, so no cue matches and the line is emptied.
        at(player, 3500);
        assertEquals("", text(player, R.id.subtitles));
        // 5000 ms is in cue 2, whose two lines come back joined by a newline.
        at(player, 5000);
        assertEquals("Second\nline", text(player, R.id.subtitles));
    }

    @Test
    public void subtitlesOnWithoutSrtToastsAndStayOff() {
        PlayingVideo player = playRow(0);
        prepare(player);
        player.findViewById(R.id.ena).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Subtitles Not Found."));
        assertEquals(R.drawable.radio_off, image(player, R.id.ena));
        assertEquals(R.drawable.radio_on, image(player, R.id.dis));
    }

    @Test
    public void subtitleLineFollowsTheControls() {
        PlayingVideo player = playRow(0);
        assertEquals(View.GONE, visibility(player, R.id.subtitles));
        assertEquals(View.VISIBLE, visibility(player, R.id.subtitlesdown));
        // Tapping the video brings up the controls, which moves the subtitle text to the upper
        // line.
        tap(video(player));
        assertEquals(View.VISIBLE, visibility(player, R.id.subtitles));
        assertEquals(View.GONE, visibility(player, R.id.subtitlesdown));
        player.findViewById(R.id.dis).performClick();
        assertEquals(View.GONE, visibility(player, R.id.subtitles));
        assertEquals(View.GONE, visibility(player, R.id.subtitlesdown));
    }

    @Test
    @Config(shadows = TwoAudioTracks.class)
    public void audioTrackChoiceShowsTheVideosTracks() {
        PlayingVideo player = playRow(0);
        prepare(player);
        // Opens the options panel; its second entry opens the audio track choice.
        player.findViewById(R.id.option).performClick();
        ((ViewGroup) player.findViewById(R.id.optionclick)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.r2));
        assertEquals(View.GONE, visibility(player, R.id.r3));
        player.findViewById(R.id.tr2).performClick();
        // Tracks count from 1 among audio tracks only: in [video, audio, audio], choice 2 is the
        // track at index 2.
        assertEquals(2, video(player).getAudioTrack());
        assertEquals(R.drawable.radio_on, image(player, R.id.tr2));
        assertEquals(R.drawable.radio_off, image(player, R.id.tr1));
    }

    /** A device's player for a video with one video and two audio tracks. */
    @Implements(android.media.MediaPlayer.class)
    public static class TwoAudioTracks extends ShadowMediaPlayer {
        /**
         * TrackInfo has no public constructor, so reflection builds one of the given type with an
         * empty format.
         */
        static TrackInfo track(int type) {
            return ReflectionHelpers.callConstructor(TrackInfo.class, ClassParameter.from(int.class, type),
                    ClassParameter.from(MediaFormat.class, new MediaFormat()));
        }

        @Implementation
        protected TrackInfo[] getTrackInfo() {
            return new TrackInfo[]{track(TrackInfo.MEDIA_TRACK_TYPE_VIDEO), track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO),
                    track(TrackInfo.MEDIA_TRACK_TYPE_AUDIO)};
        }
    }
}
