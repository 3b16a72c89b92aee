// Stand-in for the YouTube player API (no video is played here): the activity that hosts a
// YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
