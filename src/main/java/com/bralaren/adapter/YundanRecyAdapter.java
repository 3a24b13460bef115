/*
 * Shows a vertical list in which each row holds a number text and its own nested RecyclerView of
 * follow entries. The outer adapter binds each YundanEnity to a YundanHolder. On every bind, the
 * holder builds a fresh MyLinearLayoutManager and ZidanRecyAdapter over that entity's YundanFollow
 * list. The list and Context given to the constructor are kept by reference, so the caller's list
 * drives getItemCount.
 */
package com.bralaren.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.bean.YundanEnity;
import com.bralaren.bean.YundanFollow;
import com.bralaren.wheel.widget.MyLinearLayoutManager;

import java.util.List;

public class YundanRecyAdapter extends RecyclerView.Adapter<YundanRecyAdapter.YundanHolder>   {

	private List<YundanEnity> list;

	private Context context;

	public YundanRecyAdapter(List<YundanEnity> list, Context context){
		this.list=list;
		this.context=context;
	}

	/**
	 * Inflates yundan_recy_view with a null root, so layout attributes on the XML root are not
	 * resolved against the RecyclerView parent.
	 */
	@Override
	public YundanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//得到布局填充器
		View layout= LayoutInflater.from(parent.getContext())
				.inflate(R.layout.yundan_recy_view,null);
		return new YundanHolder(layout,context);

	}

	@Override
	public void onBindViewHolder(YundanHolder holder, int position) {

		// 第一条不显示单号
		if(position == 0)
		{
			// Holders are recycled, so the else branch has to set VISIBLE again. Otherwise a
			// holder reused from position 0 would keep its number hidden at later positions.
			holder.text_no.setVisibility(View.GONE);
		} else {
			holder.text_no.setText(list.get(position).getTextNo());
			holder.text_no.setVisibility(View.VISIBLE);
		}
		holder.refreshData(list.get(position).getList(),position);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	static class YundanHolder extends RecyclerView.ViewHolder {

		RecyclerView recyclerView;
		Context context;
		TextView text_no;

		public YundanHolder(View itemView,Context context) {
			super(itemView);
			this.context=context;
			text_no=  itemView.findViewById(R.id.text_no);
			recyclerView= itemView.findViewById(R.id.recy_view);
		}
		/**
		 * Replaces the nested layout manager and adapter on each call, so a recycled holder shows
		 * the new entity's follows rather than the previous row's.
		 */
		public void refreshData(List<YundanFollow> list,int position) {

			//使用自定义的LinearLayoutManager
			MyLinearLayoutManager myLinearLayoutManager=new MyLinearLayoutManager(context,
					LinearLayoutManager.VERTICAL,false);
			recyclerView.setLayoutManager(myLinearLayoutManager);
			ZidanRecyAdapter adapter =new ZidanRecyAdapter(list,context);
			recyclerView.setAdapter(adapter);
		}
	}
}
