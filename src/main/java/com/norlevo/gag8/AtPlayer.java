/*
 * Plays a video URL from the intent extras in a FensterVideoView driven by a custom controller.
 * Share, ad and like/comment views surround it for the image object shared through GlobalInstance.
 * The zoom button flips between portrait and forced landscape, hiding the top and bottom bars in
 * landscape. When the controller reports its controls shown or hidden, the system bars follow, and
 * the bars coming back shows the controls again.
 */
package com.norlevo.gag8;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvodor.fenster.controller.FensterPlayerControllerVisibilityListener;
import com.velvodor.fenster.controller.PlayerControllerCustom;
import com.velvodor.fenster.view.FensterVideoView;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.utils.Utils;

public class AtPlayer extends BaseAt implements FensterPlayerControllerVisibilityListener {
    private static final String TAG = AtPlayer.class.getName();
    String VideoURL = "";
    private LinearLayout linearBot, linearTop;
    private PlayerControllerCustom fullScreenMediaPlayerController;

    private FensterVideoView textureView;
    private FrameLayout layoutContent;
    private boolean isLandScape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.at_player);

	initAdmodWithID();

	imgObj = GlobalInstance.getInstance().imgObject;

	if (imgObj != null)
	    initTvTitleBack(imgObj.title);
	initAdmodIntertitial();

	initLikeComment();

	Bundle bundle = getIntent().getExtras();
	if (bundle != null) {
	    // If extras exist but lack this key, VideoURL becomes null.
	    VideoURL = bundle.getString(Constants.AT_PLAYER_LINK);
	}

	ImageView bntShare = (ImageView) findViewById(R.id.item_action_share_bnt_share);
	bntShare.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Utils.share(AtPlayer.this, imgObj);
	    }
	});

	linearBot = (LinearLayout) findViewById(R.id.at_player_linear_bottom);
	linearTop = (LinearLayout) findViewById(R.id.at_player_linear_top);

	// Views are bound before the delayed start is requested, because DelayTimeFinish uses
	// textureView.
	initVideoView();
	DelayTimeStart(100);
    }
    private void setVisibleTopBot(int key){
    	linearBot.setVisibility(key);
    	linearTop.setVisibility(key);
    }
    /**
     * Hands the URL to the player, then starts playback.
     */
    @Override
    public void DelayTimeFinish() {
	textureView.setVideo(VideoURL);
	textureView.start();
    }
    @Override
    public void onBackPressed() {
	// The ad is shown only when the shared full-ad counter is zero, and before the activity
	// finishes.
	if (GlobalInstance.getInstance().countFullAdmod == 0)
	    AdmodIntertitialShow();
	super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
    }

    private void initVideoView() {
	bindViews();
	initVideo();
    }

    private void bindViews() {
	textureView = (FensterVideoView) findViewById(R.id.play_video_texture);
	fullScreenMediaPlayerController = (PlayerControllerCustom) findViewById(R.id.play_video_controller);

	// Sets the zoom icon to match the starting portrait state.
	setImageZoom();
	fullScreenMediaPlayerController.setZoomListener(new PlayerControllerCustom.clickZoomListener() {

	    @Override
	    public void onClickZoom() {
		// isLandScape records the orientation requested here, not the device's actual orientation.
		// setImageZoom then shows the min icon in landscape and the max icon in portrait.
		if (!isLandScape) {
		    AtPlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    isLandScape = true;
		    setVisibleTopBot(View.GONE);
		} else {
		    AtPlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    isLandScape = false;
		    setVisibleTopBot(View.VISIBLE);
		}
		setImageZoom();
	    }
	});

	layoutContent = (FrameLayout) findViewById(R.id.at_player_frame_content);
	layoutContent.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Taps on the content area toggle the controller through checkShowHide.
		fullScreenMediaPlayerController.checkShowHide();

	    }
	});
    }

    private void setImageZoom() {
	if (isLandScape) {
	    fullScreenMediaPlayerController.setBntZoomImageResource(R.drawable.mv_btn_min);
	} else {
	    fullScreenMediaPlayerController.setBntZoomImageResource(R.drawable.mv_btn_max);
	}
    }

    private void initVideo() {

	// Registering this activity as the listener makes controller show/hide events drive
	// setSystemUiVisibility.
	fullScreenMediaPlayerController.setVisibilityListener(this);
	textureView.setMediaController(fullScreenMediaPlayerController);
	textureView.setOnPlayStateListener(fullScreenMediaPlayerController);
    }

    private void setSystemUiVisibility(boolean visible) {
	// The layout flags are set in both cases, so content keeps its size as bars come and go.
	// Hiding adds the low-profile, fullscreen and hide-navigation flags.
	int newVis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
	if (!visible) {
	    newVis |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	}
	final View decorView = getWindow().getDecorView();
	decorView.setSystemUiVisibility(newVis);

	decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

	    @Override
	    public void onSystemUiVisibilityChange(int visibility) {
		// When the low-profile flag is cleared, for example because the system brought the bars
		// back, the controls are shown again to match.
		if ((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
		    fullScreenMediaPlayerController.show();
		}
	    }
	});
    }

    @Override
    public void onControlsVisibilityChange(boolean value) {
	setSystemUiVisibility(value);
    }
}
