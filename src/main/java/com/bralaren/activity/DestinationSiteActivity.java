/*
 * Lets the user pick a site from the local SITE table, limited to one fixed province, with
 * filtering by name as they type. Each text change runs a new query, replaces siteList and
 * refreshes the list. The adapter and the item click listener both index that same current list.
 * Tapping a row returns its siteName to the caller as RESULT_OK and closes the screen.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.dao.SiteDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.Site;
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.widget.ClearEditText;

import java.util.List;

public class DestinationSiteActivity extends ItemBaseActivity implements View.OnClickListener{
	
	private ListView siteListView;
	private TextView noResultTv;
	private ClearEditText mClearEditText;
	
	private MyListViewAdapter mylistViewAdapter;
	
	private SiteDao siteDao;
	private List<Site> siteList;
	
	private String sql = null;
	
	ImageButton title_back;
	TextView title_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination_select);
		
		siteDao = new SiteDao(this);
		// The unfiltered province query runs before initViews, so the adapter already has a list
		// when it is first attached.
		sql = "select * from SITE where province = ?";
		siteList = siteDao.rawQuery(sql, new String[]{"广东省".trim()});
		Logs.i(getClass(), "siteList的长度为"+siteList.size());
		
		initViews();
	}

	private void initViews(){
		
		title_name = (TextView) findViewById(R.id.title_name);
		
		title_name.setText("网点列表");
		
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		
		title_state = (TextView) findViewById(R.id.title_state);
		
		siteListView = (ListView) findViewById(R.id.destination_list);
		noResultTv = (TextView) findViewById(R.id.title_layout_no_result);
		
		mylistViewAdapter = new MyListViewAdapter();
		siteListView.setAdapter(mylistViewAdapter);
		
		siteListView.setOnItemClickListener(itemClickListener);
		
		mClearEditText = (ClearEditText) findViewById(R.id.destination_clear_et);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String temp = mClearEditText.getText().toString();
				// Wrapping the text in % makes LIKE match any substring. Empty input gives "%%",
				// which matches every site in the province.
				temp = "%"+temp+"%";
				sql = "select * from SITE where province = ? and siteName like ?";
				Logs.i(getClass(), "sql = "+sql);
				siteList = siteDao.rawQuery(sql, new String[]{"广东省".trim(),temp.trim()});
				Logs.i(getClass(), "siteList size :"+siteList.size());
				// Shows the no-result label when the filtered list is empty, and hides it
				// otherwise.
				if (siteList.size() == 0 || siteList == null) {
					//显示无结果的控件
					noResultTv.setVisibility(View.VISIBLE);
				}else {
					noResultTv.setVisibility(View.GONE);
				}
				mylistViewAdapter.notifyDataSetChanged();
			}
		});
		
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The position indexes the current filtered siteList, which is the same list the
			// adapter drew.
			intent.putExtra("siteName", siteList.get(position).getSiteName());
			DestinationSiteActivity.this.setResult(Activity.RESULT_OK, intent);
			DestinationSiteActivity.this.finish();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Reads siteList on every call, so notifyDataSetChanged after a new query is enough to show
	 * the new results.
	 */
	class MyListViewAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return siteList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return siteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = LayoutInflater.from(DestinationSiteActivity.this).inflate(R.layout.site_list_item, null);
			}
			
			TextView siteName = (TextView) SimpleViewHolder.get(convertView, R.id.site_list_item_tv);
			siteName.setText(siteList.get(position).getSiteName());
			
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			DestinationSiteActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {

	}

}
