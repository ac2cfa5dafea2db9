/*
 * Reads the saved video from the default preferences, shows its title and resumes it at the saved
 * millisecond position in a small layout. fullscreen writes the current state back and relaunches
 * PlayingVideo, while close wipes the preferences. Either button stops playback and finishes, so
 * only one player holds the video at a time.
 */
package com.alrira.video.player.equalizer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import apkappstudio.hdvideoplayer.R;

import io.vov.vitamio.widget.VideoView;

/**
 * The small-window player that PlayingVideo.resizetoSmall opens through the action
 * com.resize.outstanding.intent.action.Launch. It plays the video that resizetoSmall saved in the
 * default preferences from the saved position, then either hands it back to PlayingVideo through the
 * "urlpath" preferences that PlayingVideo.onCreate reads, or closes and clears the saved state.
 */
public class SmallWindowPlayer extends Activity {
    VideoView videoView;
    SharedPreferences movedtosmall;
    String urlpath, title;
    int total, direct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.small_player);
        movedtosmall = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // confirm 1 is a direct video saved with its path; 0 is a list video saved by its index.
        direct = movedtosmall.getInt("confirm", 0);
        if (direct == 1) {
            urlpath = movedtosmall.getString("urlpath", "");
            title = movedtosmall.getString("title", "");
            total = movedtosmall.getInt("total", 0);
        } else {
            // With confirm missing or 0, the saved index picks a row of Constant.listViewList, so
            // that list must already be filled and hold that index.
            VideoInfo video = Constant.listViewList.get(movedtosmall.getInt("index", 0));
            urlpath = video.getPath();
            title = video.getTitle();
            total = video.getDuration();
        }
        ((TextView) findViewById(R.id.smalltitle)).setText(title);
        videoView = (VideoView) findViewById(R.id.smallvideo);
        videoView.setVideoURI(Uri.parse(urlpath));
        // The seek comes before start so playback begins at the saved offset; with no currenttime
        // it starts from 0.
        videoView.seekTo(movedtosmall.getInt("currenttime", 0));
        videoView.start();
    }

    public void fullscreen(View v) {
        SharedPreferences.Editor editor = movedtosmall.edit();
        editor.putString("urlpath", urlpath);
        // The hand-back writes under totaltime, name and direct, not the total, title and confirm
        // keys that onCreate reads.
        editor.putInt("totaltime", total);
        // The live position is saved, so a seek made in the small window carries over to the full
        // player.
        editor.putInt("currenttime", videoView.getCurrentPosition());
        editor.putString("name", title);
        editor.putInt("direct", direct);
        // commit writes synchronously, so the values are stored before PlayingVideo starts and
        // reads them.
        editor.commit();
        videoView.stopPlayback();
        startActivity(new Intent(this, PlayingVideo.class));
        finish();
    }

    public void close(View v) {
        // clear removes every key in the default preferences, not only those this class wrote.
        movedtosmall.edit().clear().commit();
        videoView.stopPlayback();
        finish();
    }
}
