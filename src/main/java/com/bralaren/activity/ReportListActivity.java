/*
 * Shows a list of report names chosen by the user's role flag and opens the matching report screen
 * when a row is tapped. onCreate fills the shared list from the first role flag that is set (boss,
 * then clerk, then courier) before initViews attaches the adapter, so the adapter sees the filled
 * list on its first draw. The item listener repeats the same role checks in the same order, so a
 * row's position maps to the screen for the label at that index.
 */
package com.bralaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.constant.Constant;
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ReportListActivity extends ScanBaseActivity implements View.OnClickListener{
	
	private Context mContext;
	private TextView title_name;
	private ImageButton title_back;
	private ListView listView;
	
	/**
	 * Row labels for the current role, read by MyListAdapter and matched by index in
	 * itemClickListener, so the order of the adds here and the position checks there must agree.
	 */
	private List<String> list = new ArrayList<>();
	
	private MyListAdapter myListAdpater;//listview适配器

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_list);
		
		mContext = ReportListActivity.this;
		
		// The flags are tested in a fixed order, so if more than one is set only the first counts;
		// with none set the list stays empty and the screen shows no rows.
		if (Constant.BOSS)
		{
			Logs.i(getClass(), "boss");
			list.add("运营考核报表");
			list.add("日营业报表");
		} else if (Constant.CLERK)
		{
			Logs.i(getClass(), "文员");
			list.add("文员寄派件");
			list.add("未回复问题件");
		}else if (Constant.EXPRESS)
		{
			Logs.i(getClass(), "快递员");
			list.add("快递员寄派件");
			list.add("月结账单");
			list.add("日收派提成");
		}
		
		initViews();
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		//顶部部分
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("报表列表");
		
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		// title_state is not declared in this class; it is filled here with the other title bar
		// views.
		title_state = (TextView) findViewById(R.id.title_state);
		//中间部分
		listView = (ListView) findViewById(R.id.record_listview);
		myListAdpater = new MyListAdapter();
		listView.setAdapter(myListAdpater);
		
		listView.setOnItemClickListener(itemClickListener);
		
	}

	@Override
	protected boolean isBillcodeExists(String billCode)
	{
		// Every bill code is reported as not existing.
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_back:
			ReportListActivity.this.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 列表点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id)
		{
			Intent intent = new Intent();
			// Uses the same role order as onCreate, so for a courier position 2 is the third label
			// added there and opens SalesCommissionActivity.
			if (Constant.BOSS)
			{
				if (position == 0){
					intent.setClass(mContext, OperationalAssessmentActivity.class);
				}else if (position == 1)
				{
					intent.setClass(mContext, BusinessDayListActivity.class);	
				}
				
			}else if (Constant.CLERK)
			{
				if (position == 0){
					intent.setClass(mContext, SignRecordClerkActivity.class);
				}else if (position == 1)
				{
					intent.setClass(mContext, ProblemQueryActivity.class);	
				}
			}else if (Constant.EXPRESS)
			{
				if (position == 0){
					intent.setClass(mContext, SignRecordActivity.class);
				}else if (position == 1)
				{
					intent.setClass(mContext, MonthlyBillActivity.class);	
				}else if (position == 2)
				{
					intent.setClass(mContext, SalesCommissionActivity.class);
				}
			}else
			{
				// 无对应角色时不跳转
				return;
			}
			startActivity(intent);
		}
	};
	
	/**
	 * One row per label, inflated from the item layout only when the ListView has no old row to
	 * hand back in convertView.
	 */
	class MyListAdapter extends BaseAdapter{

		@Override
		public int getCount()
		{
			if (list != null)
			{
				list.size();
				Logs.i(getClass(),"list.size : "+list.size());
				return list.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Logs.i(getClass(), "-------------------");
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.index2_listview_item, null);
			}
			// The label is set on every call because a reused row still shows the text of the
			// position it held before.
			TextView text = SimpleViewHolder.get(convertView, R.id.list_item_name);
			
			Logs.i(getClass(), list.get(position));
			text.setText(list.get(position));
			
			return convertView;
		}
		
	}

}
