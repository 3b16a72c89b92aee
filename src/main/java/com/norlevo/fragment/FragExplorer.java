/*
 * Shows genres or tags in a two-column grid. The action comes from the argument stored under
 * FRAG_EXPLORER_TYPE_ACTION, defaults to BY_GENRE, and also picks the title. The first request
 * runs TIME_API ms after the view is created; once data has arrived, a rebuilt view reattaches the
 * kept adapter without a request. loadData replaces the base paging and fetches the whole list
 * through getGenres. A HomeEventButton whose message is title[1] clears the list and loads it
 * again.
 */
package com.norlevo.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlevo.adapter.FragExplorerAdapter;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.gag8.R;
import com.norlevo.model.HomeEventButton;
import com.norlevo.model.ListGenreObj;
import com.norlevo.services.NetworkService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.Subscription;

public class FragExplorer extends BaseFragment {

    /**
     * Kept across view recreation, so a non-null adapter means data was already loaded.
     */
    private FragExplorerAdapter adapter;
    /**
     * These private fields hide BaseFragment's fields of the same names. BaseFragment's own code
     * reads its copies, which this class never sets.
     */
    private Subscription subscription;
    private String action = Constants.BY_GENRE;
    private String category_id = Constants.ID_CATE_HOME;

    public static FragExplorer newInstance() {
	return new FragExplorer();
    }

    public static FragExplorer newInstance(String action) {
	FragExplorer f = new FragExplorer();
	Bundle bundle = new Bundle();
	bundle.putString(Constants.FRAG_EXPLORER_TYPE_ACTION, action);
	f.setArguments(bundle);
	return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Bundle args = getArguments();
	// Without arguments, the BY_GENRE default stays.
	if (args != null) {
	    action = args.getString(Constants.FRAG_EXPLORER_TYPE_ACTION);
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View v = inflater.inflate(R.layout.frag_explorer, container, false);
	mRecyclerView = (RecyclerView) v.findViewById(R.id.frag_explorer_recycler);
	mRecyclerView.addItemDecoration(new MarginDecoration(getActivity()));
	mRecyclerView.setHasFixedSize(true);
	GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
	mRecyclerView.setLayoutManager(manager);
	initViewLoadResult(v);
	String title = null;
	if (action.equals(Constants.BY_GENRE)) {
	    title = "Genre";
	} else {
	    title = "Tag";
	}
	initTitle(v, title, null);

	if (adapter == null) {
	    DelayTimeStart(Constants.TIME_API);
	} else {
	    mRecyclerView.setAdapter(adapter);
	    mRecyclerView.setVisibility(View.VISIBLE);
	    viewResultLoad.hideAll();
	}

	return v;
    }

    public void DelayTimeFinish() {
	loadData();
    }

    /**
     * There is no page index; each non-empty response is appended, so repeating a load without
     * removeAllData duplicates items. A request still in flight is cancelled first. getToken's
     * completion calls this override too.
     */
    public void loadData() {
	if (subscription != null && !subscription.isUnsubscribed()) {
	    subscription.unsubscribe();
	}
	subscription = NetworkService.getGenres(action, category_id,
		GlobalInstance.getInstance().getSid())
		.subscribe(new Subscriber<ListGenreObj>() {

		    @Override
		    public void onCompleted() {
			// Shows the grid even when the response was empty or carried the expired-login code.
			mRecyclerView.setVisibility(View.VISIBLE);
			viewResultLoad.hideAll();
		    }

		    @Override
		    public void onError(Throwable e) {

			viewResultLoad.showDisconnect();
		    }

		    @Override
		    public void onNext(ListGenreObj listGenreObj) {
			if (listGenreObj != null) {

			    if (listGenreObj.result == Constants.TYPE_ERROR_TIME_TOKEN) {
				// token expired: log in again, then reload
				getToken();

			    } else if (listGenreObj.data != null
				    && listGenreObj.data.size() > 0) {
				// The first response creates and attaches the adapter; later responses append to
				// it.
				if (adapter == null) {
				    adapter = new FragExplorerAdapter(
					    getActivity(), listGenreObj.data);
				    mRecyclerView.setAdapter(adapter);
				} else {
				    adapter.addData(listGenreObj.data);
				}
			    }
			}
		    }
		});
    }

    /**
     * A tap on the disconnect view retries with the same action and category.
     */
    public void reloadDisconnect() {
	loadData();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// Cancels the latest request; loadData cancels any earlier one.
	if (subscription != null && !subscription.isUnsubscribed()) {
	    subscription.unsubscribe();
	    subscription = null;
	}
    }

    @Override
    public void onStart() {
	super.onStart();
	// Events are received only between onStart and onStop.
	EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
	EventBus.getDefault().unregister(this);
	super.onStop();
    }

    @Subscribe
    public void onEvent(HomeEventButton event) {
	// Shows the progress view while the list is fetched again from scratch.
	if (event.getMessage().equals(Constants.title[1])) {
	    if (adapter != null) {
		adapter.removeAllData();
	    }
	    viewResultLoad.showProgress();
	    loadData();
	}
    }
}
