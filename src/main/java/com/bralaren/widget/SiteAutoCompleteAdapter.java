package com.bralaren.widget;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;
import android.widget.SimpleCursorAdapter;

import com.bralaren.dao.SiteDao;
import com.bralaren.entity.Site;

import java.util.List;

/**
 * 网点输入框的自动完成适配器：按输入的文字在本地SITE表里查网点名称或编号，
 * 候选行按from/to绑定（列 siteName、siteCode），选中后输入框填入网点名称
 */
public class SiteAutoCompleteAdapter extends SimpleCursorAdapter {

	private static final String[] COLUMNS = {"_id", "siteName", "siteCode"};

	private Context context;

	public SiteAutoCompleteAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		super(context, layout, c, from, to, 0);
		this.context = context;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		if (constraint == null || TextUtils.isEmpty(constraint.toString().trim())) {
			return cursor;
		}
		String text = constraint.toString().trim();
		List<Site> sites = new SiteDao(context).rawQuery(
				"select * from SITE where siteName like ? or siteCode like ?",
				new String[]{"%" + text + "%", text + "%"});
		if (sites != null) {
			for (Site site : sites) {
				cursor.addRow(new Object[]{site.get_id(), site.getSiteName(), site.getSiteCode()});
			}
		}
		return cursor;
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		return cursor.getString(cursor.getColumnIndex("siteName"));
	}
}
