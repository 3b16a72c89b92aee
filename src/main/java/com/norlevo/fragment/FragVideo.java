/*
 * Lists video items page by page from the inherited query fields, shown through a
 * FragVideoAdapter. onCreateView fills empty query fields with video defaults, binds the genre
 * tags, then either schedules the first delayed load or reattaches the adapter kept from an
 * earlier view. setDataView builds the adapter on the first page and appends later ones.
 * resetSwipeRefress and the reset event clear the adapter and restart at index 0, and EventBus
 * registration spans onStart to onStop.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevo.adapter.FragVideoAdapter;
import com.norlevo.constants.Constants;
import com.norlevo.gag8.R;
import com.norlevo.model.HomeEventButton;
import com.norlevo.model.ListImgObj;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Two-column grid screen with an ad view and a genre tag bar. Its reset event carries
 * Constants.title[1], the title of its tab.
 */
public class FragVideo extends BaseFragment {
    private FragVideoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_video, container, false);
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(category_id) || TextUtils.isEmpty(category_id)) {
            setDefaultValue();
        }
        initAdmodWithID(v);
        initSwipRefress(v);
        initLayoutTag(v);
        initTitle(v, Constants.title[1],null);
        initImgTopBarLeft(v, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkShowHideCate();
            }
        });
        mRecyclerView = (RecyclerView) v.findViewById(R.id.item_recyclerview);
        mRecyclerView.addItemDecoration(new MarginDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(manager);
        initLoadmore();
        initViewLoadResult(v);
        // loadGenres runs only while listGenres is null; later view builds rebind the cached list
        // through setDataGenres.
        if (listGenres == null) {
            loadGenres();
        } else {
            setDataGenres();
        }
        // With an adapter already filled, the grid shows its items at once and no request is sent.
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
        // The first page hides the load-result view and shows the grid; later pages are only
        // appended.
        if (adapter == null) {
            adapter = new FragVideoAdapter(getActivity(), listImgObj.data);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            viewResultLoad.hideAll();
        } else {
            adapter.addData(listImgObj.data);
        }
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
    public void resetSwipeRefress() {
        // Index goes back to 0 and the progress view shows whether or not an adapter exists, then
        // page 0 is requested with the current filters.
        index = 0;
        if (adapter != null) {
            adapter.removeAllData();
        }
        viewResultLoad.showProgress();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are missed, because registration spans only
        // onStart to onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(HomeEventButton event) {
        // Only an event whose message equals Constants.title[1] resets the filters and reloads.
        if (event.getMessage().equals(Constants.title[1])) {
            setDefaultValue();
            resetSwipeRefress();
        }
    }

    /**
     * Defaults are collection action, the video category, genre "1" and genre-based filtering.
     * They differ from FragHomeNew's only in category and filter kind.
     */
    private void setDefaultValue() {
        action = Constants.BY_COLLECTION;
        category_id = Constants.ID_CATE_VIDEO;
        genre_id = "1";
        actionGenres = Constants.BY_GENRE;
    }
}
