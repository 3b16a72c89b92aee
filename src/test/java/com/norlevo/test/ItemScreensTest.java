/*
 * Checks how Utils.openActivity routes an item by its media type, and the image screen's display,
 * share and save buttons with their interstitial ads. It also checks liking, which shows the count
 * plus one, sends the like to the backend, and caches the item so a reopened screen shows it as
 * liked and ignores taps.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogSmile;
import com.norlevo.database.OfflineCache;
import com.norlevo.gag8.AtImage;
import com.norlevo.gag8.AtPlayer;
import com.norlevo.gag8.R;
import com.norlevo.model.ImgObj;
import com.norlevo.utils.Utils;
import com.norlevo.ytb.PlayerViewDemoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** J9 opening an item, J10 the image screen, J11 likes and J13 share. */
public class ItemScreensTest extends AppCase {

    /**
     * openActivity must store this exact item as the global current item before the started screen
     * is opened.
     */
    private Activity openItem(Activity from, ImgObj item) throws Exception {
        Utils.openActivity(from, item);
        assertSame(item, GlobalInstance.getInstance().imgObject);
        return openNext(from);
    }

    @Test
    public void mediaTypeChoosesTheScreen() throws Exception {
        logIn();
        Activity from = open(Activity.class, null);
        // Each pair is an item id and a screen index: 101 and 102 open AtImage, 103 opens AtPlayer
        // and 104 opens the YouTube player.
        int[][] routes = {{101, 0}, {102, 0}, {103, 1}, {104, 2}};
        Class<?>[] screens = {AtImage.class, AtPlayer.class, PlayerViewDemoActivity.class};
        String[] extras = {"AT_IMAGE_IMG", "AT_PLAYER_LINK", "AT_PLAYER_YOUTUBE_LINK"};
        for (int[] route : routes) {
            ImgObj item = item(route[0]);
            Utils.openActivity(from, item);
            Intent started = shadowOf(from).getNextStartedActivity();
            assertEquals(screens[route[1]].getName(), started.getComponent().getClassName());
            // The image screen receives the thumbnail, while both players receive media_url.
            assertEquals(route[1] == 0 ? item.thumbnail : item.media_url, started.getStringExtra(extras[route[1]]));
            assertSame(item, GlobalInstance.getInstance().imgObject);
        }
    }

    @Test
    public void imageScreenShowsSharesAndSavesWithInterstitials() throws Exception {
        logIn();
        ImgObj item = item(101);
        Activity image = openItem(open(Activity.class, null), item);
        // The image is shown as HTML loaded with a base URL, and that HTML contains the thumbnail.
        assertTrue(shadowOf((WebView) image.findViewById(R.id.at_image_web)).getLastLoadDataWithBaseURL().data.contains(item.thumbnail));

        image.findViewById(R.id.item_action_share_bnt_share).performClick();
        Intent chooser = shadowOf(image).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(item.thumbnail, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Saving queues a download named as digits followed by the item id and ".jpg" in the
        // Download directory.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) image.getSystemService(Context.DOWNLOAD_SERVICE));
        image.findViewById(R.id.item_action_share_bnt_save).performClick();
        assertEquals(1, downloads.getRequestCount());
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().matches(".*/Download/\\d+101\\.jpg"));
        // The first save shows an interstitial dialog, and the second save queues a download
        // without showing a new one.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        image.findViewById(R.id.item_action_share_bnt_save).performClick();
        assertEquals(2, downloads.getRequestCount());
        assertSame(ad, ShadowDialog.getLatestDialog());

        // Resetting the ad counter to 0 makes leaving the screen show a fresh interstitial.
        GlobalInstance.getInstance().countFullAdmod = 0;
        image.findViewById(R.id.at_image_bnt_back).performClick();
        assertTrue(image.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void likeShowsCountPlusOneSendsItAndCachesTheItem() throws Exception {
        logIn();
        Activity from = open(Activity.class, null);
        Activity image = openItem(from, item(101));
        TextView like = image.findViewById(R.id.item_action_tv_like);
        // The count starts at the item's 40. A tap shows 41, the yellow smile icon and the smile
        // dialog at once.
        assertEquals("40", like.getText().toString());
        like.performClick();
        assertEquals("41", like.getText().toString());
        assertEquals(R.drawable.icon_smile_yello, shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId());
        Dialog smile = ShadowDialog.getLatestDialog();
        assertTrue(smile instanceof DialogSmile && smile.isShowing());
        // After a second tap the backend's first item reaches 41, the dialog closes within a
        // second and the item is cached.
        like.performClick();
        waitFor(() -> data.getAsJsonArray("items").get(0).getAsJsonObject().get("liked").getAsInt() == 41);
        idle(1000);
        assertFalse(smile.isShowing());
        assertTrue(OfflineCache.getInstance(image).isAvailableMVObject(101));

        // Reopening the cached item shows it as already liked with 41, and the like view has no
        // click listener.
        Activity again = openItem(from, item(101));
        TextView liked = again.findViewById(R.id.item_action_tv_like);
        assertEquals("41", liked.getText().toString());
        assertEquals(R.drawable.icon_smile_yello, shadowOf(liked.getCompoundDrawables()[0]).getCreatedFromResId());
        assertFalse(liked.hasOnClickListeners());

        // An item flagged isLiked gets no like listener even though it was never cached.
        ImgObj flagged = item(106);
        flagged.isLiked = true;
        assertNull(shadowOf((View) openItem(from, flagged).findViewById(R.id.item_action_tv_like)).getOnClickListener());
    }
}
