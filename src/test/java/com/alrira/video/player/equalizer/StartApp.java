/*
 * Fills MediaStoreProvider with the listed videos and prints what VideoHome shows. The provider is
 * registered under the "media" authority of media store URIs before any insert, so resolver calls
 * reach it. Each input line becomes one row on the volume its path picks. Only after all rows are
 * in is the launcher activity built and its list read back through the adapter.
 */
package com.alrira.video.player.equalizer;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import apkappstudio.hdvideoplayer.R;
import host.MediaStoreProvider;

/**
 * Starts the app in its host: fills the media store stand-in from the file named by -Dvideos (one
 * video a line: its path and its length in ms), starts VideoHome through the launcher intent and
 * prints the list as it shows. Run by the README's start command; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Without -Dvideos the property is null and Paths.get throws before anything is inserted.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("videos")))) {
            String entry = line.trim();
            // Splitting at the last space keeps spaces inside the path: "/sdcard/Movies/holi
            // night.mp4 3725000" gives that path and 3725000 ms.
            int split = entry.lastIndexOf(' ');
            // Blank lines and one-word lines have no space and are skipped.
            if (split < 0) {
                continue;
            }
            String path = entry.substring(0, split).trim();
            String name = new File(path).getName();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            // Only the last extension goes: "holi night.mp4" becomes "holi night", and a name with
            // no dot stays whole.
            values.put(MediaStore.Video.Media.TITLE, name.replaceFirst("\\.[^.]*$", ""));
            values.put(MediaStore.Video.Media.DURATION, Long.parseLong(entry.substring(split + 1)));
            // Paths under /system/ go to the internal volume, all others to the external one.
            Uri volume = path.startsWith("/system/") ? MediaStore.Video.Media.INTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            RuntimeEnvironment.getApplication().getContentResolver().insert(volume, values);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        VideoHome home = Robolectric.buildActivity(VideoHome.class, launch).setup().get();
        ListView list = home.findViewById(R.id.videoList);
        System.out.println("VideoHome lists " + list.getCount() + " videos:");
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.duration)).getText());
        }
    }
}
