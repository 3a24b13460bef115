/*
 * RecyclerView adapter showing frequently used sites as code-and-name rows. Each SiteHolder looks
 * up its two TextViews once when created, and onBindViewHolder only fills them from the list entry
 * at that position.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.UsualSite;

import java.util.List;

/**
 * 常用网点列表（可拖动排序）：每行显示网点编号和名称
 */
public class UsualSiteAdapter extends RecyclerView.Adapter<UsualSiteAdapter.SiteHolder> {

	private Context context;
	/**
	 * The same list object the caller passed in; reordering or editing it shows up once the caller
	 * notifies the adapter.
	 */
	private List<UsualSite> datas;

	public UsualSiteAdapter(Context context, List<UsualSite> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public SiteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_usual_site, parent, false);
		return new SiteHolder(view);
	}

	@Override
	public void onBindViewHolder(SiteHolder holder, int position) {
		UsualSite site = datas.get(position);
		holder.code.setText(site.getSiteCode());
		holder.name.setText(site.getSiteName());
	}

	@Override
	public int getItemCount() {
		// A null list yields zero items, so onBindViewHolder is never asked to read it.
		return datas == null ? 0 : datas.size();
	}

	static class SiteHolder extends RecyclerView.ViewHolder {
		TextView code;
		TextView name;

		SiteHolder(View itemView) {
			super(itemView);
			code = (TextView) itemView.findViewById(R.id.usual_site_code);
			name = (TextView) itemView.findViewById(R.id.usual_site_name);
		}
	}
}
