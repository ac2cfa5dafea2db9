/*
 * Checks the home screen: the order and content of its video list, the intent a row sends to the
 * player, and the search panel and its results across lifecycle changes. It also checks the
 * write-settings prompt and the ad callback scheduled around pause and resume. Tests start from
 * the base class's home() or launchHome() and read views straight off the activity. search() acts
 * as a user would and runs the main looper after each step, so posted work is done before the
 * results are read.
 */
package com.alrira.video.player.equalizer;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;

import apkappstudio.hdvideoplayer.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoHomeTest extends AppTestBase {

    static String rowText(ListView list, int position, int id) {
        // A null convert view makes the adapter build a fresh row, so any position can be read
        // without layout.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Each idle lets posted work from the click and the query run; passing false sets the text
     * without submitting, so only the filtering fires.
     */
    static ListView search(VideoHome home, String query) {
        home.findViewById(R.id.search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SearchView) home.findViewById(R.id.action_search)).setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.searchlist);
    }

    @Test
    public void listsExternalThenInternalVideosWithTitleDurationAndPlaceholder() {
        ListView list = home().findViewById(R.id.videoList);
        // External videos come first, so the internal Intro.mp4 is last, at position 3.
        assertEquals(4, list.getCount());
        assertEquals("Holiday.mp4", rowText(list, 0, R.id.title));
        assertEquals("01:35", rowText(list, 0, R.id.duration));
        assertEquals("Intro.mp4", rowText(list, 3, R.id.title));
        ImageView thumbnail = list.getAdapter().getView(0, null, list).findViewById(R.id.videoimage);
        assertEquals(R.drawable.video_list, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowTapOpensPlayerWithThatRow() {
        Intent intent = tapRow(home(), 1);
        assertEquals(PlayingVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals("/sdcard/Movies/holi night.mp4", intent.getStringExtra("uri"));
        assertEquals("holi night.mp4", intent.getStringExtra("title"));
        // The length goes as an int extra in ms: 3725000 is 1 h 2 min 5 s.
        assertEquals(3725000, intent.getIntExtra("duration", 0));
    }

    @Test
    public void searchFiltersByTitlePrefixAndPlaysAResult() {
        VideoHome home = home();
        ListView results = search(home, "HOL");
        View frame = home.findViewById(R.id.relativeframe);
        assertEquals(View.VISIBLE, frame.getVisibility());
        SearchView searchView = home.findViewById(R.id.action_search);
        // The match ignores case: "HOL" finds both Holiday.mp4 and holi night.mp4.
        assertEquals(2, results.getAdapter().getCount());
        // Search rows carry R.id.titles, not the home list's R.id.title.
        assertEquals("holi night.mp4", rowText(results, 1, R.id.titles));

        searchView.setQuery("holi", true);
        assertEquals("onQueryTextSubmitholi", ShadowToast.getTextOfLatestToast());
        results.performItemClick(results.getChildAt(1), 1, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("/sdcard/Movies/holi night.mp4", intent.getStringExtra("uri"));

        // The query is emptied first because a search view's close button only clears text that is
        // still there; on empty text it closes the panel.
        searchView.setQuery("", false);
        home.findViewById(R.id.search_close_btn).performClick();
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void searchShowsResultsAfterHomeComesBack() {
        ActivityController<VideoHome> controller = launchHome();
        controller.pause().stop().restart().resume();
        // getChildCount counts rows laid out as views, so this checks the results are really
        // drawn, not only held by the adapter.
        assertEquals(2, search(controller.get(), "HOL").getChildCount());
    }

    @Test
    public void searchWorksAfterTheSystemRecreatesHome() {
        ActivityController<VideoHome> controller = launchHome();
        search(controller.get(), "HOL");
        // recreate builds a new VideoHome; controller.get() afterwards returns the new one, which
        // must search on its own.
        controller.recreate();
        assertEquals(2, search(controller.get(), "HOL").getChildCount());
    }

    @Test
    public void searchResultPlaysAsThatListVideo() {
        VideoHome home = home();
        ListView results = search(home, "tra");
        results.performItemClick(results.getChildAt(0), 0, 0);
        PlayingVideo player = play(shadowOf(home).getNextStartedActivity());
        // Intro.mp4 does not start with "tra", so next steps on through the home list, not through
        // the search matches.
        player.findViewById(R.id.next).performClick();
        assertEquals("Intro.mp4", text(player, R.id.songname));
    }

    @Test
    public void withoutWriteSettingsGrantAsksAndOpensTheSystemScreen() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // MODE_ERRORED denies the write-settings grant, so home() shows the dialog.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        VideoHome home = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        // The data URI points the settings screen at this app's own package.
        assertEquals("package:" + context.getPackageName(), intent.getDataString());
    }

    @Test
    public void withWriteSettingsGrantNoDialogShows() {
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void adsNeverLoadSoThePlayerOpensWithoutOne() {
        VideoHome home = home();
        // Three seconds let delayed ad work run; no ad ever loads, so the tap starts the player
        // alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = tapRow(home, 0);
        assertEquals(PlayingVideo.class.getName(), intent.getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void leavingHomeDropsThePendingAdAndComingBackSchedulesIt() {
        ActivityController<VideoHome> controller = launchHome();
        VideoHome home = controller.get();
        tapRow(home, 0);
        controller.pause();
        // Pausing takes the pending ad runnable off the handler; resuming posts it again.
        assertFalse(home.handler.hasCallbacks(home.runnable));
        controller.resume();
        assertTrue(home.handler.hasCallbacks(home.runnable));
    }

    @Test
    public void searchQueryTextListenerToastsTheQuery() {
        SearchQueryTextListener listener = new SearchQueryTextListener(new WeakReference<>(home()));
        listener.onQueryTextSubmit("holiday");
        assertEquals("qyery holiday", ShadowToast.getTextOfLatestToast());
        listener.onQueryTextChange(null);
        // A null query is joined into the toast text as "null".
        assertEquals("ntwxt null", ShadowToast.getTextOfLatestToast());
    }
}
