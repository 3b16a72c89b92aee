/*
 * Shows the home category as a vertical list filtered through a genre tag bar, with an ad view and
 * a screen report made on each view build. The query fields get collection-based defaults when
 * empty. A HomeEventButton carrying Constants.title[0] restores those defaults and reloads while
 * the fragment is started. Pages flow into one adapter kept across view rebuilds: the first page
 * creates it and later ones are appended. A swipe refresh empties the adapter and reloads from
 * index 0.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevo.adapter.FragHomeAdapter;
import com.norlevo.constants.Constants;
import com.norlevo.gag8.R;
import com.norlevo.model.HomeEventButton;
import com.norlevo.model.ListImgObj;
import com.norlevo.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragHomeNew extends BaseFragment {
    private FragHomeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_home, container, false);
        // This runs on every onCreateView, so a view rebuilt from the back stack reports the
        // screen again.
        Utils.GA_SCREEN(getActivity(), Constants.SCREEN_FRAG_HOME);
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(category_id) || TextUtils.isEmpty(category_id)) {
            setDefaultValue();
        }
        initAdmodWithID(v);
        initViewLoadResult(v);
        initTitle(v, getString(R.string.app_name), null);
        initImgTopBarLeft(v, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkShowHideCate();
            }
        });
        initLayoutTag(v);
        initSwipRefress(v);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.item_recyclerview);
        mRecyclerView.addItemDecoration(new VerticalDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initLoadmore();
        // Genres are requested only while listGenres is null; rebuilt views rebind the cached list
        // through setDataGenres.
        if (listGenres == null) {
            loadGenres();
        } else {
            setDataGenres();
        }
        // A kept adapter is reattached with its items, and the load view is hidden instead of
        // issuing a new request.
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
        // The first page builds the adapter and shows the list; every later page is appended to
        // the same adapter.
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
        // The progress view is shown and page 0 requested even if no adapter exists yet.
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
        // FragHome listens for the same title, so both screens reset on one event when both are
        // started.
        if (event.getMessage().equals(Constants.title[0])) {
            setDefaultValue();
            resetSwipeRefress();
        }
    }

    /**
     * Defaults are collection action, the home category, genre "1" and category-based genre
     * filtering.
     */
    private void setDefaultValue() {
        action = Constants.BY_COLLECTION;
        category_id = Constants.ID_CATE_HOME;
        genre_id = "1";
        actionGenres = Constants.BY_CATEGORY;
    }
}
