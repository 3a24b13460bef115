/*
 * Binds a list of YundanFollow entries to rows with two texts, the content and the scan date.
 * YundanRecyAdapter creates one of these for each outer row's nested list. The constructor
 * replaces the empty default list with the caller's list, which getItemCount then follows.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.bean.YundanFollow;

import java.util.ArrayList;
import java.util.List;

public class ZidanRecyAdapter extends RecyclerView.Adapter<ZidanRecyAdapter.ZidanHolder> {

	/**
	 * The empty ArrayList is overwritten by the constructor argument. A null argument therefore
	 * makes getItemCount throw a NullPointerException.
	 */
	private List<YundanFollow> list=new ArrayList<>();

	private final Context mContext;

	public ZidanRecyAdapter(List<YundanFollow> list, Context mContext) {
		this.list = list;
		this.mContext = mContext;
	}

	@Override
	public ZidanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//得到布局填充器
		View layout= LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_yundanfollow,null);
		return new ZidanRecyAdapter.ZidanHolder(layout);

	}

	@Override
	public void onBindViewHolder(ZidanHolder holder, int position) {

		YundanFollow yundanFollow = list.get(position);
		// Content is trimmed before display. A null content or date clears that TextView.
		if (yundanFollow.getContent()!=null){
			holder.tv_item_ydquery_scanSite.setText(yundanFollow.getContent().trim());
		}else{
			holder.tv_item_ydquery_scanSite.setText("");
		}
		// Writing empty text instead of leaving the view alone keeps a recycled holder from
		// showing the previous entry's date.
		if (yundanFollow.getScanDate()!=null){
			holder.tv_item_ydquery_scanDate.setText(yundanFollow.getScanDate());
		}else{
			holder.tv_item_ydquery_scanDate.setText("");
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class ZidanHolder extends RecyclerView.ViewHolder{
		/**
		 * The content goes to the scanSite view and the date to the scanDate view.
		 */
		TextView tv_item_ydquery_scanDate,tv_item_ydquery_scanSite;
		public ZidanHolder(View itemView) {
			super(itemView);
			tv_item_ydquery_scanDate=itemView.findViewById(R.id.tv_item_ydquery_scanDate);
			tv_item_ydquery_scanSite=itemView.findViewById(R.id.tv_item_ydquery_scanSite);
		}
	}
}
