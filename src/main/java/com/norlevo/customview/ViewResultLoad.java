/*
 * Overlays a centred progress spinner and a full-size disconnect message and shows at most one of
 * them at a time; the view starts on the spinner. Tapping the message switches back to the spinner
 * before asking the listener to retry. hideAll hides the whole overlay rather than its children.
 */
package com.norlevo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlevo.gag8.R;

/**
 * Load state over a screen: progress (at first), a disconnect message that retries on a tap, or
 * nothing.
 */
public class ViewResultLoad extends FrameLayout {
    private final ProgressBar progress;
    private final TextView tvDisconnect;
    private InterfaceNetworkListener listener;

    public interface InterfaceNetworkListener {
	void onclickNetwork();
    }

    public ViewResultLoad(Context context, AttributeSet attrs) {
	super(context, attrs);
	progress = new ProgressBar(context);
	addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	tvDisconnect = new TextView(context);
	tvDisconnect.setText(R.string.disconnect);
	tvDisconnect.setGravity(Gravity.CENTER);
	tvDisconnect.setOnClickListener(new OnClickListener() {
	    @Override
	    public void onClick(View v) {
		showProgress();
		if (listener != null) {
		    listener.onclickNetwork();
		}
	    }
	});
	// Added at full size, so the message covers the whole view and takes a tap anywhere on it.
	addView(tvDisconnect, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	showProgress();
    }

    public void setListenerClick(InterfaceNetworkListener listener) {
	this.listener = listener;
    }

    public void showProgress() {
	show(progress);
    }

    public void showDisconnect() {
	show(tvDisconnect);
    }

    public void hideAll() {
	setVisibility(GONE);
    }

    private void show(View child) {
	// The overlay itself is made visible again because hideAll may have hidden it; then exactly
	// one child is shown and the other is gone.
	setVisibility(VISIBLE);
	progress.setVisibility(child == progress ? VISIBLE : GONE);
	tvDisconnect.setVisibility(child == tvDisconnect ? VISIBLE : GONE);
    }
}
