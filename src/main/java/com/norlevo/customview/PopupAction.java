/*
 * Builds a drop-down pop-up whose content is a LinearLayout of TextView rows, one per PopupItem,
 * shown under an anchor view. The constructor creates the list and a focusable, outside-touchable
 * PopupWindow, and applies the default light style. setTypeBg fixes the colour that each later
 * addActionItem reads, so the style call must come before items are added. A row click closes the
 * window and then reports the row's position and action id. Closing by any route reaches the
 * OnDismissListener through the window's own dismiss callback.
 */
package com.norlevo.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Pop-up under an anchor listing PopupItems; picking one reports it and closes the pop-up.
 */
public class PopupAction {
    private final Context context;
    private final LinearLayout list;
    private final PopupWindow window;
    private OnActionItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    /**
     * Read by addActionItem when a row is created; rows added earlier keep the colour they were
     * given.
     */
    private int textColor;

    public interface OnActionItemClickListener {
	void onItemClick(PopupAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
	void onDismiss();
    }

    /**
     * orientation is LinearLayout.HORIZONTAL (0) or VERTICAL (1).
     */
    public PopupAction(Context context, int orientation) {
	this.context = context;
	list = new LinearLayout(context);
	list.setOrientation(orientation);
	window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	window.setOutsideTouchable(true);
	window.setOnDismissListener(new PopupWindow.OnDismissListener() {
	    @Override
	    public void onDismiss() {
		if (dismissListener != null) {
		    dismissListener.onDismiss();
		}
	    }
	});
	setTypeBg(0);
    }

    /**
     * Type 2 is a dark pop-up with white text; any other type a white one with dark text. Call it
     * before adding items.
     */
    public void setTypeBg(int type) {
	window.setBackgroundDrawable(new ColorDrawable(type == 2 ? 0xFF263238 : 0xFFFFFFFF));
	textColor = type == 2 ? 0xFFFFFFFF : 0xFF212121;
    }

    public void addActionItem(final PopupItem item) {
	// The position is the row count before this row is added, so rows are numbered 0, 1, 2 in the
	// order they were added.
	final int pos = list.getChildCount();
	TextView tv = new TextView(context);
	tv.setText(item.title);
	tv.setTextColor(textColor);
	tv.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
	tv.setCompoundDrawablePadding(12);
	tv.setGravity(Gravity.CENTER_VERTICAL);
	tv.setPadding(24, 16, 24, 16);
	tv.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The pop-up is closed before the item listener is told, so the listener never runs with
		// the pop-up still open.
		window.dismiss();
		if (itemClickListener != null) {
		    itemClickListener.onItemClick(PopupAction.this, pos, item.actionId);
		}
	    }
	});
	list.addView(tv);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
	itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
	dismissListener = listener;
    }

    public void show(View anchor) {
	window.showAsDropDown(anchor);
    }
}
