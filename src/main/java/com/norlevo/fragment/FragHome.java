/*
 * Shows the home category as a vertical list whose sort order, hot or new, is picked from a popup
 * opened by the top-bar left image. The query fields get home defaults when empty. A
 * HomeEventButton carrying Constants.title[0] restores those defaults and reloads, but only while
 * the fragment is started. setDataView creates one adapter from the first page, keeps it across
 * view rebuilds and appends later pages. resetSwipeRefress empties that adapter and reloads from
 * index 0 with the current action.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlevo.adapter.FragHomeAdapter;
import com.norlevo.constants.Constants;
import com.norlevo.customview.PopupAction;
import com.norlevo.customview.PopupItem;
import com.norlevo.gag8.R;
import com.norlevo.model.HomeEventButton;
import com.norlevo.model.ListImgObj;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragHome extends BaseFragment {
    /**
     * NEW and HOT are both popup action ids and indexes into Constants.home_cate for the item
     * labels, so they must stay valid positions in that array.
     */
    private static final int NEW = 0;
    private static final int HOT = 1;
    private FragHomeAdapter adapter;
    /**
     * The popup and its two items are built on the first tap and reused on every later tap.
     */
    private PopupAction quickAction;
    private PopupItem bntNew;
    private PopupItem bntHot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home, container, false);
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(category_id) || TextUtils.isEmpty(category_id)) {
            setDefaultValue();
        }
        initViewLoadResult(v);
        initTitle(v, getString(R.string.app_name),null);
        initImgTopBarLeft(v, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuickActionNew();
            }
        });
        initSwipRefress(v);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.item_recyclerview);
        mRecyclerView.addItemDecoration(new VerticalDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initLoadmore();
        // A fragment that already holds a filled adapter reattaches it and hides the load view;
        // only a fragment without one schedules the delayed first load.
        if (adapter == null) {
            DelayTimeStart(Constants.TIME_API);
        } else {
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            viewResultLoad.hideAll();
        }
        return v;
    }

    @Override
    public void DelayTimeFinish() {
        loadData();
    }

    @Override
    public void setDataView(ListImgObj listImgObj) {
        if (adapter == null) {
            adapter = new FragHomeAdapter(getActivity(), listImgObj.data);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            adapter.addData(listImgObj.data);
        }
    }

    @Override
    public void resetSwipeRefress() {
        index = 0;
        if (adapter != null) {
            adapter.removeAllData();
        }
        // The progress view is shown even when no adapter exists yet, and the request restarts
        // from index 0.
        viewResultLoad.showProgress();
        loadData();
    }

    @Override
    public void reloadDisconnect() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(HomeEventButton event) {
        // FragHomeNew matches the same title, so one event resets both screens when both are
        // started.
        if (event.getMessage().equals(Constants.title[0])) {
            setDefaultValue();
            resetSwipeRefress();
        }
    }

    /**
     * Defaults are hot order, the home category, genre "0" and tag-based genre filtering. The
     * popup changes only action afterwards.
     */
    private void setDefaultValue() {
        action = Constants.BY_HOT;
        category_id = Constants.ID_CATE_HOME;
        genre_id = "0";
        actionGenres = Constants.BY_TAG;
    }

    private void showQuickActionNew() {
        // Building only once keeps a single listener and one pair of items; later taps just show
        // the same popup again.
        if (quickAction == null) {
            quickAction = new PopupAction(getActivity(), LinearLayout.VERTICAL);
            quickAction.setTypeBg(2);
            bntHot = new PopupItem(HOT, Constants.home_cate[HOT], getResources().getDrawable(R.drawable.icon_home_hot));
            quickAction.addActionItem(bntHot);
            bntNew = new PopupItem(NEW, Constants.home_cate[NEW], getResources().getDrawable(R.drawable.icon_home_new));
            quickAction.addActionItem(bntNew);
            quickAction.setOnActionItemClickListener(new PopupAction.OnActionItemClickListener() {
                @Override
                public void onItemClick(PopupAction source, int pos, int actionId) {
                    // Only action changes; category_id and genre_id keep their values, so the
                    // chosen order applies within the current query.
                    if (actionId == NEW) {
                        action = Constants.BY_NEW;
                    } else if (actionId == HOT) {
                        action = Constants.BY_HOT;
                    }
                    if (imgTopBarLeft != null) {
                        imgTopBarLeft.setImageResource(R.drawable.icon_circle_arrow_down);
                    }
                    // The reload clears the list and fetches page 0 in the newly chosen order.
                    resetSwipeRefress();
                }
            });
            // Dismissing without a choice also returns the arrow to pointing down, so the icon
            // matches the closed popup.
            quickAction.setOnDismissListener(new PopupAction.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (imgTopBarLeft != null) {
                        imgTopBarLeft.setImageResource(R.drawable.icon_circle_arrow_down);
                    }
                }
            });
        }
        quickAction.show(imgTopBarLeft);
        // The arrow points up while the popup is open; both the item click and dismiss listeners
        // set it back to down.
        if (imgTopBarLeft != null) {
            imgTopBarLeft.setImageResource(R.drawable.icon_circle_arrow_up);
        }
    }
}
