/*
 * Shared base for list screens. It wires up the title bar, pull-to-refresh, a result/disconnect
 * view, a genre tag strip, infinite scroll and a banner ad, and it runs the paged data request. A
 * response carrying the expired-login code triggers getToken, whose completion calls loadData
 * again; scrolling to the last item raises index and loads the next page. setDataView,
 * resetSwipeRefress, reloadDisconnect and DelayTimeFinish are empty here, so subclasses supply
 * display and reset behaviour. The init methods must run before loading, because the callbacks use
 * swipe, viewResultLoad and flowLayoutAnswer without null checks.
 */
package com.norlevo.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.ViewResultLoad;
import com.norlevo.gag8.R;
import com.norlevo.model.GenreObj;
import com.norlevo.model.ListGenreObj;
import com.norlevo.model.ListImgObj;
import com.norlevo.model.LoginData;
import com.norlevo.services.NetworkService;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;
import com.wefika.flowlayout.FlowLayout;

import rx.Subscriber;
import rx.Subscription;

public class BaseFragment extends Fragment {

    public TextView tvTitle;
    public ImageView imgTopBarLeft;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    public ListGenreObj listGenres;
    public FlowLayout flowLayoutAnswer;
    /**
     * Page number sent with each page request. It is reset to 0 when a genre tag is picked and
     * raised by loadMore.
     */
    public int index = 0;
    private int countLoadToken = 0;
    public String action = null;
    public String category_id = null;
    public String genre_id = null;
    public String actionGenres = null;
    public SwipeRefreshLayout swipe;
    public Subscription subscription;
    private Subscription subscriptionToken, subscriptionGenres;
    public ViewResultLoad viewResultLoad;
    private float saveYFlow = 0f;
    private float saveDesYFlow = 0f;
    /**
     * Gate for the scroll listener. It is false while a page request is in flight and after an
     * empty or failed page, and becomes true once a page with data arrives.
     */
    public boolean isLoadMore = true;
    private Handler moveActivity = new Handler();
    private Runnable moveRunnable = new Runnable() {
	public void run() {
	    DelayTimeFinish();
	}
    };
    public RecyclerView mRecyclerView;
    protected AdView admodView;
    protected AdRequest admodRequest;

    /**
     * At most 10 logins per fragment instance, since countLoadToken never resets. onCompleted
     * reloads data even when the result is not 0; an error shows the disconnect view, whose tap
     * reloads.
     */
    public void getToken() {

	if (countLoadToken < 10) {
	    countLoadToken++;
	    long time = System.currentTimeMillis();
	    // The timestamp hashed here is the same one passed to getLogin.
	    String sig = Utils.md5(Constants.DEVICES_ID + Constants.SECRECT
		    + time);
	    subscriptionToken = NetworkService.getLogin(time, sig, Constants.DEVICE_INFOR)
		    .subscribe(new Subscriber<LoginData>() {

			@Override
			public void onCompleted() {
			    finishLoadToken();

			}

			@Override
			public void onError(Throwable e) {
			    viewResultLoad.showDisconnect();
			}

			@Override
			public void onNext(LoginData loginData) {
			    // Only a successful result with data replaces the stored login; otherwise the
			    // previous loginObj stays.
			    if (loginData.result == 0) {
				if (loginData.data != null) {
				    GlobalInstance.getInstance().loginObj = loginData.data;
				}
			    }
			}
		    });

	}
    }

    public void finishLoadToken() {
	loadData();
    }

    public void loadData() {
	// Stays false unless this request yields data. If index 3 returns no items, for example,
	// scrolling never requests index 4.
	isLoadMore = false;
	// A newer load replaces one still in flight, so an older page is not appended after a reset.
	if (subscription != null && !subscription.isUnsubscribed()) {
	    subscription.unsubscribe();
	}
	subscription = NetworkService.getDataGenres(action, category_id,
		genre_id, "" + index, GlobalInstance.getInstance().getSid())
		.subscribe(new Subscriber<ListImgObj>() {

		    @Override
		    public void onCompleted() {
			// Needs swipe and viewResultLoad, so initSwipRefress and initViewLoadResult must have
			// run first.
			swipe.setRefreshing(false);
			viewResultLoad.hideAll();

		    }

		    @Override
		    public void onError(Throwable e) {

			Debug.toast(getActivity(), "error");
			swipe.setRefreshing(false);
			viewResultLoad.showDisconnect();

		    }

		    @Override
		    public void onNext(ListImgObj listImgObj) {

			if (listImgObj != null) {

			    if (listImgObj.result == Constants.TYPE_ERROR_TIME_TOKEN) {
				// While under the getToken limit, a new login follows, and its completion reloads
				// with the same index.
				getToken();
			    } else if (listImgObj.data != null
				    && listImgObj.data.size() > 0) {
				// set data
				isLoadMore = true;
				setDataView(listImgObj);

			    }
			}
		    }
		});
    }

