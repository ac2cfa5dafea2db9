/*
 * Checks the two duration formats: VideoInfo's minutes:seconds, which keeps minutes past 59, and
 * the player's hours:minutes:seconds.
 */
package com.alrira.video.player.equalizer;

import org.junit.Test;

import apkappstudio.hdvideoplayer.R;

import static org.junit.Assert.assertEquals;

public class RulesTest extends AppTestBase {

    @Test
    public void videoInfoDurationIsMinutesAndSeconds() {
        VideoInfo video = new VideoInfo(null, 1, "a", 3725999, "/a.mp4");
        // 3725999 ms truncates to 3725 s, which shows as 62:05; 999 ms shows as 00:00.
        assertEquals("62:05", video.getDisplayDuration());
        assertEquals("00:00", video.durationInSeconds(999));
        assertEquals("09:59", video.durationInSeconds(599000));
    }

    @Test
    public void playerTimesAreHoursMinutesAndSeconds() {
        assertEquals("01:02:05", text(playRow(1), R.id.totaltime));
    }
}
