package com.norlevo.customview;

import android.graphics.drawable.Drawable;

/**
 * One entry of a PopupAction: its action id, title and icon.
 */
public class PopupItem {
    final int actionId;
    final String title;
    final Drawable icon;

    public PopupItem(int actionId, String title, Drawable icon) {
	this.actionId = actionId;
	this.title = title;
	this.icon = icon;
    }
}
