/*
 * App-wide constants and mutable static settings read by the other classes. They cover the value
 * mixed into the login signature, debug switches, response and media type codes, request action
 * values, bundle keys, fallback ad unit ids, and device fields that start empty.
 */
package com.norlevo.constants;

public class Constants {
	/**
	 * BaseFragment.getToken puts this after DEVICES_ID and before the current time in the string
	 * it hashes with MD5 to sign the login request.
	 */
	public static final String SECRECT = "YOUR_SECRET";
	/**
	 * Delay in milliseconds before a list screen's first request.
	 */
	public static final int TIME_API = 500;
	/**
	 * The DEBUG_ flags are non-final, so they can be switched at runtime.
	 */
	public static boolean DEBUG_FLOW = false;
	public static boolean DEBUG_URL = false;
	public static boolean DEBUG_DATA = false;
	public static boolean DEBUG_ERROR = true;
	public static boolean DEBUG_TOAST = false;
	public static boolean DEBUG_TIME_API = false;
	/**
	 * BaseFragment and FragExplorer treat this result code as an expired login: they call
	 * getToken, which logs in again and then reloads.
	 */
	public static final int TYPE_ERROR_TIME_TOKEN = -2;
	public static final String VERSION_CODE_WHEN_ERROR = "0";
	public static final String VERSION_NAME_WHEN_ERROR = "1.0.0";
	public static final String SCREEN_SPLASH = "SCREEN_SPLASH";
	public static final String SCREEN_IMAGE = "SCREEN_IMAGE";
	public static final String SCREEN_COMMENT = "SCREEN_COMMENT";
	public static final String SCREEN_VIDEO_MP4 = "SCREEN_VIDEO_MP4";
	public static final String SCREEN_YOUTUBE = "SCREEN_YOUTUBE";
	public static final String SCREEN_FRAG_HOME = "SCREEN_FRAG_HOME";
	public static final String SCREEN_FRAG_CATEGORY = "SCREEN_FRAG_CATEGORY";
	public static final String SCREEN_FRAG_CATEGORY_DETAILS = "SCREEN_FRAG_CATEGORY_DETAILS";
	public static final String SCREEN_FRAG_VIDEO = "SCREEN_FRAG_VIDEO";
	public static final String SCREEN_FRAG_GIF = "SCREEN_FRAG_GIF";
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_GIF = 2;
	public static final int TYPE_MP4 = 3;
	public static final int TYPE_YOUTUBE = 4;
	/**
	 * GlobalInstance returns these ad unit ids only while no login data is stored.
	 */
	public static final String ADMOD_FULLSCREEN_ID = "YOUR_ADMOB_FULLSCREEN_ID";
	public static final String ADMOD_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	public static int SCREEN_WIDTH = 480;
	public static int SCREEN_HEIGHT = 800;

	public static final String ACTION_LIKE = "liked";
	/**
	 * These values are passed as the action of NetworkService requests. FragExplorer starts with
	 * BY_GENRE and titles itself Genre for it, or Tag for any other action.
	 */
	public static final String BY_NEW = "bynew";
	public static final String BY_HOT = "byhot";
	public static final String BY_GENRE = "bygenre";
	public static final String BY_CATEGORY = "category";
	public static final String BY_TAG = "bytag";
	public static final String BY_COLLECTION= "collection";
	
	public static final String ID_CATE_HOME = "1";
	public static final String ID_CATE_VIDEO = "2";
	public static final String ID_CATE_GIF = "3";

	public static final String LINK_YOUTUBE = "https://www.youtube.com/watch?v=";
	public static final String AT_IMAGE_IMG = "AT_IMAGE_IMG";
	public static final String AT_GIF_IMG = "AT_GIF_IMG";
	public static final String AT_GIF_HEIGHT = "AT_GIF_HEIGHT";
	public static final String AT_PLAYER_LINK = "AT_PLAYER_LINK";
	public static final String AT_PLAYER_YOUTUBE_LINK = "AT_PLAYER_YOUTUBE_LINK";
	public static final String FRAG_EXPLORER_TYPE_ACTION = "FRAG_EXPLORER_TYPE_ACTION";

	public static final String CATE_HOME = "HOME";
	public static final String CATE_DETAILS = "DETAILS";
	public static final String CLICK_LIKE = "LIKE";
	public static final String CLICK_COMMENT = "COMMENT";
	public static final String CLICK_SHARE = "SHARE";
	public static final String CLICK_DOWNLOAD = "DOWNLOAD";

	/**
	 * Order matters here: FragExplorer reloads on a HomeEventButton whose message equals title[1].
	 */
	public static final String[] title = { "Home", "Video", "Explorer", "Gif" };
	public static final String[] home_cate = { "New", "Hot" };
	/**
	 * Both start empty. getToken puts DEVICES_ID into the login signature and sends DEVICE_INFOR
	 * with the login request.
	 */
	public static String DEVICES_ID = "";
	public static String DEVICE_INFOR = "";
}
