/*
 * Main screen with two tabs, home (FragHomeNew) and video (FragVideo), built on a FragmentTabHost.
 * Each tab indicator gets its own click handler. Tapping the other tab switches to it, while
 * tapping the current tab goes to calculateTimeClick. That method turns two quick taps into a
 * HomeEventButton, posted on EventBus with that tab's title.
 */
package com.norlevo.gag8;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevo.constants.Constants;
import com.norlevo.fragment.FragHomeNew;
import com.norlevo.fragment.FragVideo;
import com.norlevo.model.HomeEventButton;

import org.greenrobot.eventbus.EventBus;

public class AtMain extends BaseAt {

    private FragmentTabHost mTabHost;
    private long time;
    /**
     * currentTab tracks the tab on screen. indexTab holds the tab last tapped and is read by
     * calculateTimeClick.
     */
    private int currentTab = 0;
    private int indexTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.at_main);
	time = System.currentTimeMillis();

	mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
	mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

	mTabHost.addTab(mTabHost.newTabSpec(Constants.title[0]).setIndicator(createTabView(this, R.drawable.tab_home, Constants.title[0])), FragHomeNew.class, null);

	mTabHost.addTab(mTabHost.newTabSpec(Constants.title[1]).setIndicator(createTabView(this, R.drawable.tab_video, Constants.title[1])), FragVideo.class, null);
	

	mTabHost.getTabWidget().setDividerDrawable(null);
	// Setting our own click listener on the tab view means switching is done here, so
	// setCurrentTab must be called and currentTab kept in step.
	mTabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		indexTab = 0;
		if (currentTab != indexTab) {
		    mTabHost.setCurrentTab(indexTab);
		    currentTab = indexTab;
		} else {
		    calculateTimeClick();
		}
	    }
	});
	mTabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		indexTab = 1;
		if (currentTab != indexTab) {
		    mTabHost.setCurrentTab(indexTab);
		    currentTab = indexTab;
		} else {
		    calculateTimeClick();
		}
	    }
	});
	
    }

    private static View createTabView(final Context context, final int iconResource, final String title) {
	View view = LayoutInflater.from(context).inflate(R.layout.tabs_item, null);
	ImageView iconTab = (ImageView) view.findViewById(R.id.tabIcon);
	iconTab.setBackgroundResource(iconResource);
	TextView tv = (TextView) view.findViewById(R.id.tabText);

	tv.setText(title);
	return view;
    }

    /**
     * A tap less than 300 ms after the stored time posts the event; otherwise the stored time
     * restarts. Taps at 1000 and 1200 ms post, since 200 < 300. Posting does not reset the time,
     * so a further tap at 1250 ms posts too. time starts in onCreate, so a tap within 300 ms of
     * launch also counts.
     */
    private void calculateTimeClick() {
	if ((System.currentTimeMillis() - time) < 300) {
	    EventBus.getDefault().post(new HomeEventButton(Constants.title[indexTab]));
	} else {
	    time = System.currentTimeMillis();
	}
    }
}
