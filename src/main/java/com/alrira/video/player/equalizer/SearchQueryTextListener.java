/*
 * Logs each submitted or changed search query and shows it in a toast on the VideoHome held by the
 * weak reference. It filters nothing. A null query is reported as null. Both callbacks return
 * true, which marks the event as handled so SearchView takes no default action.
 */
package com.alrira.video.player.equalizer;

import android.support.v7.widget.SearchView;
import android.widget.Toast;

import io.vov.vitamio.utils.Log;

import java.lang.ref.WeakReference;

public class  SearchQueryTextListener implements SearchView.OnQueryTextListener
{
    /**
     * The toast context comes from get() on this reference each time, so the listener holds no
     * strong reference to the activity.
     */
    WeakReference<VideoHome> videoHomeWeakReference;

    public SearchQueryTextListener(WeakReference<VideoHome> videoHomeWeakReference) {
        this.videoHomeWeakReference = videoHomeWeakReference;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (query != null) {
            Log.e("SearchQueryTextListener", query);
            Toast.makeText(videoHomeWeakReference.get(), "qyery " + query, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("SearchQueryTextListener", "query null");
            Toast.makeText(videoHomeWeakReference.get(), "qyery null", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText != null) {
            Log.e("SearchQueryTextListener", newText);
            Toast.makeText(videoHomeWeakReference.get(), "ntwxt " + newText, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("SearchQueryTextListener", "newtext null");
            Toast.makeText(videoHomeWeakReference.get(), "ntwxt null", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
