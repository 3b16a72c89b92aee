/*
 * Hosts the video, GIF and home feeds each in a plain FragmentActivity after logging in, and
 * checks their rows by the visible texts inside each bound row. It also checks the tag chips that
 * filter a feed and the home popup that switches the order and reloads.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdView;
import com.norlevo.fragment.BaseFragment;
import com.norlevo.fragment.FragGif;
import com.norlevo.fragment.FragHome;
import com.norlevo.fragment.FragVideo;
import com.norlevo.gag8.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J4 video feed, J5 GIF feed, J6 hot / new feed. */
public class FeedsTest extends AppCase {

    /**
     * Idles the looper so the first request goes out, then polls until the adapter exists and
     * holds the expected number of rows.
     */
    private RecyclerView load(BaseFragment feed, int rows) throws Exception {
        RecyclerView list = feed.getView().findViewById(R.id.item_recyclerview);
        idle(500);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The texts that each row of the list shows. */
    private static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(texts(row(list, i)));
        }
        return out;
    }

    @Test
    public void videoFeedIsATwoColumnGridWithDurationsTagsAndBanner() throws Exception {
        logIn();
        FragVideo video = host(new FragVideo());
        RecyclerView list = load(video, 3);
        // Videos use a two-column grid; the third row shows only a title because it has no
        // duration.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(List.of(List.of("01:20", "Goal of the week"), List.of("04:05", "Live session"), List.of("Drum solo")), rows(list));
        assertTrue(((ViewGroup) video.getView().findViewById(R.id.adv_linear)).getChildAt(0) instanceof AdView);
        ViewGroup tags = video.getView().findViewById(R.id.flowLayout);
        // Tags arrive after the list, so the test waits for all three chips.
        waitFor(() -> tags.getChildCount() == 3);
        assertEquals(List.of("Latest", "Music", "Sports"), texts(tags));
        // Tapping the third chip, "Sports", reloads the list with only the items under that tag.
        tags.getChildAt(2).performClick();
        waitFor(() -> rows(list).equals(List.of(List.of("01:20", "Goal of the week"), List.of("10:00", "Match recap"))));
    }

    @Test
    public void gifFeedListsHottestFirstAndFiltersByTag() throws Exception {
        logIn();
        FragGif gif = host(new FragGif());
        RecyclerView list = load(gif, 3);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Rows come hottest first, and tapping "loop" leaves only the one looping GIF.
        assertEquals(List.of(List.of("Facepalm"), List.of("Slow clap"), List.of("Endless stairs")), rows(list));
        ViewGroup tags = gif.getView().findViewById(R.id.flowLayout);
        waitFor(() -> tags.getChildCount() == 2);
        assertEquals(List.of("reaction", "loop"), texts(tags));
        tags.getChildAt(1).performClick();
        waitFor(() -> rows(list).equals(List.of(List.of("Endless stairs"))));
    }

    @Test
    public void popupPicksNewOrderAndReloadsFromPageZero() throws Exception {
        logIn();
        FragHome home = host(new FragHome());
        RecyclerView list = load(home, 5);
        assertEquals("Cat jumps the fence", rows(list).get(0).get(0));
        ImageView arrow = home.getView().findViewById(R.id.item_top_bar_img_left);
        // The arrow opens the order popup and flips its icon to the up arrow.
        arrow.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(R.drawable.icon_circle_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        ViewGroup items = (ViewGroup) popup.getContentView();
        assertEquals(List.of("Hot", "New"), texts(items));
        // Index is raised first so that the reset to page 0 caused by choosing an order can be
        // seen.
        home.index = 1;
        // Choosing "New" closes the popup, sets the action to "bynew", resets index to 0 and turns
        // the icon back down.
        items.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        assertEquals("bynew", home.action);
        assertEquals(0, home.index);
        assertEquals(R.drawable.icon_circle_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // The reload in the new order puts "Office humor" first and keeps the list visible.
        waitFor(() -> list.getAdapter().getItemCount() == 5 && rows(list).get(0).get(0).equals("Office humor"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
