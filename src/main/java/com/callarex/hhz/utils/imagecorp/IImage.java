package com.callarex.hhz.utils.imagecorp;

public interface IImage {
	boolean USE_NATIVE = true;
	boolean NO_NATIVE = false;

	// The target size to be used on square crops
	int CROP_IMAGE_TARGET_SIZE = 480;

	int THUMBNAIL_TARGET_SIZE = 240;

	boolean ROTATE_AS_NEEDED = true;
	boolean NO_ROTATE = false;

	int UNCONSTRAINED = -1;

	/**
	 * Pixel limit for thumbnails: 1280 * 720 = 921,600 pixels.
	 */
	int THUMBNAIL_MAX_NUM_PIXELS = 1280 * 720;
}
