/*
 * Plays one YouTube video below a title bar, with like, comment and share actions, a banner ad and
 * an interstitial ad. onCreate takes the item shown from the GlobalInstance singleton and the
 * video id from the launching intent, then initializes the player view with this activity as
 * listener. onInitializationSuccess starts playback. The banner follows the activity's pause,
 * resume and destroy callbacks. The interstitial is set up on create but only loaded when the user
 * goes back, and it shows itself from its load callback.
 */
package com.norlevo.ytb;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogSmile;
import com.norlevo.database.OfflineCache;
import com.norlevo.gag8.R;
import com.norlevo.model.ImgObj;
import com.norlevo.model.StatusObj;
import com.norlevo.services.NetworkService;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import rx.Subscriber;

public class PlayerViewDemoActivity extends YouTubeFailureRecoveryActivity {
    /**
     * Default video id, used when the intent carries no extras.
     */
    private String idYoutube = "wKJ9KzGQq0w";
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;
    protected AdRequest admodRequest;
    protected AdView admodView;
    private ImageView bntShare;
    private ImgObj imgObj;
    /**
     * Guards the like handler so repeated taps send only one like.
     */
    private Boolean isLike = false;
    private TextView tvLike;
    private TextView tvComment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playerview_demo);
        imgObj = GlobalInstance.getInstance().imgObject;
        // Must follow setContentView, because initLikeComment looks up views in the inflated
        // layout.
        initLikeComment();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            idYoutube = bundle.getString(Constants.AT_PLAYER_YOUTUBE_LINK);
        }
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous; the result arrives in onInitializationSuccess on this
        // activity.
        youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
        initAdmodWithID();
        initAdmodIntertitial();
        bntShare = (ImageView) findViewById(R.id.item_action_share_bnt_share);
        bntShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.share(PlayerViewDemoActivity.this, imgObj);
            }

        });
        if (imgObj != null) {
            TextView tvTitleBntBack = (TextView) findViewById(R.id.item_top_back_title);
            tvTitleBntBack.setText(imgObj.title);
            tvTitleBntBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restores its own state, loading again would restart the video from the
        // beginning, so it loads only on a fresh start.
        if (!wasRestored) {
            player.loadVideo(idYoutube);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Returns the same view that onCreate initialized.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    /***********************************
     * Function Admod * *********************************
     */
    public void initAdmodWithID() {
        LinearLayout advLinear = (LinearLayout) findViewById(R.id.adv_linear);
        admodView = new AdView(this);
        admodView.setAdSize(AdSize.SMART_BANNER);
        admodView.setAdUnitId(GlobalInstance.getInstance().getAdmodBannerID());
        // A request already set on this protected field is reused; otherwise a default one is
        // built.
        if (admodRequest == null) {
            admodRequest = new AdRequest.Builder().build();
        }
        admodView.loadAd(admodRequest);
        advLinear.addView(admodView);
        admodView.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

        });

    }

    @Override
    public void onDestroy() {
        if (admodView != null) {
            admodView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses, and it is resumed only after
        // super.onResume, so it runs only while the activity is active.
        if (admodView != null) {
            admodView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admodView != null) {
            admodView.resume();
        }
    }

    /** Initialize interstitial */
    public void initAdmodIntertitial() {
        // Only the ad and its request are prepared here; nothing is loaded until
        // AdmodIntertitialShow runs.
        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(GlobalInstance.getInstance().getAdmodFullscreenID());
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                // Showing happens here rather than in AdmodIntertitialShow, because loading is
                // asynchronous and finishes after that call has returned.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

        });
    }

    /** Load interstitial; it is shown once loaded */
    public void AdmodIntertitialShow() {

        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(adRequest);

        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial load is requested only while the global counter is zero. The back press
        // still goes through right away, so the ad appears later, from onAdLoaded.
        if (GlobalInstance.getInstance().countFullAdmod == 0) {
            AdmodIntertitialShow();
        }
        super.onBackPressed();
    }

    public void initLikeComment() {
        if (imgObj != null) {
            tvLike = (TextView) findViewById(R.id.item_action_tv_like);
            tvLike.setText(imgObj.liked + "");
            // An item counts as liked if the item says so or the offline cache already holds its
            // id. In that case no click listener is attached, so the count stays fixed.
            if (imgObj.isLiked
                    || OfflineCache.getInstance(PlayerViewDemoActivity.this).isAvailableMVObject(imgObj.getId_())) {
                isLike = true;
                tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_smile_yello, 0, 0, 0);
            } else {
                tvLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isLike) {
                            isLike = true;
                            showDialogSmile();
                            likeItem();
                            // The item's own count is not changed; the text shows it plus one. For
                            // example, liked = 5 shows "6".
                            tvLike.setText((imgObj.liked + 1) + "");
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_smile_yello, 0, 0, 0);
                            // Caching the item makes the next opening of this screen take the
                            // already-liked branch.
                            OfflineCache.getInstance(PlayerViewDemoActivity.this).insertItemChec(imgObj);

                        }
                    }
                });

            }
            tvComment = (TextView) findViewById(R.id.item_action_tv_comment);
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.gotoAtComment(PlayerViewDemoActivity.this);
                }
            });

        } else {
            Debug.toast(this, "No ImgObj");
        }
    }

    /**
     * Calls exitDialog with 1000L on the dialog right after showing it.
     */
    private void showDialogSmile() {

        DialogSmile dialog = new DialogSmile(this);
        dialog.show();
        dialog.exitDialog(1000L);
    }

    private void likeItem() {

        if (imgObj != null) {
            // Sends the item id as a string with the like action code. The click handler has
            // already updated the text and the cache, so it does not depend on what this request
            // returns.
            NetworkService.getActionLike(imgObj.getId_() + "", Constants.ACTION_LIKE).subscribe(new Subscriber<StatusObj>() {

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(StatusObj statusObj) {

                }
            });
        }

    }

}
