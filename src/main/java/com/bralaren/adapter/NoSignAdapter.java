/*
 * Feeds a photo grid. Position 0 always shows a camera icon. Every other position decodes a
 * downscaled bitmap from the entity's thumbnail path, or from the full image path if there is no
 * thumbnail path, and shows a gallery icon when nothing can be decoded.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.NoSignEntity;

import java.util.List;

/**
 * 未签收照片网格：第0格是拍照按钮（空的占位实体），其后每格显示一张已拍照片的缩略图
 */
public class NoSignAdapter extends BaseAdapter {

	// 缩略图边长（像素）
	private static final int THUMB_SIZE = 200;

	private Context context;
	private List<NoSignEntity> list;

	public NoSignAdapter(Context context, List<NoSignEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_no_sign, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.no_sign_image);
		// The entity at index 0 is never read, so its fields do not matter.
		if (position == 0) {
			// 拍照按钮
			image.setImageResource(android.R.drawable.ic_menu_camera);
			return convertView;
		}
		NoSignEntity entity = list.get(position);
		String path = entity.getImagePathSuoLue();
		if (TextUtils.isEmpty(path)) {
			path = entity.getImagePath();
		}
		// The bitmap is decoded again on every getView call; nothing is cached.
		Bitmap bitmap = TextUtils.isEmpty(path) ? null : decodeThumbnail(path);
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setImageResource(android.R.drawable.ic_menu_gallery);
		}
		return convertView;
	}

	/**
	 * 按缩略图大小采样读取图片，读不到时返回null
	 */
	private Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both sides stay at least 200 after another halving. For
		// example, 1600x1200 goes to 2 (800x600), then 4 (400x300), and stops because 1200/8 = 150
		// is below 200.
		while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// Returns null when the file cannot be decoded, and getView then shows the gallery icon.
		return BitmapFactory.decodeFile(path, options);
	}
}
