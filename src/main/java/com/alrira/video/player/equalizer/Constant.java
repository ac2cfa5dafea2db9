/*
 * Holds the shared video lists: the whole library and the current search matches.
 */
package com.alrira.video.player.equalizer;

import java.util.ArrayList;

public class Constant {
    public static  ArrayList<VideoInfo> listSearchList = new ArrayList<>();
    public static ArrayList<VideoInfo> listViewList = new ArrayList<>();
}
