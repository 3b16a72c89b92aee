/*
 * A cancelable dialog showing a fixed layout that can close itself after a delay.
 */
package com.norlevo.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.norlevo.gag8.R;

public class DialogSmile extends Dialog {
    final Handler handler = new Handler();
    public DialogSmile(Context context) {
	super(context, R.style.themeDialogSmile);
	setCancelable(true);
	setCanceledOnTouchOutside(false);
	
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dialog_smile);
    }

    /**
     * Posts the close to a Handler bound to the constructing thread's looper. If the dialog is no
     * longer showing when it fires, nothing happens.
     */
    public void exitDialog(long time) {
	handler.postDelayed(runnable, time);
    }
    final Runnable runnable = new Runnable() {
	public void run() {
	    if (DialogSmile.this.isShowing()) {
		DialogSmile.this.dismiss();
	    }
	}
    };

}
