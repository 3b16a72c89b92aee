/*
 * Routes error logs and toasts through switches in Constants, so either can be silenced everywhere
 * at once; a toast also needs a non-null context.
 */
package com.norlevo.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.norlevo.constants.Constants;

/**
 * Logging and toasts switched by the DEBUG_ flags of Constants.
 */
public class Debug {
    public static void logError(String tag, String message) {
	if (Constants.DEBUG_ERROR) {
	    // Concatenating with "" turns a null message into the text "null" before it is logged.
	    Log.e(tag, "" + message);
	}
    }

    public static void toast(Context context, String message) {
	if (Constants.DEBUG_TOAST && context != null) {
	    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
    }
}
