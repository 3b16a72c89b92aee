package com.norlevo.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.norlevo.services.NetworkService;

/**
 * Application entry: keeps its instance, starts Fresco and the network service, and holds the
 * shared Gson and Volley image loader.
 */
public class ApplicationApp extends Application {
    public static final Gson GSON = new Gson();
    private static ApplicationApp mInstance;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
	super.onCreate();
	mInstance = this;
	Fresco.initialize(this);
	NetworkService.init();
    }

    public static ApplicationApp getInstance() {
	return mInstance;
    }

    /**
     * Created on first use, on a Volley queue with a memory cache of 20 bitmaps.
     */
    public ImageLoader getImageLoader() {
	if (mImageLoader == null) {
	    mImageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

		@Override
		public Bitmap getBitmap(String url) {
		    return cache.get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
		    cache.put(url, bitmap);
		}
	    });
	}
	return mImageLoader;
    }
}
