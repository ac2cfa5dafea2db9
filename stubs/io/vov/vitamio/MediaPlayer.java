// Stand-in for the Vitamio player library, which no registry serves: only the members this app calls.
package io.vov.vitamio;

/**
 * Wraps the Android player that the stand-in VideoView prepared.
 */
public class MediaPlayer {
    public static final int VIDEOQUALITY_HIGH = 16;

    final android.media.MediaPlayer player;

    public MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnTimedTextListener {
        void onTimedText(String text);

        void onTimedTextUpdate(byte[] pixels, int width, int height);
    }
}
