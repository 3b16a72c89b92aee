/*
 * Shows a vertical list of items for one genre taken from GlobalInstance.genreObj, using the query
 * fields, paging index, load-result view and subscription inherited from BaseFragment.
 * onCreateView copies the genre into the query fields, sets the title, wires the list, and then
 * either schedules a delayed first load or reattaches the adapter kept from an earlier view.
 * setDataView builds the adapter from the first page and appends later pages to it. A swipe
 * refresh empties the adapter and reloads from index 0.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.adapter.FragHomeAdapter;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.gag8.R;
import com.norlevo.model.GenreObj;
import com.norlevo.model.ListImgObj;

public class FragExplorerDetails extends BaseFragment {
    private FragHomeAdapter adapter;
    private ImageView imgBack;
    private TextView tvTitle ;
    private GenreObj genreObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_explorer_details, container, false);
        tvTitle = (TextView) v.findViewById(R.id.item_top_back_title);
        // Tapping the title finishes the whole host activity, so the title works as this screen's
        // back control.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The genre is read from a process-wide singleton, so whatever opens this screen has to
        // set it first.
        genreObj = GlobalInstance.getInstance().genreObj;
        // The query fields are filled from the genre only while they are empty, so a view rebuilt
        // from the back stack keeps its earlier query; the title is set on every build. With no
        // genre, the fields stay as they were.
        if(genreObj != null) {
            if (TextUtils.isEmpty(action) || TextUtils.isEmpty(category_id) || TextUtils.isEmpty(category_id)) {
                action = genreObj.type;
                category_id = Constants.ID_CATE_HOME;
                genre_id = genreObj.id;
                actionGenres = Constants.BY_GENRE;
            }
            // TextUtils.isEmpty treats null and "" alike, so a genre with title "" and id "7"
            // shows "7".
            if(!TextUtils.isEmpty(genreObj.title)){
                tvTitle.setText(genreObj.title);
            }else {
                tvTitle.setText(genreObj.id);
            }
        }
        initViewLoadResult(v);
        initSwipRefress(v);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.item_recyclerview);
        mRecyclerView.addItemDecoration(new VerticalDecoration(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initLoadmore();
        // The adapter is a field of the fragment and outlives its view. When the view is rebuilt,
        // the existing items are reattached and the load view hidden, and no new request is made.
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
        super.setDataView(listImgObj);
        // The base handling runs first, then isLoadMore is set on every page. The first page
        // builds and shows the adapter, and later pages are appended to it.
        isLoadMore = true;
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
        // With no adapter yet, a refresh only puts index back to 0 and starts no request.
        if (adapter != null) {
            adapter.removeAllData();
            viewResultLoad.showProgress();
            loadData();
        }
    }

    @Override
    public void reloadDisconnect() {
        loadData();
    }

    @Override
    public void onDestroy() {
        // The inherited subscription, if still active, is cancelled and dropped so nothing more
        // arrives through it after destruction.
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
