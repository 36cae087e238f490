/*
 * Callback that gives an implementer an ImageView together with its ImageViewBehavior.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_pharma;

import android.widget.ImageView;

import com.fr.sfcardio.behavior.viewBehavior.ImageViewBehavior;

public interface ImageAttachListener {
	void onImageAttach(ImageView imageView, ImageViewBehavior imageViewBehavior);
}
