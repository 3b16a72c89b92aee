/*
 * Checks the main screen's tabs: the first two indicators carry the home and video icons, and the
 * home fragment is shown first. A tap switches to the video fragment. Two quick taps on the
 * already shown video tab post one HomeEventButton with that tab's title and make the fragment
 * reset its index and reload its list. The test is registered on the default EventBus only around
 * those taps, to record what is posted.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;

import com.norlevo.constants.Constants;
import com.norlevo.fragment.FragHomeNew;
import com.norlevo.fragment.FragVideo;
import com.norlevo.gag8.AtMain;
import com.norlevo.gag8.R;
import com.norlevo.model.HomeEventButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J2: main tabs, and the Video tab's double tap reloading its own screen (J4). */
public class MainTabsTest extends AppCase {
    /**
     * Messages of the HomeEventButton events received while this test is registered on the default
     * bus.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(HomeEventButton event) {
        posted.add(event.getMessage());
    }

    @Test
    public void tapSwitchesAndQuickSecondTapReloadsTheShownTab() throws Exception {
        logIn();
        AtMain main = open(AtMain.class, null);
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(R.drawable.tab_home, shadowOf(tabs.getChildAt(0).findViewById(R.id.tabIcon).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.tab_video, shadowOf(tabs.getChildAt(1).findViewById(R.id.tabIcon).getBackground()).getCreatedFromResId());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(Constants.title[0]) instanceof FragHomeNew);

        tabs.getChildAt(1).performClick();
        idle(600);
        FragVideo video = (FragVideo) main.getSupportFragmentManager().findFragmentByTag(Constants.title[1]);
        RecyclerView list = video.getView().findViewById(R.id.item_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        EventBus.getDefault().register(this);
        try {
            // Real time must pass so the next click counts as a first tap: nothing is expected to
            // be posted until the click after it.
            Thread.sleep(350);
            video.index = 4;
            tabs.getChildAt(1).performClick();
            assertTrue(posted.isEmpty());
            tabs.getChildAt(1).performClick();
            assertEquals(List.of(Constants.title[1]), posted);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(0, video.index);
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}
