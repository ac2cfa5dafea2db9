/*
 * Holds one video's thumbnail, id, title, path and duration in milliseconds, and builds a
 * minutes:seconds display string from that duration once, in the constructor.
 */
package com.alrira.video.player.equalizer;

public class VideoInfo {
	String thumbnail;
	int duration;
	String displayDuration;
	String title, path;
	private int id;


	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getId() {
		return id;
	}

	public String getDisplayDuration() {
		return displayDuration;
	}

	public VideoInfo(String thumbnail, int id, String title, int duration, String path) {
		this.thumbnail = thumbnail;
		this.id = id;
		this.title = title;
		this.duration = duration;
		this.path = path;
		// Computed only here, so the display string reflects the duration passed at construction.
		displayDuration = durationInSeconds(duration);
	}

	public String getTitle() {
		return title;
	}

	public int getDuration() {
		return duration;
	}

	public String getPath() {
		return path;
	}

	/**
	 * Drops leftover milliseconds, then pads minutes and seconds to two digits; e.g. 125900 gives
	 * 125 s, which is "02:05". Minutes never roll into hours, so 3600000 gives "60:00".
	 */
	public String durationInSeconds(int milliseconds) {
		String durations;
		String durationm;
		int durationinsec = milliseconds / 1000;
		int durationinmin = durationinsec / 60;
		int durationinsecond = durationinsec % 60;
		if (durationinmin < 10) {
			durationm = "0" + Integer.toString(durationinmin);
		} else {
			durationm = Integer.toString(durationinmin);
		}
		if (durationinsecond < 10) {
			durations = "0" + Integer.toString(durationinsecond);
		} else {
			durations = Integer.toString(durationinsecond);
		}
		return (durationm + ":" + durations);
	}

}
