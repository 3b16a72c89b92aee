package com.norlevo.imagezoom;

import android.graphics.Bitmap;

/**
 * An interface should be implement by the drawable which has bitmap
 * object.
 */
public interface IBitmapDrawable {

    /**
     * Returns the bitmap held by the drawable.
     */
    public Bitmap getBitmap();
}
