/*
 * Binds each video in a list to a search result row showing a thumbnail, a title and a duration.
 * getView creates a row only when the ListView has none to recycle. On creation it also sets up
 * the typeface and the image loader that later binds use. It then caches the row's three child
 * views in a ViewHolder on the row's tag. Every call, new or recycled, fills the row from the
 * VideoInfo at that position. The thumbnail is loaded from the video's MediaStore content URI.
 */
package com.alrira.video.player.equalizer;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apkappstudio.hdvideoplayer.R;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    /**
     * Kept by reference, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    List<VideoInfo> videoInfoList;
    Context context;
    Typeface type;
    ImageLoader imageLoader;
    ImageLoaderConfiguration config;
    DisplayImageOptions defaultOptions;

    public SearchAdapter(Context context, List<VideoInfo> videoInfoList) {
        this.context = context;
        this.videoInfoList = videoInfoList;
    }

    @Override
    public int getCount() {
        // An empty list yields 0 rows; otherwise the row count is the list size.
        return videoInfoList.isEmpty() ? 0 : videoInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return videoInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.search_list_item, null);
            // The typeface, loader, options and config are set up only here, in the inflation
            // branch. The bind step below depends on imageLoader and defaultOptions having been
            // assigned by an earlier inflation.
            type = Typeface.createFromAsset(context.getAssets(), "fonts/BOD.ttf");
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
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(defaultOptions)
                    .memoryCache(new WeakMemoryCache())
                    .build();
            // Applies the configuration to the ImageLoader singleton.
            imageLoader.init(config);

            viewHolder = new ViewHolder();
            viewHolder.videoImage = (ImageView) convertView.findViewById(R.id.videoimages);
            viewHolder.videoName = (TextView) convertView.findViewById(R.id.titles);
            viewHolder.videoName.setTypeface(type);
            viewHolder.videoDuration = (TextView) convertView.findViewById(R.id.durations);
            viewHolder.videoDuration.setTypeface(type);
            // Storing the holder on the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);

        } else {
            // A recycled row already carries the holder set when it was inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoInfo detail = videoInfoList.get(position);
        String uris = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + detail.getId();
        imageLoader.displayImage(uris, viewHolder.videoImage, defaultOptions);
        // Crops the thumbnail to fill the image view while keeping its aspect ratio.
        viewHolder.videoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.videoName.setText(detail.getTitle());
        viewHolder.videoDuration.setText(detail.getDisplayDuration());
        return convertView;
    }

    /**
     * Caches one row's child views so rebinding a recycled row needs no view lookups.
     */
    private static class ViewHolder {
        TextView videoName;
        TextView videoDuration;
        ImageView videoImage;
    }

}
