// Stand-in for the Vitamio player library, which no registry serves: only the members this app calls.
// The playing itself is handed on to Android's own VideoView and MediaPlayer.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import io.vov.vitamio.MediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VideoView extends android.widget.VideoView {
    public static final int VIDEO_LAYOUT_ZOOM = 0;

    private int videoQuality;
    private int bufferSize;
    private android.media.MediaPlayer player;
    private int audioTrack = 1;
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();
    private MediaPlayer.OnTimedTextListener timedTextListener;
    private String shownText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timedTextTicker = new Runnable() {
        @Override
        public void run() {
            String text = cueAt(getCurrentPosition());
            if (timedTextListener != null && !Objects.equals(text, shownText)) {
                timedTextListener.onTimedText(text);
            }
            shownText = text;
            handler.postDelayed(this, 100);
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                player = mp;
                audioTrack = 1;
                listener.onPrepared(new MediaPlayer(mp));
            }
        });
    }

    public void setOnTimedTextListener(MediaPlayer.OnTimedTextListener listener) {
        timedTextListener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        // As in Vitamio, a video that is set plays from its beginning: a seek made before is lost.
        super.seekTo(0);
    }

    public void seekTo(long msec) {
        super.seekTo((int) msec);
    }

    public void setVideoQuality(int quality) {
        // Only stored in this stub and never read, whereas Vitamio sets the decoding quality with
        // it.
        videoQuality = quality;
    }

    public void setBufferSize(int size) {
        // Only stored in this stub and never read, whereas Vitamio sizes its buffer with it.
        bufferSize = size;
    }

    /**
     * Sizes this view inside its parent to the aspect ratio: the zoom layout fills the parent,
     * cutting off what stands out, and any other layout fits inside it.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        View parent = (View) getParent();
        int width = parent.getWidth();
        int height = parent.getHeight();
        boolean parentWider = width > height * aspectRatio;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (parentWider != (layout == VIDEO_LAYOUT_ZOOM)) {
            params.width = (int) (height * aspectRatio);
            params.height = height;
        } else {
            params.width = width;
            params.height = (int) (width / aspectRatio);
        }
        setLayoutParams(params);
    }

    /**
     * Reads a SubRip file: blocks of an index line, a "00:00:01,000 --> 00:00:03,000" line and the
     * text lines, parted by blank lines. A missing file gives no text.
     */
    public void addTimedTextSource(String path) {
        // Vitamio reads several subtitle formats; this stub parses SubRip only.
        cueTimes.clear();
        cueTexts.clear();
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            long[] times = null;
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.replace("\uFEFF", "").trim();
                if (line.contains("-->")) {
                    String[] parts = line.split("-->");
                    times = new long[]{srtTime(parts[0]), srtTime(parts[1])};
                } else if (line.isEmpty()) {
                    addCue(times, text);
                    times = null;
                    text.setLength(0);
                } else if (times != null) {
                    text.append(text.length() > 0 ? "\n" : "").append(line);
                }
            }
            addCue(times, text);
        } catch (IOException | RuntimeException e) {
            android.util.Log.e("VideoView", "unreadable subtitles " + path, e);
        }
    }

    private void addCue(long[] times, StringBuilder text) {
        if (times != null && text.length() > 0) {
            cueTimes.add(times);
            cueTexts.add(text.toString());
        }
    }

    private static long srtTime(String time) {
        String[] parts = time.trim().replace(',', ':').replace('.', ':').split(":");
        return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000
                + Long.parseLong(parts[3]);
    }

    private String cueAt(long position) {
        for (int i = 0; i < cueTimes.size(); i++) {
            if (position >= cueTimes.get(i)[0] && position < cueTimes.get(i)[1]) {
                return cueTexts.get(i);
            }
        }
        return null;
    }

    /**
     * While shown, the timed text listener gets the text of the cue at the current position each time
     * it changes, and null between cues.
     */
    public void setTimedTextShown(boolean shown) {
        handler.removeCallbacks(timedTextTicker);
        shownText = null;
        if (shown && !cueTimes.isEmpty()) {
            handler.post(timedTextTicker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(timedTextTicker);
        super.onDetachedFromWindow();
    }

    /**
     * Selects the track-th audio track (counted from 1) of the prepared video; a track that the
     * video lacks leaves the selection as it was.
     */
    public void setAudioTrack(int track) {
        if (player == null) {
            return;
        }
        android.media.MediaPlayer.TrackInfo[] tracks = player.getTrackInfo();
        int count = 0;
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO && ++count == track) {
                player.selectTrack(i);
                audioTrack = track;
                return;
            }
        }
    }

    public int getAudioTrack() {
        return audioTrack;
    }
}
