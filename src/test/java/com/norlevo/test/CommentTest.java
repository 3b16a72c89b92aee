/*
 * Opens the comment screen from the like bar of image item 102, then checks the WebView's URL, its
 * JavaScript bridge, page resizing and the handling of a child window. Back presses close the
 * child window first and finish the screen only after that.
 */
package com.norlevo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.norlevo.gag8.AtComment;
import com.norlevo.gag8.R;
import com.norlevo.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** J12: comments from the like bar of a detail screen. */
public class CommentTest extends AppCase {

    @Test
    public void loadsTheItemsCommentPageResizesAndClosesAChildWindowFirst() throws Exception {
        logIn();
        Activity from = open(Activity.class, null);
        Utils.openActivity(from, item(102));
        Activity image = openNext(from);
        image.findViewById(R.id.item_action_tv_comment).performClick();
        Activity comment = openNext(image);
        assertTrue(comment instanceof AtComment);
        LinearLayout parent = comment.findViewById(R.id.at_comment_linear);
        WebView web = (WebView) parent.getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        // The page is the item's comment URL, with the item id as the query parameter.
        assertEquals("http://comments.example:30121/epic/comment?id=102", shadow.getLastLoadedUrl());
        // The activity itself is registered as "MyApp", which is how the page reaches resize.
        assertSame(comment, shadow.getJavascriptInterface("MyApp"));

        // Once the page finishes, the client loads a javascript: URL that calls MyApp.resize. The
        // test then calls resize itself, and idle lets the posted layout change run, so 300 is
        // turned from dp to pixels (600 px at density 2).
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:MyApp.resize("));
        ((AtComment) comment).resize(300f);
        idle(0);
        assertEquals((int) (300 * comment.getResources().getDisplayMetrics().density), web.getLayoutParams().height);

        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // A popup request adds a second WebView to the same layout and hides the first one.
        assertTrue(shadow.getWebChromeClient().onCreateWindow(web, false, true, message));
        assertEquals(2, parent.getChildCount());
        assertEquals(View.GONE, web.getVisibility());
        // The first back closes the child and shows the main view again without finishing. Only
        // the second back finishes the screen.
        comment.onBackPressed();
        assertEquals(1, parent.getChildCount());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(comment.isFinishing());
        comment.onBackPressed();
        assertTrue(comment.isFinishing());
    }
}
