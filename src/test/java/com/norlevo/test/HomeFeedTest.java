/*
 * Opens AtHomeNew through Utils.gotoHomeNew and checks its home feed. The tests cover row layout
 * and badges, the sliding tag panel, loading the next page, pull refresh, and recovery from a
 * stopped backend. The last test destroys the screen while its request is still unanswered and
 * expects no uncaught exception.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.ViewResultLoad;
import com.norlevo.fragment.BaseFragment;
import com.norlevo.gag8.AtHomeNew;
import com.norlevo.gag8.R;
import com.norlevo.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.EpicServer;

/** J3: the home feed, alone in AtHomeNew. */
public class HomeFeedTest extends AppCase {
    /**
     * The screen, its home fragment and its list are set by openHome and are shared by the row
     * helpers of each test.
     */
    private Activity screen;
    private BaseFragment home;
    private RecyclerView list;

    /**
     * Logs in first so requests carry a session, then takes the first fragment of the started
     * screen and waits for the first 5 rows.
     */
    private void openHome() throws Exception {
        logIn();
        Activity from = open(Activity.class, null);
        Utils.gotoHomeNew(from);
        screen = openNext(from);
        home = (BaseFragment) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(0);
        list = home.getView().findViewById(R.id.item_recyclerview);
        idle(500);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private View row(int position) {
        return row(list, position);
    }

    /**
     * Gives the badge's drawable resource when it is visible and 0 when it is hidden, so a row
     * without a badge compares as 0.
     */
    private static int badge(View row) {
        ImageView badge = row.findViewById(R.id.frag_home_item_bnt_gif);
        return badge.getVisibility() == View.VISIBLE ? shadowOf(badge.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void rowsShowTitleBadgeAndAspectHeightWithBanner() throws Exception {
        openHome();
        assertTrue(((ViewGroup) home.getView().findViewById(R.id.adv_linear)).getChildAt(0) instanceof AdView);
        View first = row(0);
        assertEquals("Morning coffee", ((TextView) first.findViewById(R.id.frag_home_item_tv_title)).getText().toString());
        // The frame height scales the screen width by 400/600, so a width of 720 gives 480.
        assertEquals(Constants.SCREEN_WIDTH * 400 / 600, first.findViewById(R.id.frag_home_item_frame).getLayoutParams().height);
        assertEquals(0, badge(first));
        // Rows 2 to 4 show the GIF, video and YouTube badges in that order, and the fifth row
        // hides its title.
        assertEquals(R.drawable.icon_gif, badge(row(1)));
        assertEquals(R.drawable.icon_play, badge(row(2)));
        assertEquals(R.drawable.icon_ytb_play, badge(row(3)));
        assertEquals(View.GONE, row(4).findViewById(R.id.frag_home_item_tv_title).getVisibility());
    }

    @Test
    public void arrowSlidesTheTagPanelAndATagLoadsItsGenreFromPageZero() throws Exception {
        openHome();
        ViewGroup panel = home.getView().findViewById(R.id.flowLayout);
        ImageView arrow = home.getView().findViewById(R.id.item_top_bar_img_left);
        // Tags load separately, so wait for all three before reading "Funny".
        waitFor(() -> panel.getChildCount() == 3);
        assertEquals("Funny", ((TextView) panel.getChildAt(1)).getText().toString());
        // The first tap slides the panel to y 0 with the up icon, and the second slides it to
        // minus its height with the down icon. idle(600) lets each animation end.
        arrow.performClick();
        idle(600);
        assertEquals(0f, panel.getY(), 0.1f);
        assertEquals(R.drawable.icon_circle_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        idle(600);
        assertEquals(-panel.getHeight(), panel.getY(), 0.1f);
        assertEquals(R.drawable.icon_circle_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        // Index is raised so the tag tap's reset to 0 shows. The tap sets genre_id "2" and loads
        // its 3 rows.
        home.index = 1;
        panel.getChildAt(1).performClick();
        assertEquals(0, home.index);
        assertEquals("2", home.genre_id);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void lastRowLoadsNextPageAndPullRefreshRestarts() throws Exception {
        openHome();
        // Index becomes 1 as soon as the end is reached, before the next page arrives.
        list.scrollBy(0, 100000);
        assertEquals(1, home.index);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Refresh is fired through the private listener, resets index to 0 at once and reloads the
        // first 5 rows.
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swipe_refress);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertEquals(0, home.index);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void failedRequestShowsDisconnectWhoseTapRetriesAndExpiredSessionLogsInAgain() throws Exception {
        openHome();
        String oldSid = GlobalInstance.getInstance().getSid();
        // With the server stopped, the reload from resetSwipeRefress fails and the result view
        // shows the disconnect text.
        server.stop();
        ViewResultLoad result = home.getView().findViewById(R.id.view_result_load);
        home.resetSwipeRefress();
        waitFor(() -> texts(result).contains(screen.getString(R.string.disconnect)));

        // A fresh server on the same port keeps the configured URL valid but does not hold the old
        // session. The result view's second child retries, and the changed sid shows that the app
        // logged in again.
        server = new EpicServer(data);
        serveAt(port);
        ((ViewGroup) result).getChildAt(1).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertNotEquals(oldSid, GlobalInstance.getInstance().getSid());
        assertEquals(View.GONE, result.getVisibility());
    }

    @Test
    public void leavingBeforeTheTagsArriveDoesNotCrash() throws Exception {
        logIn();
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Collects uncaught exceptions from this thread so a late callback's crash ends up in the
        // list instead of ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            synchronized (server) { // the backend answers only once the screen is gone
                Robolectric.buildActivity(AtHomeNew.class).setup().pause().stop().destroy();
            }
            // Keeps the looper running for 2 s so the held-back responses reach the destroyed
            // screen.
            long end = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > end);
        } finally {
            // Restored in finally so later tests keep the normal handler even if this one fails.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
    }
}
