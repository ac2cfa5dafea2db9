/*
 * Shows live search results for the video library and starts playback of the one the user picks.
 * VideoHome sets this fragment as its SearchView listener. On each text change it rebuilds
 * Constant.listSearchList from Constant.listViewList and notifies the adapter. onResume binds a
 * new SearchAdapter over that same shared list. A tap finds the chosen video's index in the full
 * list for the player. It then launches PlayingVideo and finishes the host. Touching the list
 * hides the soft keyboard.
 */
package com.alrira.video.player.equalizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import apkappstudio.hdvideoplayer.R;

import io.vov.vitamio.utils.Log;

import java.lang.ref.WeakReference;

/**
 * Reaches the host activity only through the WeakReference passed to the constructor, or taken in
 * onAttach when the system recreates the fragment with the empty constructor.
 */
@SuppressLint("ValidFragment")
public class SearchFragment extends Fragment implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, View.OnTouchListener {
    WeakReference<VideoHome> videoHomeWeakReference;
    ListView listView;
    SearchAdapter searchAdapter;

    public SearchFragment(WeakReference<VideoHome> videoHomeWeakReference) {
        this.videoHomeWeakReference = videoHomeWeakReference;
    }

    public SearchFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host activity is a VideoHome; any other host throws
        // ClassCastException here.
        videoHomeWeakReference = new WeakReference<VideoHome>((VideoHome) context);
        Log.e("SearchFrag onAttach", "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("SearchFrag onCreate", "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.search_fragment,container,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("SearchFrag onViewCreated", "onViewCreated");
        // listView is only set from here on, so onResume, which runs later, can attach listeners
        // to it.
        listView = (ListView) view.findViewById(R.id.searchlist);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("SearchFrag onActivityCreated", "onActivityCreated");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("SearchFragment", "onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("SearchFrag onStart", "onActivityCreated");
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        // The adapter wraps the same list object that onQueryTextChange clears and refills, so a
        // refresh needs only notifyDataSetChanged.
        searchAdapter = new SearchAdapter(videoHomeWeakReference.get(), Constant.listSearchList);
        listView.setAdapter(searchAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.e("SearchFragment", "onQueryTextSubmit");
        // Returning true marks the submit as handled, so SearchView takes no default action;
        // submitting only shows a toast.
        Toast.makeText(videoHomeWeakReference.get(), "onQueryTextSubmit" + query, Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Old matches are cleared first, so the list holds only results for the current text.
        if (Constant.listSearchList != null && !Constant.listSearchList.isEmpty()) {
            Constant.listSearchList.clear();
        }

        if (newText != null) {

            // Case-insensitive prefix match on the title
            for (VideoInfo videoInfo : Constant.listViewList) {
                // For example, "hol" matches "Holiday.mp4" because the first three characters
                // compare equal ignoring case. Text longer than the title never matches. Empty
                // text has length 0, so every video with a non-null title matches.
                if (videoInfo.getTitle() != null && videoInfo.getTitle().regionMatches(true, 0, newText, 0, newText.length())) {
                    Constant.listSearchList.add(videoInfo);
                }
            }
            // The adapter exists only after the first onResume; text typed before then still fills
            // the list, which the adapter shows once it is bound.
            if (searchAdapter != null)
                searchAdapter.notifyDataSetChanged();

        } else {
            Log.e("SearchFragment", "newtext null");
            // A null query leaves the match list empty and only shows a toast.
            Toast.makeText(videoHomeWeakReference.get(), "SearchFragment null", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HideKeyBoard.hideSoftKeyboard(getActivity());
        // The position indexes listSearchList because that list backs this ListView's adapter.
        VideoInfo video = Constant.listSearchList.get(position);
        // The player walks the list, reads the .srt and opens the small window from this index.
        VideoHome.playingsong = Constant.listViewList.indexOf(video);
        Intent intent = new Intent(getContext(), PlayingVideo.class);
        intent.putExtra("uri", video.getPath());
        intent.putExtra("title", video.getTitle());
        intent.putExtra("duration", video.getDuration());
        startActivityForResult(intent, 1);
        // The host is finished right after launching the player, and the slide animation runs for
        // that transition.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            HideKeyBoard.hideSoftKeyboard(getActivity());

        }
        // Returning false lets the ListView still handle the touch, so scrolling and item clicks
        // keep working.
        return false;
    }
}
