/*
 * Shows a web comment page for the image currently held in GlobalInstance, inside a WebView built
 * in code and added to a LinearLayout. After each page load, the WebView client runs a script that
 * calls back into resize through the "MyApp" bridge. This sizes the view and its parent to the
 * height of the page body. When a page opens a new window, a second WebView is stacked in the same
 * layout and the first is hidden. The back key, or the page closing that window, removes it again.
 */
package com.norlevo.gag8;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.ImgObj;
import com.norlevo.utils.Debug;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class AtComment extends BaseAt {

    private WebView webView;
    private ImgObj imgObj;
    private WebView childView;
    private LinearLayout parentLayout;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.at_comment);
	// Nothing loads when no image object is shared, because both the title and the comment link
	// depend on it.
	imgObj = GlobalInstance.getInstance().imgObject;

	initAdmodWithID();

	if (imgObj != null) {
	    initTvTitleBack(imgObj.title);
	    // The comment URL is keyed by the image's id.
	    String link = "http://comments.example:30121/epic/comment?id=" + imgObj.getId_();
	    Debug.logError("comment", link);
	    
	    if (!TextUtils.isEmpty(link)) {
		initWebView(link);
	    }
	}
    }

    /**
     * The settings that let script open windows, and allow multiple windows, are what make
     * MyChromeClient.onCreateWindow fire. The bridge name "MyApp" must match the script string in
     * onPageFinished.
     */
    private void initWebView(String link) {
	parentLayout = (LinearLayout)findViewById(R.id.at_comment_linear);
	webView = new WebView(this);
	webView.setLayoutParams(getLayoutParams());
	webView.setWebViewClient(new FaceBookClient());
	webView.setWebChromeClient(new MyChromeClient());
	webView.getSettings().setJavaScriptEnabled(true);
	webView.getSettings().setAppCacheEnabled(true);
	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	webView.getSettings().setSupportMultipleWindows(true);
	webView.getSettings().setSupportZoom(true);
	webView.getSettings().setBuiltInZoomControls(true);
	webView.addJavascriptInterface(this, "MyApp");
	// The WebView is added to parentLayout before loading, so that later resize and popup calls
	// find it in place.
	parentLayout.addView(webView);

	webView.loadUrl(link);
    }
    private static LinearLayout.LayoutParams getLayoutParams() {
	return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
    /**
     * Page script calls this with the body height in CSS pixels, off the UI thread, which is why
     * the layout change goes through runOnUiThread. The height is scaled by screen density, so 500
     * at density 2.0 gives 1000 pixels, and the cast drops any fraction. The width is set to the
     * full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
	
	runOnUiThread(new Runnable() {
	    @Override
	    public void run() {
		webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
		parentLayout.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
	    }
	});
	
    }
    @Override
    public void onBackPressed() {
	// A child count of two means the popup WebView sits after the main one. In that case back
	// closes the popup and shows the main page again, instead of leaving the activity.
	if (childView != null && parentLayout.getChildCount() == 2) {
	    childView.stopLoading();
	    parentLayout.removeViewAt(parentLayout.getChildCount() - 1);
	    if (webView.getVisibility() == View.GONE) {
		webView.setVisibility(View.VISIBLE);
	    }
	} else {
	    super.onBackPressed();
	}
    }
    private class FaceBookClient extends WebViewClient {
	/**
	 * Returning false lets the WebView itself follow every link, instead of handing it to another
	 * app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    return false;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
	    // This always runs the script on the main webView, even when this client belongs to
	    // childView, so a popup finishing also re-measures the main page.
	    webView.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
	    super.onPageFinished(view, url);
	}
    }
    
    final class MyChromeClient extends WebChromeClient {
	/**
	 * Builds the popup WebView, appends it as the last child and hides the main view. The new view
	 * is then passed back through the transport message, and returning true tells WebView the
	 * window was created. The same chrome client is reused, so nested popups also come here and
	 * overwrite childView.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
	    
	    childView = new WebView(AtComment.this);
	    childView.getSettings().setJavaScriptEnabled(true);
	    childView.getSettings().setSupportZoom(true);
	    childView.getSettings().setBuiltInZoomControls(true);
	    childView.setWebViewClient(new FaceBookClient());
	    childView.setWebChromeClient(this);
	    childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    parentLayout.addView(childView);
	    childView.requestFocus();
	    webView.setVisibility(View.GONE);
	    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
	    transport.setWebView(childView);
	    resultMsg.sendToTarget();
	    
	    return true;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	    
	}
	
	/**
	 * Assumes the popup is the last child of parentLayout. Clearing childView makes onBackPressed
	 * fall back to the default back action.
	 */
	@Override
	public void onCloseWindow(WebView window) {
	    parentLayout.removeViewAt(parentLayout.getChildCount() - 1);
	    childView = null;
	    webView.setVisibility(View.VISIBLE);
	    webView.requestFocus();
	}
    }
}
