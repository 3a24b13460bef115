/*
 * Stand-in for the unserved image selector library (com.donkingliang.imageselector.utils.ImageSelector).
 * Why: no registry here serves the library. builder()...start(activity, requestCode) opens
 * ImageSelectorActivity, which has the host pick a picture (or take one with the camera when
 * useCamera) and answers the caller's request with the chosen files' paths under "select_result".
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

public class ImageSelector {

	/** Extra of the result: ArrayList&lt;String&gt; of picture paths. */
	public static final String SELECT_RESULT = "select_result";

	public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
	public static final String EXTRA_IS_SINGLE = "is_single";
	public static final String EXTRA_USE_CAMERA = "use_camera";
	public static final String EXTRA_CAN_PREVIEW = "can_preview";

	/**
	 * The library reads the gallery ahead here; the host's picker reads it itself when it opens, so
	 * there is nothing to load before.
	 */
	public static void preload(Context context) {
	}

	public static ImageSelectorBuilder builder() {
		return new ImageSelectorBuilder();
	}

	public static class ImageSelectorBuilder {
		private int maxSelectCount = 0;
		private boolean useCamera = true;
		private boolean single = false;
		private boolean canPreview = true;

		public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
			this.maxSelectCount = maxSelectCount;
			return this;
		}

		public ImageSelectorBuilder useCamera(boolean useCamera) {
			this.useCamera = useCamera;
			return this;
		}

		public ImageSelectorBuilder setSingle(boolean single) {
			this.single = single;
			return this;
		}

		public ImageSelectorBuilder canPreview(boolean canPreview) {
			this.canPreview = canPreview;
			return this;
		}

		public void start(Activity activity, int requestCode) {
			Intent intent = new Intent(activity, ImageSelectorActivity.class);
			intent.putExtra(EXTRA_MAX_SELECT_COUNT, single ? 1 : maxSelectCount);
			intent.putExtra(EXTRA_IS_SINGLE, single);
			intent.putExtra(EXTRA_USE_CAMERA, useCamera);
			intent.putExtra(EXTRA_CAN_PREVIEW, canPreview);
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
