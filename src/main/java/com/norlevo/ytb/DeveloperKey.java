package com.norlevo.ytb;

/**
 * Passed to YouTubePlayerView.initialize by PlayerViewDemoActivity.
 */
public class DeveloperKey {
    /**
     * Developer key for the YouTube player API. You can obtain your own
     * Developer key from the Google Api Console.
     */
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

}
