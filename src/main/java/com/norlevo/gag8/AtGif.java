/*
 * Plays an animated image in a Fresco SimpleDraweeView, taking its URL from the launching intent's
 * extras or falling back to the built-in address. Once the final image is set, the view's height
 * is fitted to the image's aspect ratio, any animation is started and the loading views are
 * hidden.
 */
package com.norlevo.gag8;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.norlevo.constants.Constants;

public class AtGif extends BaseAt {
    SimpleDraweeView img;

    String linkImage = "https://upload.wikimedia.org/wikipedia/commons/2/2c/Rotating_earth_(large).gif";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.at_gif);
	initViewLoadResult();
	Bundle bundle = getIntent().getExtras();
	if (bundle != null) {
	    // If extras exist but lack this key, linkImage becomes null rather than keeping the
	    // default.
	    linkImage = bundle.getString(Constants.AT_GIF_IMG);
	}

	img = (SimpleDraweeView) findViewById(R.id.at_gif_img);
	loadGif();
    }

    private void loadGif() {

	ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
	    @Override
	    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
		if (imageInfo != null) {
		    img.getLayoutParams().height = getHeight(imageInfo.getWidth(), imageInfo.getHeight());
		}
		if (anim != null) {
		    // The animation is started explicitly here; without this call it does not run once the
		    // image is set.
		    anim.start();

		}
		viewResultLoad.hideAll();
	    }
	};
	DraweeController controller = Fresco.newDraweeControllerBuilder()
		.setUri(Uri.parse(linkImage))
		.setControllerListener(controllerListener)
		.build();
	img.setController(controller);
    }

    /**
     * Keeps the image's aspect ratio at the view's current width. A 1080 px wide view and a
     * 480×270 image give 1080*270/480 = 607 after integer division.
     */
    private int getHeight(int bw, int bh) {
	return img.getWidth() * bh / bw;
    }
}
