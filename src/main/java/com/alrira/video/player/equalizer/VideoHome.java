/*
 * Lists every video that MediaStore knows of and starts playback of the one tapped. initializeList
 * fills the shared Constant.listViewList from external then internal storage and binds it to a
 * ListView. A tap records the index in playingsong, starts PlayingVideo, shows an AdMob
 * interstitial and finishes. The toolbar SearchView feeds text to a single SearchFragment, which
 * fills Constant.listSearchList from the same list. Each resume loads a Facebook interstitial and
 * schedules it for two seconds later, until one has been dismissed. An AdMob interstitial reloads
 * each time it closes.
 */
package com.alrira.video.player.equalizer;

import android.Manifest;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apkappstudio.hdvideoplayer.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoHome extends AppCompatActivity {

    ListView videoList;
    ContentResolver resolver;
    /**
     * Row count of the video list, taken right after the adapter is set.
     */
    static int totalsongs;
    /**
     * Index into Constant.listViewList of the video being played; both this list and
     * SearchFragment set it before starting the player.
     */
    static int playingsong;
    ArrayList<Integer> list;
    /**
     * Static; initializeList replaces it with a new empty list.
     */
    static ArrayList<VideoInfo> videoDetails;
    int size;
    ImageView img;
    LayoutInflater li;
    TextView title, duration;
    VideoInfo detail;
    RelativeLayout newView;
    ImageLoader imageLoader;
    DisplayImageOptions defaultOptions;
    ImageLoaderConfiguration config;
    Typeface type;
    TextView video;
    Toolbar toolbar;
    SearchFragment searchFragment;
    RelativeLayout relativeLayoutframe;
    WeakReference<VideoHome> videoHomeWeakReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before the findViewById calls below and the list setup in
        // initializeList.
        setContentView(R.layout.activity_playing_videos);
        relativeLayoutframe = (RelativeLayout) findViewById(R.id.relativeframe);
        // The weak reference is built before the fragment because the fragment's constructor takes
        // it.
        videoHomeWeakReference = new WeakReference<VideoHome>(this);
        // One fragment for the activity's life, so the SearchView talks to the one that showFragment
        // shows.
        searchFragment = new SearchFragment(videoHomeWeakReference);
        // videoList and type must be set before initializeList, which binds the adapter to
        // videoList and whose rows use type.
        videoList = (ListView) findViewById(R.id.videoList);
        list = new ArrayList<Integer>();
        type = Typeface.createFromAsset(getAssets(), "fonts/BOD.ttf");
        initializeList();
        // The AdMob ad must exist before loadAdmobAd, which calls loadAd on it without a null
        // check.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // On API 23 and up, if WRITE_SETTINGS is not reported granted and the app cannot write
        // system settings, a dialog fragment asks for it. The check repeats on every start, so the
        // dialog can come back each time the activity returns.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getBaseContext(), "Permssion settings granted", Toast.LENGTH_SHORT).show();
            } else {
                if (!Settings.System.canWrite(getApplicationContext())) {
                    WriteSettingsAlertFragment writeSettingsAlertFragment = new WriteSettingsAlertFragment();
                    writeSettingsAlertFragment.show(getSupportFragmentManager(), "qwerty");
                }
            }

        }

    }

    @Override
    protected void onResume() {
        checkInternetConnection();
        super.onResume();
        // A new Facebook ad object replaces the old one on every resume.
        loadFBInterstitialAd();
        // The delayed show is scheduled only until flag turns true, which happens once a Facebook
        // interstitial is dismissed. Later resumes still load an ad but no longer schedule it.
        if (!flag)
            handler.postDelayed(runnable, 2000);

    }

    @Override
    protected void onPause() {
        // A pending show is dropped on leaving, and the next resume schedules it again.
        handler.removeCallbacks(runnable);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = null;
        if (searchItem != null) {
            // The search action view can be missing, so each step below checks for null before
            // wiring.
            searchView = (SearchView) searchItem.getActionView();
            Log.e("VideoHome onCreateO", "searchitem");
        } else {
            Log.e("VideoHome", "searchitem null");
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // The same SearchFragment instance created in onCreate receives the query text,
            // whether or not it is attached yet.
            searchView.setOnQueryTextListener(searchFragment);
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    relativeLayoutframe.setVisibility(View.GONE);
                    Log.e("OnCloseListener()", "searchview null");
                    // Returning false lets SearchView run its default close handling after the
                    // frame is hidden.
                    return false;
                }
            });
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening search shows the frame and places the fragment in it.
                    relativeLayoutframe.setVisibility(View.VISIBLE);
                    showFragment();
                    Log.e("setOnSearchClickListen", "searchview null");
                }
            });
        } else {
            Toast.makeText(this, "searchview null", Toast.LENGTH_SHORT).show();
            Log.e("VideoHome", "searchview null");
        }
        return true;
    }

    public void showFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replace swaps out whatever sits in videoframe, so repeated opens keep one copy of the
        // fragment. The commit runs asynchronously, not right away.
        transaction.replace(R.id.videoframe, searchFragment, "searchfragment");
        transaction.commit();

    }

    private void initializeList() {
        imageLoader = ImageLoader.getInstance();
        defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.video_list)
                .showImageForEmptyUri(R.drawable.video_list)
                .showImageOnFail(R.drawable.video_list)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .build();
        // Configures the ImageLoader singleton before any row asks it for a thumbnail.
        imageLoader.init(config);
        videoDetails = new ArrayList<VideoInfo>();
        if (Constant.listViewList != null && !Constant.listViewList.isEmpty()) {
            // The shared list is cleared before refilling, so a recreated activity does not add
            // duplicate entries.
            Constant.listViewList.clear();
        }
        resolver = this.getContentResolver();
        // External videos are added first, so their positions come before internal ones in the
        // list and in playingsong.
        Constant.listViewList.addAll(getVideoList(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        Constant.listViewList.addAll(getVideoList(MediaStore.Video.Media.INTERNAL_CONTENT_URI));
        videoList.setAdapter(new MyArrayAdapter(this, R.layout.videolists, Constant.listViewList));
        // Read after setAdapter, so it equals the size of Constant.listViewList.
        totalsongs = videoList.getCount();
        Log.e("", "Video list" + videoList);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position equals the index in Constant.listViewList because that list
                // backs the adapter.
                playingsong = position;
                VideoInfo video = Constant.listViewList.get(position);
                String uris = video.getPath();
                Intent intent = new Intent(getApplicationContext(), PlayingVideo.class);
                intent.putExtra("uri", uris);
                intent.putExtra("title", video.getTitle());
                intent.putExtra("duration", video.getDuration());
                startActivityForResult(intent, 1);
                // The AdMob ad appears only if one has finished loading; otherwise the player
                // opens without it.
                showAdmobInterstitial();
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }
        });
    }

    /**
     * Binds each video row from Constant.listViewList, the same list handed to the ArrayAdapter
     * constructor. It uses activity fields as per-call scratch space.
     */
    private class MyArrayAdapter extends ArrayAdapter<VideoInfo> {
        int layout;

        public MyArrayAdapter(Context context, int resource, List<VideoInfo> objects) {

            super(context, resource, objects);
            layout = resource;

        }
        CardView cardView;
        public View getView(int position, View convertView, ViewGroup parent) {
            // Looks up the item by position in the shared list, not through getItem.
            detail = Constant.listViewList.get(position);
            if (convertView == null) {

                // New rows are the inflated layout wrapped in a fresh RelativeLayout. A recycled
                // row is cast back to that wrapper.
                newView = new RelativeLayout(getContext());
                li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                li.inflate(layout, newView, true);
            }
            else  newView=(RelativeLayout) convertView;
            // With no view holder, every bind repeats the findViewById lookups on the row.
            title = (TextView) newView.findViewById(R.id.title);
            title.setText(detail.getTitle());
            title.setTypeface(type);
            duration = (TextView) newView.findViewById(R.id.duration);
            duration.setTypeface(type);
            duration.setText(detail.getDisplayDuration());

            img = (ImageView) newView.findViewById(R.id.videoimage);
            // The thumbnail URI is built from the video's MediaStore id, the same way
            // SearchAdapter does.
            String uris = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + detail.getId();
            imageLoader.displayImage(uris, img, defaultOptions);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return newView;
        }
    }




    /**
     * Returns one VideoInfo per row that MediaStore reports for the given collection, in cursor
     * order. An empty collection returns an empty list.
     */
    public ArrayList<VideoInfo> getVideoList(Uri uri) {
        // Query the videos stored under the given media URI
        ArrayList<VideoInfo> videoList = new ArrayList<>();

        String[] projection = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA
        };
        Cursor videoCursor = resolver.query(uri, projection, null, null, null);
        // getColumnIndexOrThrow throws IllegalArgumentException if a requested column is absent.
        int id = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int title = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        // name and path both resolve to the DATA column, so the first and last constructor
        // arguments carry the same file path string.
        int name = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int duration = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        int path = videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);


        while (videoCursor.moveToNext()) {
            // MediaStore stores DURATION in milliseconds, and it is read as an int.
            videoList.add(new VideoInfo(videoCursor.getString(path), videoCursor.getInt(id), videoCursor.getString(title), videoCursor.getInt(duration), videoCursor.getString(name)));
        }
        // The cursor is closed after the loop; an exception thrown inside the loop would leave it
        // open.
        videoCursor.close();
        return videoList;
    }




    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Without an active network, getActiveNetworkInfo returns null and this yields false;
        // otherwise the result is whether that network is connected.
        return (activeNetworkInfo != null) && (activeNetworkInfo.isConnected());
    }


    public boolean checkInternetConnection() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);


        // True only when an active network exists and is both available and connected.
        return connectivityManager.getActiveNetworkInfo() != null &&

                connectivityManager.getActiveNetworkInfo().isAvailable() &&

                connectivityManager.getActiveNetworkInfo().isConnected();


    }

    // _____________________________Back Button Implement______________________________________________________

    @Override
    public void onBackPressed() {
        // While adsAlertDialog is set, Back opens that dialog and the activity stays; otherwise
        // the default handling finishes it.
        if (adsAlertDialog != null) {
            adsAlertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    private View adsView;
    private TextView exitContentAds, exitAppInstallAds;
    private AlertDialog adsAlertDialog;
    private InterstitialAd interstitialAdFB;
    /**
     * The handler runs on the main thread and delays the Facebook show; onPause and a dismissed ad
     * both remove the pending runnable.
     */
    Handler handler = new Handler();
    /**
     * Turns true after the first dismissed Facebook interstitial and stops onResume from
     * scheduling further shows.
     */
    private boolean flag = false;
    /**
     * Posted from onResume and removed on pause or once the Facebook interstitial is dismissed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };


    private void loadFBInterstitialAd() {


        // The placement id comes from the fb_interstitial1 string resource.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A new ad is loaded right away, and flag is set so later resumes no longer
                // schedule a show.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                flag = true;

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();

    }

    private void showFBInterstitial1() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
    /**
     * Shows only an ad that has finished loading; if it is not ready at the two-second mark,
     * nothing appears and no retry is scheduled.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Builds the AdMob interstitial from the interstitial_full_screen unit id. Its listener
     * requests a new ad each time one is closed, so the next tap has one ready.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();

            }
        });
        return admobInterstitialAd;
    }

    private void loadAdmobAd() {

        // Each call sends a fresh default AdRequest.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void showAdmobInterstitial() {

        // If no ad has loaded yet, nothing is shown and the call returns at once.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }

    }


}
