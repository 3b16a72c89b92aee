package com.norlevo.ytb;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Base of the YouTube screens: reports a failed player initialisation and, where the failure can
 * be recovered, initialises the player again once the recovery dialog's request returns.
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
	YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
	if (errorReason.isUserRecoverableError()) {
	    errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
	} else {
	    Toast.makeText(this, "There was an error initializing the YouTube player (" + errorReason + ")",
		    Toast.LENGTH_LONG).show();
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (requestCode == RECOVERY_DIALOG_REQUEST) {
	    getYouTubePlayerProvider().initialize(DeveloperKey.DEVELOPER_KEY, this);
	}
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
