/*
 * Follows the splash screen as it builds the device info, logs in against the test backend and
 * stores the session and ad ids. It opens AtMain only once 2 s have passed, then finishes itself.
 * An update flag brings up a dialog first, and a failed login still leads to AtMain.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.gag8.AtMain;
import com.norlevo.gag8.AtSplash;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J1: launch and log in. */
public class SplashTest extends AppCase {

    @Test
    public void logsInAndOpensMainAfterTwoSeconds() throws Exception {
        AtSplash splash = open(AtSplash.class, null);
        assertTrue(Constants.DEVICE_INFOR.startsWith("device_id="));
        waitFor(() -> GlobalInstance.getInstance().loginObj != null);
        assertEquals("banner-unit-test", GlobalInstance.getInstance().getAdmodBannerID());
        // 36 characters is the text length of a random UUID, the form the backend's auth returns
        // as sid.
        assertEquals(36, GlobalInstance.getInstance().getSid().length());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing 2 s of looper time is what releases the start of AtMain.
        idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AtMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateDialogYesOpensTheLinkAndNoGoesOn() throws Exception {
        // Setting isupdate in the login data the backend returns makes the splash show its update
        // dialog.
        data.getAsJsonObject("login").addProperty("isupdate", 1);
        AtSplash splash = open(AtSplash.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norlevo.gag8", store.getDataString());

        // A second splash needs a dialog other than the first, hence the identity check in the
        // wait.
        AtSplash again = open(AtSplash.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertNull(shadowOf(again).getNextStartedActivity());
        idle(2000);
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void failedLoginStillOpensMain() throws Exception {
        // With the backend stopped the login request fails, and the splash is still expected to
        // move on to AtMain.
        server.stop();
        AtSplash splash = open(AtSplash.class, null);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(AtMain.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
