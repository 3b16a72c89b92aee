package com.norlevo.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Yes / no dialog; the listener gets 1 for yes and 0 for no, and the dialog closes on either.
 * The type (the login's isupdate) does not change the question.
 */
public class DialogConfirm extends AlertDialog {
    private FinishDialogConfirmListener listener;

    public interface FinishDialogConfirmListener {
	void onFinishConfirmDialog(int i);
    }

    public DialogConfirm(Context context, int type) {
	super(context);
	setCancelable(false);
	setButton(BUTTON_POSITIVE, context.getString(android.R.string.yes), new OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		finish(1);
	    }
	});
	setButton(BUTTON_NEGATIVE, context.getString(android.R.string.no), new OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		finish(0);
	    }
	});
    }

    public void setText(String title, String message) {
	setTitle(title);
	setMessage(message);
    }

    public void setListenerFinishedDialog(FinishDialogConfirmListener listener) {
	this.listener = listener;
    }

    private void finish(int answer) {
	dismiss();
	if (listener != null) {
	    listener.onFinishConfirmDialog(answer);
	}
    }
}
