/*
 * Checks that PlayingVideo's equalizer panel, opened after the video is prepared, shows the
 * DeviceEqualizer band levels on its sliders. It also checks that band slider, master slider and
 * preset changes are written back to the bands.
 */
package com.alrira.video.player.equalizer;

import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;

import apkappstudio.hdvideoplayer.R;

import static org.junit.Assert.assertEquals;

public class EqualizerTest extends AppTestBase {
    /**
     * Slider ids are in band order, so BANDS[i] is band i.
     */
    static final int[] BANDS = {R.id.equilizer_Band1, R.id.equilizer_Band2, R.id.equilizer_Band3,
            R.id.equilizer_Band4, R.id.equilizer_Band5};

    PlayingVideo preparedPlayer() {
        PlayingVideo player = playRow(0);
        prepare(player);
        // The equalizer button is clicked only after prepare, so the panel reads the bands of a
        // prepared player.
        player.findViewById(R.id.equalizer).performClick();
        return player;
    }

    static int slider(PlayingVideo player, int band) {
        return ((SeekBar) player.findViewById(BANDS[band])).getProgress();
    }

    @Test
    public void preparedVideoKeepsItsBandLevelsAndTheSlidersStandThere() {
        PlayingVideo player = preparedPlayer();
        short[] levels = {-300, -100, 0, 200, 400};
        for (short band = 0; band < 5; band++) {
            assertEquals(levels[band], player.equalizer.getBandLevel(band));
            // Progress is the level minus the range's lower end: -300 shows as 1200 and 400 as
            // 1900.
            assertEquals(levels[band] + 1500, slider(player, band));
        }
    }

    @Test
    public void bandAndMasterSlidersSetTheBands() {
        PlayingVideo player = preparedPlayer();
        ((SeekBar) player.findViewById(R.id.equilizer_Band3)).setProgress(2000);
        // The reverse holds: progress 2000 on the third slider sets band 2 to 2000 - 1500 = 500.
        assertEquals(500, player.equalizer.getBandLevel((short) 2));
        SeekBar master = player.findViewById(R.id.equalizermain);
        master.setProgress(master.getMax());
        // Master at its maximum drives bands 0 and 3 to the top, 1500, but bands 1 and 4 only to
        // 500, so the master does not move every band alike.
        assertEquals(1500, player.equalizer.getBandLevel((short) 0));
        assertEquals(1500, player.equalizer.getBandLevel((short) 3));
        assertEquals(500, player.equalizer.getBandLevel((short) 1));
        assertEquals(500, player.equalizer.getBandLevel((short) 4));
    }

    @Test
    public void presetAppliesAndMovesTheSliders() {
        PlayingVideo player = preparedPlayer();
        player.findViewById(R.id.playingequalizer).performClick();
        assertEquals(View.VISIBLE, visibility(player, R.id.multieqal));
        player.findViewById(R.id.rock).performClick();
        assertEquals("Rock", text(player, R.id.playingequalizer));
        assertEquals(View.GONE, visibility(player, R.id.multieqal));
        for (short band = 0; band < 5; band++) {
            // Rock's levels match preset 9: (9-5)*250 + band*50 gives 1000 to 1200, and each
            // slider sits 1500 above its level.
            assertEquals(1000 + band * 50, player.equalizer.getBandLevel(band));
            assertEquals(2500 + band * 50, slider(player, band));
        }
    }
}
