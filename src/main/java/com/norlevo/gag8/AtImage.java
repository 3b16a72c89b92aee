/*
 * Shows one image at full width in a zoomable WebView, with back, share and save buttons for the
 * image object shared through GlobalInstance. The image URL comes from the intent extras. Save
 * downloads that URL, and share passes the shared image object to Utils.share. An interstitial ad
 * is prepared at start and shown on save or back when the relevant shared counter reads zero.
 */
package com.norlevo.gag8;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.utils.Debug;
import com.norlevo.utils.Utils;

public class AtImage extends BaseAt {

	private WebView web;
	private ImageView bntBack, bntShare, bntSave;
	String linkImage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_image);
		Utils.GA_SCREEN(this, Constants.SCREEN_IMAGE);
		imgObj = GlobalInstance.getInstance().imgObject;
		initLikeComment();

		initViewLoadResult();
		initAdmodWithID();
		bntBack = (ImageView) findViewById(R.id.at_image_bnt_back);
		bntBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Prepares the interstitial that the save and back handlers below may show.
		initAdmodIntertitial();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			linkImage = bundle.getString(Constants.AT_IMAGE_IMG);
		}
		web = (WebView) findViewById(R.id.at_image_web);
		web.setBackgroundColor(Color.TRANSPARENT);

		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setUseWideViewPort(true);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setLoadWithOverviewMode(true);
		web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		web.loadUrl(linkImage);

		// Hides the loading views once the page has finished.
		web.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				viewResultLoad.hideAll();
			}
		});
		// Wraps the URL in a minimal HTML page, so the image is centred and scaled to 100% width.
		// htmlEncode keeps quotes or angle brackets in the URL from breaking the src attribute,
		// and a null link becomes an empty src.
		web.loadDataWithBaseURL(
				null,
				"<!DOCTYPE html><html><body style = \"text-align:center\"><img src= \""
						+ TextUtils.htmlEncode(linkImage == null ? "" : linkImage)
						+ "\" alt=\"pageNo\" width=\"100%\"></body></html>",
				"text/html", "UTF-8", null);

		bntShare = (ImageView) findViewById(R.id.item_action_share_bnt_share);
		bntShare.setOnClickListener(new View.OnClickListener() {

			@Override
						public void onClick(View v) {
				Utils.GA_EVENT(AtImage.this, Constants.CATE_DETAILS,
						Constants.CLICK_SHARE);

				Utils.share(AtImage.this, imgObj);
			}
		});

		bntSave = (ImageView) findViewById(R.id.item_action_share_bnt_save);
		bntSave.setVisibility(View.VISIBLE);
		bntSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// countDownload() runs first, so the zero test sees the counter after this call.
				GlobalInstance.getInstance().countDownload();
				if (GlobalInstance.getInstance().countDownload == 0)
					AdmodIntertitialShow();

				Utils.GA_EVENT(AtImage.this, Constants.CATE_DETAILS, Constants.CLICK_DOWNLOAD);
				Debug.toast(AtImage.this, "Download Image");
				Utils.downloadImage(AtImage.this, linkImage);
			}
		});

	}

	@Override
	public void onBackPressed() {
		// The ad is shown before super.onBackPressed() finishes the activity.
		if (GlobalInstance.getInstance().countFullAdmod == 0)
			AdmodIntertitialShow();
		super.onBackPressed();

	}

}
