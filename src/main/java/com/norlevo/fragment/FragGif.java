/*
 * Shows the GIF category as a two-column grid, with a genre tag bar toggled from the top-bar left
 * image and paged loading through the inherited index and loadData. The query fields get GIF
 * defaults when empty. A HomeEventButton carrying Constants.title[3] resets them to those defaults
 * while the fragment is started. Pages collect in one adapter that outlives the view, so a rebuilt
 * view reattaches it instead of loading again.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevo.adapter.FragGifAdapter;
import com.norlevo.constants.Constants;
import com.norlevo.gag8.R;
import com.norlevo.model.HomeEventButton;
import com.norlevo.model.ListImgObj;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragGif extends BaseFragment {
    private FragGifAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_gift, container, false);
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(category_id) || TextUtils.isEmpty(category_id)) {
            setDefaultValue();
        }
        initSwipRefress(v);
        initLayoutTag(v);
        initTitle(v,Constants.title[3],null);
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
        // loadGenres is called only while listGenres is null; later view builds pass the cached
        // list to setDataGenres for the new tag bar.
        if(listGenres == null){
            loadGenres();
        }else {
            setDataGenres();
        }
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
        // The first page creates the adapter, shows the grid and hides the load-result view; later
        // pages are only appended.
        if (adapter == null) {
            adapter = new FragGifAdapter(getActivity(), listImgObj.data);
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            viewResultLoad.hideAll();
        } else {
            adapter.addData(listImgObj.data);
        }
    }

    @Override
    public void resetSwipeRefress() {
        // This always shows the progress view and reloads, even before any adapter exists, unlike
        // FragExplorerDetails.
        index = 0;
        if (adapter != null) {
            adapter.removeAllData();
        }
        viewResultLoad.showProgress();
        loadData();
    }

    @Override
    public void loadMore() {
        // index counts pages: after two loadMore calls it is 2, and resetSwipeRefress puts it back
        // to 0.
        index++;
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
        // Registration lasts only from onStart to onStop, so reset events posted while the
        // fragment is stopped are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(HomeEventButton event) {
        // Only an event whose message equals this tab's title, Constants.title[3], restores the
        // GIF defaults and reloads from the first page.
        if (event.getMessage().equals(Constants.title[3])) {
            setDefaultValue();
            resetSwipeRefress();
        }
    }

    /**
     * Defaults are hot order, the GIF category, genre "0" and tag-based genre filtering.
     */
    private void setDefaultValue(){
        action = Constants.BY_HOT;
        category_id = Constants.ID_CATE_GIF;
        genre_id = "0";
        actionGenres = Constants.BY_TAG;
    }
}
