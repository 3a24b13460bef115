/*
 * Stand-in for the picker screen of the unserved image selector library
 * (com.donkingliang.imageselector). Why: no registry here serves the library.
 * It has the host pick a picture (ACTION_GET_CONTENT for images; with useCamera the camera,
 * ACTION_IMAGE_CAPTURE into a new MediaStore entry, is offered beside it), copies each chosen
 * picture into the app's cache folder "image_select" and answers RESULT_OK with their paths
 * (ArrayList<String> "select_result"), at most max_select_count of them; RESULT_CANCELED when
 * nothing was chosen. Needs a manifest entry.
 */
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {

	private static final String TAG = "ImageSelector";
	private static final int REQUEST_PICK = 0x1a1;
	private static final String STATE_CAPTURE_URI = "capture_uri";

	private Uri captureUri;
	private boolean usedCapture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			captureUri = savedInstanceState.getParcelable(STATE_CAPTURE_URI);
			return;
		}
		Intent in = getIntent();
		int max = in.getIntExtra(ImageSelector.EXTRA_MAX_SELECT_COUNT, 0);
		boolean single = in.getBooleanExtra(ImageSelector.EXTRA_IS_SINGLE, false);
		boolean useCamera = in.getBooleanExtra(ImageSelector.EXTRA_USE_CAMERA, true);

		// Unlike the library, which shows its own grid of the device's pictures and returns the
		// paths of those pictures, this stub hands the choice to the system picker, or the camera,
		// and returns paths of copies it writes to the app's cache.
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		if (!single && max != 1) {
			pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		}
		Intent chooser = Intent.createChooser(pick, "选择图片");
		if (useCamera) {
			Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			} catch (Exception e) {
				captureUri = null;
			}
			if (captureUri != null) {
				capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
				capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { capture });
		}
		startActivityForResult(chooser, REQUEST_PICK);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_CAPTURE_URI, captureUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_PICK) {
			return;
		}
		ArrayList<String> paths = new ArrayList<String>();
		usedCapture = false;
		if (resultCode == RESULT_OK) {
			int max = getIntent().getIntExtra(ImageSelector.EXTRA_MAX_SELECT_COUNT, 0);
			try {
				for (Object picked : chosen(data)) {
					if (max > 0 && paths.size() >= max) {
						break;
					}
					paths.add(copy(picked, paths.size()).getAbsolutePath());
				}
			} catch (IOException e) {
				Log.w(TAG, "copy of the chosen picture failed: " + e);
				paths.clear();
			}
		}
		if (captureUri != null && !usedCapture) {
			try {
				getContentResolver().delete(captureUri, null, null);
			} catch (Exception e) {
				Log.w(TAG, "cannot drop the unused camera entry: " + e);
			}
		}
		if (paths.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent();
			result.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
			setResult(RESULT_OK, result);
		}
		finish();
	}

	/** The Uris picked, or what the camera gave: its Uri, else its small Bitmap. */
	private List<Object> chosen(Intent data) {
		List<Object> list = new ArrayList<Object>();
		if (data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++) {
					if (clip.getItemAt(i).getUri() != null) {
						list.add(clip.getItemAt(i).getUri());
					}
				}
			} else if (data.getData() != null) {
				list.add(data.getData());
			}
		}
		if (list.isEmpty() && captureUri != null) {
			list.add(captureUri);
			usedCapture = true;
		}
		if (list.isEmpty() && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			list.add(data.getExtras().get("data"));
		}
		return list;
	}

	private File copy(Object picked, int index) throws IOException {
		File dir = new File(getCacheDir(), "image_select");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot make " + dir);
		}
		File out = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
		OutputStream os = new FileOutputStream(out);
		try {
			if (picked instanceof Bitmap) {
				((Bitmap) picked).compress(Bitmap.CompressFormat.JPEG, 100, os);
				return out;
			}
			Uri uri = (Uri) picked;
			InputStream is = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
					: getContentResolver().openInputStream(uri);
			if (is == null) {
				throw new IOException("cannot read " + uri);
			}
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = is.read(buffer)) != -1) {
					os.write(buffer, 0, n);
				}
			} finally {
				is.close();
			}
		} finally {
			os.close();
		}
		return out;
	}
}
