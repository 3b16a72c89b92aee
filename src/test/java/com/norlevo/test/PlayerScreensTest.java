/*
 * Drives three media screens, each opened through the app's Utils helpers from a bare Activity
 * after logging in. The video player runs over Robolectric's ShadowMediaPlayer and is checked for
 * play, pause, controller toggling and zoom. The YouTube screen runs over the stub player API and
 * is checked for its video id, like counter and handling of failed initialisation. The GIF
 * screen's Fresco controller listener is called by hand with a fake image.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.norlevo.gag8.R;
import com.norlevo.utils.Utils;
import com.norlevo.ytb.PlayerViewDemoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** J14 video player, J15 YouTube screen, J16 GIF screen. */
public class PlayerScreensTest extends AppCase {

    /**
     * Resource id the ImageView's drawable was created from, read through its Robolectric shadow,
     * so play, pause and zoom icons can be compared with drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playerPlaysPausesTogglesControlsAndZooms() throws Exception {
        logIn();
        String url = item(103).media_url;
        // Registers the item's URL with the media player shadow as 42000 ms long with no
        // preparation delay; the controller is then expected to show that length as 00:42.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(42000, 0));
        Activity from = open(Activity.class, null);
        Utils.openActivity(from, item(103));
        Activity player = openNext(from);
        idle(100);
        View video = player.findViewById(R.id.play_video_texture);
        // The player sits in a private field of the texture view, so it is read by reflection.
        MediaPlayer media = ReflectionHelpers.getField(video, "mediaPlayer");
        // Runs what is queued on the main looper before the playback checks below.
        idle(0);
        assertEquals(DataSource.toDataSource(url), shadowOf(media).getDataSource());
        assertTrue(media.isPlaying());
        ViewGroup controls = player.findViewById(R.id.play_video_controller);
        ImageView pause = controls.findViewById(com.velvodor.fenster.R.id.fen__media_controller_pause);
        assertEquals(R.drawable.mv_btn_pause, icon(pause));
        assertEquals("00:42", ((TextView) controls.findViewById(com.velvodor.fenster.R.id.fen__media_controller_time)).getText().toString());
        pause.performClick();
        assertFalse(media.isPlaying());
        assertEquals(R.drawable.mv_btn_play, icon(pause));

        View content = player.findViewById(R.id.at_player_frame_content);
        View decor = player.getWindow().getDecorView();
        // A tap on the content hides the controller and sets the fullscreen system UI flag; a
        // second tap shows it and clears the flag again.
        content.performClick();
        assertEquals(View.GONE, controls.getVisibility());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        content.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);

        ImageView zoom = controls.findViewById(com.velvodor.fenster.R.id.fen__media_controller_zoom);
        assertEquals(R.drawable.mv_btn_max, icon(zoom));
        // Zoom switches to landscape, hides the top and bottom bars and swaps the icon to
        // mv_btn_min; a second click restores portrait and mv_btn_max.
        zoom.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertEquals(View.GONE, player.findViewById(R.id.at_player_linear_top).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.at_player_linear_bottom).getVisibility());
        assertEquals(R.drawable.mv_btn_min, icon(zoom));
        zoom.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.findViewById(R.id.at_player_linear_top).getVisibility());
        assertEquals(R.drawable.mv_btn_max, icon(zoom));
    }

    @Test
    public void youTubeScreenLoadsTheVideoLikesAndRetriesAFailedInitialisation() throws Exception {
        logIn();
        Activity from = open(Activity.class, null);
        Utils.openActivity(from, item(104));
        PlayerViewDemoActivity youTube = (PlayerViewDemoActivity) openNext(from);
        TextView view = youTube.findViewById(R.id.youtube_view);
        // The stub YouTubePlayerView shows the id it was asked to load as "YouTube video <id>".
        assertEquals("YouTube video Xy12Ab34Cd5", view.getText().toString());
        assertEquals("Dog choir", ((TextView) youTube.findViewById(R.id.item_top_back_title)).getText().toString());
        assertTrue(((ViewGroup) youTube.findViewById(R.id.adv_linear)).getChildAt(0) instanceof AdView);
        TextView like = youTube.findViewById(R.id.item_action_tv_like);
        // Liking shows 59 at once, and the wait covers the asynchronous request that raises the
        // item's liked count in the backend data to 59.
        like.performClick();
        assertEquals("59", like.getText().toString());
        waitFor(() -> data.getAsJsonArray("items").get(3).getAsJsonObject().get("liked").getAsInt() == 59);

        // Calls the failure callback directly with the view as provider; DEVELOPER_KEY_INVALID is
        // not user-recoverable in the stub, and a toast naming it is expected.
        youTube.onInitializationFailure((com.google.android.youtube.player.YouTubePlayer.Provider) view,
                YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("DEVELOPER_KEY_INVALID"));
        // Cleared so the final assertion can only pass if the video is loaded again after the
        // recovery.
        view.setText("");
        // SERVICE_MISSING is recoverable, so the stub's error dialog appears; its OK button starts
        // an activity for result, and handing back RESULT_OK for that intent is expected to
        // initialise the player again.
        youTube.onInitializationFailure((com.google.android.youtube.player.YouTubePlayer.Provider) view,
                YouTubeInitializationResult.SERVICE_MISSING);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        shadowOf(youTube).receiveResult(shadowOf(youTube).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("YouTube video Xy12Ab34Cd5", view.getText().toString());
    }

    @Test
    public void gifScreenAnimatesOnceLoadedWithHeightScaledToWidth() throws Exception {
        logIn();
        Activity from = open(Activity.class, null);
        Utils.gotoAtGif(from, item(102).media_url);
        Activity gif = openNext(from);
        View image = gif.findViewById(R.id.at_gif_img);
        View loading = gif.findViewById(R.id.view_result_load);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // One-element array so the anonymous Animatable can record that start() was called.
        boolean[] started = {false};
        Animatable anim = new Animatable() {
            public void start() { started[0] = true; }
            public void stop() { }
            public boolean isRunning() { return started[0]; }
        };
        ImageInfo info = new ImageInfo() {
            public int getWidth() { return 400; }
            public int getHeight() { return 300; }
            public QualityInfo getQualityInfo() { return ImmutableQualityInfo.FULL_QUALITY; }
        };
        // The Fresco view's controller and its listener are fetched by reflection so the
        // final-image callback can be fired without loading anything.
        Object controller = ReflectionHelpers.callInstanceMethod(image, "getController");
        com.facebook.drawee.controller.ControllerListener<ImageInfo> listener =
                ReflectionHelpers.callInstanceMethod(controller, "getControllerListener");
        assertNotEquals(0, image.getWidth());
        listener.onFinalImageSet("gif", info, anim);
        // Height follows the image's 300/400 ratio: a width of 800 gives 600.
        assertEquals(image.getWidth() * 300 / 400, image.getLayoutParams().height);
        assertTrue(started[0]);
        assertEquals(View.GONE, loading.getVisibility());
    }
}
