/*
 * Hosts FragCatePagerAdapter in a ViewPager and checks that its first two pages list genres and
 * tags from the backend data. It then taps a genre to open its details screen, where it checks
 * loading the next page, pull refresh and the back title.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlevo.adapter.FragCatePagerAdapter;
import com.norlevo.fragment.BaseFragment;
import com.norlevo.fragment.FragExplorer;
import com.norlevo.gag8.AtExplorerDetails;
import com.norlevo.gag8.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** J7 explorer pages and J8 a genre's details. */
public class ExplorerTest extends AppCase {

    /**
     * Binds every position through row, so titles are read even for rows that are not on screen.
     */
    private static List<String> cells(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.frag_explorer_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void pagesListGenresAndTagsAndDetailsPageAndRefreshFromPageZero() throws Exception {
        logIn();
        FragmentActivity host = open(FragmentActivity.class, null);
        ViewPager pager = new ViewPager(host);
        // The pager needs an id before the fragment manager can attach its pages to it.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new FragCatePagerAdapter(host, host.getSupportFragmentManager()));
        // Lets the pager lay out and create its first two pages before they are fetched by index.
        idle(600);
        FragExplorer genres = (FragExplorer) host.getSupportFragmentManager().getFragments().get(0);
        FragExplorer tags = (FragExplorer) host.getSupportFragmentManager().getFragments().get(1);
        RecyclerView genreList = genres.getView().findViewById(R.id.frag_explorer_recycler);
        RecyclerView tagList = tags.getView().findViewById(R.id.frag_explorer_recycler);
        waitFor(() -> genreList.getAdapter() != null && tagList.getAdapter() != null);
        assertEquals("Genre", ((TextView) genres.getView().findViewById(R.id.item_top_bar_title)).getText().toString());
        assertEquals("Tag", ((TextView) tags.getView().findViewById(R.id.item_top_bar_title)).getText().toString());
        assertEquals(List.of("Fresh", "Funny", "3"), cells(genreList));
        assertEquals(List.of("cats", "dogs", "fails"), cells(tagList));

        row(genreList, 0).performClick();
        Activity details = openNext(host);
        assertTrue(details instanceof AtExplorerDetails);
        TextView title = details.findViewById(R.id.item_top_back_title);
        assertEquals("Fresh", title.getText().toString());
        BaseFragment frag = (BaseFragment) ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = details.findViewById(R.id.item_recyclerview);
        idle(500);
        // The first page holds 5 items. Scrolling far past the end requests the next page, the
        // count grows to 7 and index becomes 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(1, frag.index);
        // The listener is read from the private mListener field so a pull refresh can be fired
        // directly. Refreshing resets index to 0 and reloads the first 5 items.
        SwipeRefreshLayout swipe = details.findViewById(R.id.swipe_refress);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(0, frag.index);
        // Tapping the back title finishes the details screen.
        title.performClick();
        assertTrue(details.isFinishing());
    }
}
