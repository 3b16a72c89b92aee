/*
 * Checks the offline item cache, the global download and ad counters, and the Utils helpers, each
 * test starting from fresh singletons because AppCase clears the static instances before every
 * test. The cache tests store items built by stored and then look them up by server id, checking
 * duplicates, deletion and the row limit. The counter test traces both counters against the
 * login's counts. The helper test checks hashing, version info and file names, and which intents
 * the share and store links start or skip.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.norlevo.constants.GlobalInstance;
import com.norlevo.database.OfflineCache;
import com.norlevo.model.ImgObj;
import com.norlevo.model.LoginObj;
import com.norlevo.utils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** J17 offline cache, J18 counters and helpers, and J13's empty links. */
public class CacheAndHelpersTest extends AppCase {

    /**
     * Builds an item carrying only a server id and a title made from it, so a lookup can be
     * checked by its title.
     */
    private static ImgObj stored(long serverId) {
        ImgObj item = new ImgObj();
        item.id_ = serverId;
        item.title = "item " + serverId;
        return item;
    }

    @Test
    public void cacheFindsStoredIdsSkipsDuplicatesAndIgnoresIdsAtOrBelowZero() {
        OfflineCache cache = OfflineCache.getInstance(RuntimeEnvironment.getApplication());
        cache.insertMVObject(stored(7));
        cache.insertMVObject(stored(7));
        assertEquals(1, cache.getAllMV().size());
        assertEquals("item 7", cache.getMVObject(7).title);
        assertTrue(cache.isAvailableMVObject(7));
        // After the duplicate 7 the cache holds one row, yet two inserts of id 0 take it to 3: ids
        // at or below zero are stored every time but are never found by id.
        cache.insertMVObject(stored(0));
        cache.insertMVObject(stored(0));
        assertFalse(cache.isAvailableMVObject(0));
        assertNull(cache.getMVObject(0));
        assertEquals(3, cache.getAllMV().size());
        // Deleting 7 leaves only the two id-0 rows, so the count falls from 3 to 2.
        cache.deleteMVObject(7);
        assertFalse(cache.isAvailableMVObject(7));
        assertEquals(2, cache.getAllMV().size());
    }

    @Test
    public void likedItemsKeepAtMostAHundredRowsDroppingTheFirst() {
        OfflineCache cache = OfflineCache.getInstance(RuntimeEnvironment.getApplication());
        // 101 inserts against a limit of 100 push out id 1, so the oldest row left is id 2.
        for (int id = 1; id <= 101; id++) {
            cache.insertItemChec(stored(id));
        }
        List<ImgObj> all = cache.getAllMV();
        assertEquals(100, all.size());
        assertFalse(cache.isAvailableMVObject(1));
        assertEquals(Long.valueOf(2), all.get(0).id_);
        assertTrue(cache.isAvailableMVObject(101));
    }

    @Test
    public void countersCycleModuloTheLoginsCounts() {
        GlobalInstance global = GlobalInstance.getInstance();
        // With no loginObj set, one call still raises the download counter from 0 to 1.
        global.countDownload();
        assertEquals(1, global.countDownload);
        global.loginObj = new LoginObj();
        global.loginObj.downloadcount = 3;
        global.loginObj.adcount = 2;
        List<Integer> seen = new ArrayList<>();
        // With downloadcount 3 and adcount 2, the download counter reads 2, 0, 1, 2 and the ad
        // counter reads 0, 1, 0, 1, packed as download * 10 + ad.
        for (int i = 0; i < 4; i++) {
            global.countDownload();
            global.countAdmodFull();
            seen.add(global.countDownload * 10 + global.countFullAdmod);
        }
        assertEquals(List.of(20, 1, 10, 21), seen);
    }

    @Test
    public void helpersHashVersionFileNamesAndLinks() throws Exception {
        // Lowercase hex MD5, and null gives an empty string rather than an exception.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.md5("abc"));
        assertEquals("", Utils.md5(null));
        assertEquals("1.0", Utils.getVersionName(RuntimeEnvironment.getApplication()));
        assertEquals("1", Utils.getVersionCode(RuntimeEnvironment.getApplication()));
        // The name is a run of digits followed by the last path segment, with query and fragment
        // dropped; a segment with no extension gets ".jpg".
        assertTrue(Utils.getFileNameFromUrl(new URL("http://127.0.0.1/m/cat.png?s=1#top")).matches("\\d+cat\\.png"));
        assertTrue(Utils.getFileNameFromUrl(new URL("http://127.0.0.1/m/clip")).matches("\\d+clip\\.jpg"));

        // An empty store link and an item whose thumbnail is blanked must start nothing, so no
        // activity is queued afterwards.
        Activity from = open(Activity.class, null);
        Utils.openGooglePlayApp(from, "");
        ImgObj noThumbnail = item(105);
        noThumbnail.thumbnail = "";
        Utils.share(from, noThumbnail);
        assertNull(shadowOf(from).getNextStartedActivity());
        Utils.openGooglePlayApp(from, "market://details?id=x");
        assertEquals(Intent.ACTION_VIEW, shadowOf(from).getNextStartedActivity().getAction());
        // Sharing wraps a text intent in a chooser, and for item 103 the shared text is its
        // media_url.
        Utils.share(from, item(103));
        Intent shared = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item(103).media_url, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
