/*
 * Full-screen viewer for one image whose location arrives in the intent extra named by imgglag. A
 * value containing http is loaded through ImageManager2; anything else is decoded from the file
 * system into a bitmap and shown in the zoomable view. The back label closes the screen.
 */
package com.bralaren.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.util.ZoomImageView.ZoomImageView;
import com.bralaren.util.imageManage.ImageManager2;

public class ShowImageActivity extends ScanBaseActivity {
	private ZoomImageView ivShow;
	private TextView tvBack;
	/**
	 * Intent extra key that callers use to pass the image path or URL.
	 */
	public static final String imgglag = "imgFlag";
	/**
	 * Set only for local files and null for network images, so onDestroy recycles only bitmaps
	 * this activity decoded itself.
	 */
	private Bitmap bm = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);
		initView();
		initData();
	}

	private void initData() {
		String imgPath = getIntent().getStringExtra(imgglag);
		if (imgPath.contains("http")) {
			ImageManager2.getInstance(this).displayImage(ivShow, imgPath, -1,
					null);
		} else {
			bm = BitmapFactory.decodeFile(imgPath);
			ivShow.setImageBitmap(bm);
		}
	}

	private void initView() {
		ivShow = (ZoomImageView) findViewById(R.id.iv_show);
		tvBack = (TextView) findViewById(R.id.tvBack);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected boolean isBillcodeExists(String billcode) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bm != null) {
			bm.recycle();
		}
	}
}