    /**
     * Hook for subclasses to show a page. It is empty here, so the data is dropped unless a
     * subclass overrides it.
     */
    public void setDataView(ListImgObj listImgObj) {

    }

    /**
     * Stores the genre list in onNext and builds the tag strip in onCompleted. Errors are ignored,
     * which leaves the strip empty.
     */
    public void loadGenres() {
	subscriptionGenres = NetworkService
		.getGenres(actionGenres, category_id,
			GlobalInstance.getInstance().getSid())
		.subscribe(new Subscriber<ListGenreObj>() {

		    @Override
		    public void onCompleted() {
			setDataGenres();
		    }

		    @Override
		    public void onError(Throwable e) {

		    }

		    @Override
		    public void onNext(ListGenreObj listGenreObj) {
			listGenres = listGenreObj;
		    }
		});
    }

    /**
     * Inflates one tag per genre into flowLayoutAnswer, appending to any tags already there. It
     * needs an attached activity for its inflater.
     */
    public void setDataGenres() {
	if (listGenres != null && listGenres.data != null
		&& listGenres.data.size() > 0) {
	    for (int i = 0; i < listGenres.data.size(); i++) {
		GenreObj item = listGenres.data.get(i);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		if (inflater != null) {
		    TextView tag = (TextView) inflater.inflate(
			    R.layout.frag_home_cate_item, flowLayoutAnswer,
			    false);
		    tag.setText(item.title);
		    // Encodes the genre as id-type, so id 12 and type 3 give 12-3. The click handler reads
		    // back only the part before the first dash.
		    tag.setTag(item.id + "-" + item.type);
		    tag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    Object tag = v.getTag();
			    String ID = tag.toString();
			    if (!TextUtils.isEmpty(ID)) {
				String[] list = ID.split("-");
				if (list != null && list.length >= 2) {
				    // Picking a tag restarts paging at 0 for that genre and lets the subclass
				    // reset its list. It then toggles the strip, which closes it if it is open.
				    index = 0;
				    genre_id = list[0];
				    resetSwipeRefress();
				    checkShowHideCate();
				}
			    }
			}
		    });

		    if (flowLayoutAnswer != null) {
			flowLayoutAnswer.addView(tag);
		    }
		}
	    }
	}
    }

    public void initLayoutTag(View v) {

	flowLayoutAnswer = (FlowLayout) v.findViewById(R.id.flowLayout);
	saveYFlow = flowLayoutAnswer.getY();

	// If a height was measured for an earlier view, the rebuilt strip is placed hidden above its
	// position straight away.
	if (saveDesYFlow > 0) {
	    flowLayoutAnswer.setY(-saveDesYFlow);
	    flowLayoutAnswer.setVisibility(View.VISIBLE);
	}
    }

    /**
     * Toggles the tag strip. Its height is measured on first use; if layout has not happened yet,
     * the height stays 0 and measuring is retried on the next call. Nothing animates unless
     * initTitle has set tvTitle.
     */
    public void checkShowHideCate() {
	if (saveDesYFlow == 0) {
	    saveDesYFlow = flowLayoutAnswer.getHeight();
	    if (saveDesYFlow > 0) {
		flowLayoutAnswer.setY(-saveDesYFlow);
		flowLayoutAnswer.setVisibility(View.VISIBLE);
	    }
	} else {
	    flowLayoutAnswer.setVisibility(View.VISIBLE);
	}
	if (tvTitle != null) {
	    // A y of 0 or more means the strip is shown, so it slides up by its own height: a strip
	    // 120 px tall moves to y -120. Otherwise it slides back to 0.
	    if (flowLayoutAnswer.getY() >= 0) {
		// hide
		animationCate(-saveDesYFlow);
		if (imgTopBarLeft != null) {
		    imgTopBarLeft.setImageResource(R.drawable.icon_circle_arrow_down);
		}
	    } else {
		// show
		animationCate(0f);
		if (imgTopBarLeft != null) {
		    imgTopBarLeft.setImageResource(R.drawable.icon_circle_arrow_up);
		}
	    }
	}
    }

    /**
     * Slides the strip to the given y over 500 ms and resets x to 0.
     */
    private void animationCate(final float ydes) {
	flowLayoutAnswer.animate().x(0f).y(ydes).setDuration(500)
		.setInterpolator(new LinearOutSlowInInterpolator())
		.setListener(new AnimatorListenerAdapter() {

		    @Override
		    public void onAnimationEnd(Animator animation) {

		    }
		}).start();
    }

    public void initSwipRefress(View v) {
	swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refress);
	swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

	    @Override
	    public void onRefresh() {
		resetSwipeRefress();
	    }
	});
    }

    public void resetSwipeRefress() {

    }

    public void initTitle(View v, String titleStr, View.OnClickListener click) {
	tvTitle = (TextView) v.findViewById(R.id.item_top_bar_title);
	tvTitle.setText(titleStr);
	if (click != null) {
	    tvTitle.setOnClickListener(click);
	}
    }

    public void initImgTopBarLeft(View v, View.OnClickListener click) {
	imgTopBarLeft = (ImageView) v.findViewById(R.id.item_top_bar_img_left);
	imgTopBarLeft.setVisibility(View.VISIBLE);
	if (click != null) {
	    imgTopBarLeft.setOnClickListener(click);
	}
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager, or a subclass such as
     * GridLayoutManager, because it is cast here.
     */
    public void initLoadmore() {
	if (mRecyclerView != null) {
	    final LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView
		    .getLayoutManager();

	    // load the next page when scrolled down to the last item
	    mRecyclerView
		    .addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView,
				int dx, int dy) {
			    // Ignores upward scrolls, downward scrolls of 20 px or less, and any scroll while
			    // a load is running. With 20 items, a last visible position of 19 triggers
			    // loadMore.
			    if (dy > 20 && isLoadMore) {
				int totalItem = mLayoutManager.getItemCount();
				int lastVisibleItem = mLayoutManager
					.findLastVisibleItemPosition();
				if (lastVisibleItem == totalItem - 1) {
				    Debug.logError("baseFragment", "load more");
				    loadMore();
				}
			    }
			}
		    });
	}
    }

    /**
     * index is not rolled back if the request fails or returns nothing.
     */
    public void loadMore() {
	index++;
	loadData();
    }

    public void initViewLoadResult(View v) {
	viewResultLoad = (ViewResultLoad) v.findViewById(R.id.view_result_load);
	// A tap on the disconnect view calls reloadDisconnect, which subclasses override.
	viewResultLoad.setListenerClick(new ViewResultLoad.InterfaceNetworkListener() {

	    @Override
	    public void onclickNetwork() {
		reloadDisconnect();
	    }
	});
    }

    public void reloadDisconnect() {

    }

    /**
     * onDestroy removes this pending callback, so DelayTimeFinish does not run after destruction.
     */
    public void DelayTimeStart(int TimeDelay) {
	moveActivity.postDelayed(moveRunnable, TimeDelay);
    }

    public void DelayTimeFinish() {

    }

    /**
     * Cancels the delayed start and the login and genre requests; subclasses cancel the page
     * request.
     */
    @Override
    public void onDestroy() {
	super.onDestroy();
	moveActivity.removeCallbacks(moveRunnable);
	if (subscriptionToken != null) {
	    subscriptionToken.unsubscribe();
	}
	if (subscriptionGenres != null) {
	    subscriptionGenres.unsubscribe();
	}
    }

    public void initAdmodWithID(View v) {
	LinearLayout advLinear = (LinearLayout) v.findViewById(R.id.adv_linear);
	admodView = new AdView(getActivity());
	admodView.setAdSize(AdSize.SMART_BANNER);
	// Uses the logged-in banner id when a login exists, otherwise the fallback from Constants.
	admodView.setAdUnitId(GlobalInstance.getInstance().getAdmodBannerID());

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
}
