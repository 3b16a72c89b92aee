/*
 * A base activity that subclasses reuse for shared screen plumbing: a like and comment bar for the
 * current imgObj, a header title that acts as back, top padding under a translucent status bar, a
 * retry view, a delayed callback, and banner and interstitial ads. Subclasses fill in two empty
 * hooks, reloadDisconnect and DelayTimeFinish. Each init method looks up views by fixed ids, so
 * the content view must be set first. imgObj must be assigned before initLikeComment runs. The
 * interstitial must be set up by initAdmodIntertitial before AdmodIntertitialShow does anything.
 * The banner follows the activity's resume, pause and destroy.
 */
package com.norlevo.gag8;

import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogSmile;
import com.norlevo.customview.ViewResultLoad;
import com.norlevo.database.OfflineCache;
import com.norlevo.model.ImgObj;
import com.norlevo.model.StatusObj;
import com.norlevo.services.NetworkService;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

import rx.Subscriber;

public class BaseAt extends FragmentActivity {
    private LinearLayout linear;
    private TextView tvTitleBntBack;
    private TextView tvLike,tvComment;
    private InterstitialAd mInterstitialAd;
    protected AdView admodView;
    protected AdRequest admodRequest;
    public ViewResultLoad viewResultLoad;
    private AdRequest adRequest;
    public ImgObj imgObj;
    /**
     * Guards against a second like: it is set once the item is already liked or on the first tap,
     * and is never reset.
     */
    private Boolean isLike = false;


    @Override
    public void onResume() {
        super.onResume();
        // The banner exists only after initAdmodWithID, so every lifecycle forward checks it for
        // null.
        if (admodView!=null){
            admodView.resume();
        }
    }

    /**
     * The item counts as liked if the server flag is set or the offline cache already holds its
     * id_. A liked item gets the yellow icon and no click listener, so tapping it does nothing.
     * With no imgObj, neither view is bound and only a debug toast is shown.
     */
    public void initLikeComment(){

        if (imgObj!=null) {
            tvLike = (TextView) findViewById(R.id.item_action_tv_like);
            tvLike.setText("" + imgObj.liked);
            if (imgObj.isLiked || OfflineCache.getInstance(this).isAvailableMVObject(imgObj.getId_())) {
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
                            // Only the label shows the new count, e.g. liked 5 shows 6;
                            // imgObj.liked itself stays 5.
                            tvLike.setText("" + (imgObj.liked + 1));
                            tvLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_smile_yello, 0, 0, 0);
                            // Storing the item in the offline cache makes the check above treat it
                            // as liked the next time this runs.
                            OfflineCache.getInstance(BaseAt.this).insertItemChec(imgObj);
                        }
                    }
                });
            }

            tvComment = (TextView) findViewById(R.id.item_action_tv_comment);
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.GA_EVENT(BaseAt.this, Constants.CATE_DETAILS, Constants.CLICK_COMMENT);
                    Utils.gotoAtComment(BaseAt.this);
                }
            });
        }else {
            Debug.toast(this,"No ImgObj");
        }
    }

    /**
     * Shows the smile dialog and passes 1000L to its exitDialog.
     */
    private void showDialogSmile(){
        DialogSmile dialog = new DialogSmile(this);
        dialog.show();
        dialog.exitDialog(1000L);
    }

    /**
     * Sends the like action keyed by ext_key. The result, errors and completion are all ignored,
     * because the screen has already been updated before the request.
     */
    private void likeItem(){
        if (imgObj!=null) {
            NetworkService.getActionLike(imgObj.getExt_key() + "", Constants.ACTION_LIKE)
                    .subscribe(new Subscriber<StatusObj>() {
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

    /**
     * Finds the platform's status_bar_height dimension by name. getIdentifier returns 0 when it is
     * missing, so the result stays 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs only on Lollipop and later. It makes the status bar translucent and pads the top of the
     * LinearLayout with the given id by the bar height, so content starts below the bar. The id
     * must name a LinearLayout, or the cast fails.
     */
    public void setPaddingWhenStatusBarTransparent(int id){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            linear = (LinearLayout) findViewById(id);
            linear.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * Sets the header title and makes a tap on it behave like the back button.
     */
    public void initTvTitleBack(String title){
        tvTitleBntBack = (TextView) findViewById(R.id.item_top_back_title);
        tvTitleBntBack.setText(title);
        tvTitleBntBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A tap on the retry view's network prompt calls the reloadDisconnect hook.
     */
    public void initViewLoadResult(){
        viewResultLoad = (ViewResultLoad) findViewById(R.id.view_result_load);
        viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {
            @Override
            public void onclickNetwork() {
                reloadDisconnect();
            }
        });
    }

    /**
     * An empty hook; subclasses override it to reload after a connection failure.
     */
    public void reloadDisconnect(){/*overide*/}

    /**
     * The Handler is created with the activity, so moveRunnable runs on that thread's looper.
     */
    private Handler moveActivity = new Handler();
    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            DelayTimeFinish();
        }
    };

    /**
     * Schedules DelayTimeFinish after time milliseconds. Each call posts the same runnable once
     * more, so two calls give two callbacks.
     */
    public void DelayTimeStart(int time){
        moveActivity.postDelayed(moveRunnable, time);
    }


    /**
     * An empty hook that runs when a DelayTimeStart delay ends.
     */
    public void DelayTimeFinish(){
        /*overide*/
    }


    /**
     * Creates the interstitial with the fullscreen unit id from GlobalInstance and builds its
     * request, but does not load it. Loading starts only in AdmodIntertitialShow, and the listener
     * then shows the ad as soon as it has loaded.
     */
    public void initAdmodIntertitial(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(GlobalInstance.getInstance().getAdmodFullscreenID());
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                // The check guards show() so it is only called on a loaded ad.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
    }


    /**
     * Does nothing before initAdmodIntertitial; otherwise it starts a load, and onAdLoaded
     * displays the ad.
     */
    public void AdmodIntertitialShow(){
        if (mInterstitialAd!=null)
            mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Builds a smart banner with the banner unit id and adds it to the adv_linear container, which
     * the layout must contain.
     */
    public void initAdmodWithID(){
        LinearLayout advLinear = (LinearLayout)findViewById(R.id.adv_linear);
        admodView = new AdView(this);
        admodView.setAdSize(AdSize.SMART_BANNER);
        admodView.setAdUnitId(GlobalInstance.getInstance().getAdmodBannerID());
        // A subclass may set admodRequest first; it is built here only when none was supplied.
        if (admodRequest==null){
            admodRequest = new AdRequest.Builder().build();
        }
        admodView.loadAd(admodRequest);
        advLinear.addView(admodView);
        admodView.setAdListener(new AdListener(){
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Currently only forwards to AdmodIntertitialShow, so each call starts another interstitial
     * load.
     */
    public void checkScrollShowAdmod(){
        AdmodIntertitialShow();
    }


    @Override
    public void onDestroy() {
        if (admodView!=null)
            admodView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (admodView!=null)
            admodView.pause();
        super.onPause();
    }
}
