/*
 * Shows a site's operational assessment rates as swipeable pages, one page per SiteRateEntity in
 * dataList. On creation it looks for rows with today's date in the local tab_site_rate table. If
 * any exist it loads the whole table; otherwise it starts OperationalAsyncTask, whose result
 * arrives in onPostExecuteCallBack. Both paths append to the same dataList the adapter reads and
 * then call notifyDataSetChanged. One shared click listener serves the back button and each page's
 * fine detail button.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.OperationalAsyncTask;
import com.bralaren.dao.SiteRateDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SiteRateEntity;
import com.bralaren.entity.User;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点运营考核报表界面
 */
public class OperationalAssessmentActivity extends ItemBaseActivity {
	
	ImageButton title_back;
	TextView title_name;
	
	private ViewPager mViewPager;
	private LayoutInflater inflater;
	private MyViewPagerAdapter viewpagerAdapter;

	
	/**
	 * Backing list for the pager; this code only appends to it and never clears it.
	 */
	private List<SiteRateEntity> dataList = new ArrayList<SiteRateEntity>();
	
	// 获取系统当前时间
	private String date = HelperUtils.getCurrentDate();
	/**
	 * Filled in search from the first stored user; stays null when no user rows exist, and the
	 * async task then receives null.
	 */
	private String siteName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operational_assessment);
		inflater = getLayoutInflater();
		findViews();
	}

	private void findViews() {
		
		title_back = (ImageButton) findViewById(R.id.title_back);
	    title_back.setOnClickListener(click);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("运营考核报表");
		
		title_state = (TextView) findViewById(R.id.title_state);
		
		mViewPager = (ViewPager) findViewById(R.id.operational_viewpager);
		viewpagerAdapter = new MyViewPagerAdapter();
		
		// The adapter must already be built here, because the local-data path calls
		// notifyDataSetChanged on it.
		initListData();

		mViewPager.setAdapter(viewpagerAdapter);
	}
	
	 private void initListData() {
		 		 search(date);  
	 }
	 
	 private void search(String rateDate) {

		 SiteRateDao sDao = new SiteRateDao(this);
		 
		 Logs.i(getClass(), "rateDate = " + rateDate);
		 // Only used to test whether today's rates are already stored; the date is trimmed before
		 // binding.
		 List<SiteRateEntity> list1 = sDao.rawQuery("select * from tab_site_rate where rateDate = ?", new String[]{rateDate.trim()});
		 TabUserDao uDao = new TabUserDao(this);
		 List<User> u = uDao.find();
		 if( u.size() > 0){
			 siteName = u.get(0).getSiteName();
		 }
		 Logs.i(getClass(), "list1的长度为 ：  " + list1.size());
		 
		 // On a hit the query has no date filter, so every stored date becomes its own page, not
		 // just today's.
		 if(list1.size() > 0){
			 List<SiteRateEntity> list = sDao.rawQuery("select * from tab_site_rate", null);
			 dataList.addAll(list);
			 viewpagerAdapter.notifyDataSetChanged();
		 }else{
			 // Runs asynchronously; its outcome comes back through onPostExecuteCallBack.
			 new OperationalAsyncTask(this).execute(rateDate, siteName);
		 }
	}
	 
	 @Override
	public void onPostExecuteCallBack(Message<?> message) {
		 // With no message at all, a placeholder row with id -1 and every rate at "0%" is added so
		 // the pager still shows one page.
		 if(message == null){
			 ToastUtils.show(this, "暂无数据");
			 SiteRateEntity sRateEntity = new SiteRateEntity(-1, date, siteName, "0%", "0%", "0%", "0%", "0%", "0%", "0%", "0%", "0%");
				dataList.add(sRateEntity);
				viewpagerAdapter.notifyDataSetChanged();
		 }else{
		 // Any status other than 4 stops below: this block returns if the message is non-empty,
		 // and the next block returns whatever the message is.
		 if(message.getStauts() != 4){
				String msg = message.getMsg();
				if(!StringUtils.isEmpty(msg)){
					ToastUtils.show(this, msg);
					return;
				}
		}
		if(message.getStauts() != 4){
			String msg = message.getMsg();
			if(!StringUtils.isStrEmpty(msg)){
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		try {
			// Unchecked cast; a null or wrongly typed payload throws, is caught below and only
			// printed, leaving the pages unchanged.
			List<SiteRateEntity> deList = (List<SiteRateEntity>) message.getData();
			if(deList.size() > 0){
				Logs.i(getClass(), "返回的长度为 ：" + deList.size());
				dataList.addAll(deList);
				viewpagerAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 }
	}
	 
	 	/**
		 * viewpager adapter
		 */
		class MyViewPagerAdapter extends PagerAdapter {
			@Override
			public int getCount() {
				return dataList != null ? dataList.size() : 0;
			}

			@Override
			public boolean isViewFromObject(View view, Object arg1) {
				return view == arg1;
			}
			@Override
			public int getItemPosition(Object object) {
			    // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so newly
			    // appended rows appear.
			    return POSITION_NONE;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Logs.i(getClass(), "position = " + position);
				
				// Inflated unattached and added by hand; the view itself is returned as the page
				// key, which isViewFromObject matches by identity.
				View view = inflater.inflate(R.layout.operational_assesssment_viewpager_layout, null, false);
				container.addView(view);
				
				TextView tv = (TextView)view.findViewById(R.id.operational_date_tv);
				TextView sitename = (TextView) view.findViewById(R.id.operational_sitename);
				TextView table_1 = (TextView)view.findViewById(R.id.table_1);
				TextView table_2 = (TextView)view.findViewById(R.id.table_2);
				TextView table_3 = (TextView)view.findViewById(R.id.table_3);
				TextView table_4 = (TextView)view.findViewById(R.id.table_4);
				TextView table_5 = (TextView)view.findViewById(R.id.table_5);
				TextView table_6 = (TextView)view.findViewById(R.id.table_6);
				TextView table_7 = (TextView)view.findViewById(R.id.table_7);
				TextView table_8 = (TextView)view.findViewById(R.id.table_8);
				
				Button detail = (Button)view.findViewById(R.id.fine_detail_btn);
				detail.setOnClickListener(click);
				
				tv.setText(dataList.get(position).getRateDate());
				sitename.setText(dataList.get(position).getSiteName());
				
				table_1.setText(dataList.get(position).getBillRate1());
				table_2.setText(dataList.get(position).getBillRate2());
				table_3.setText(dataList.get(position).getComeRate1());
				table_4.setText(dataList.get(position).getComeRate2());
				table_5.setText(dataList.get(position).getSendRate1());
				table_6.setText(dataList.get(position).getSendRate2());
				table_7.setText(dataList.get(position).getSendPicRate());
				table_8.setText(dataList.get(position).getDispPicRate());
				// The detail button shows the fine rate as its label; tapping it opens
				// FineRecordActivity through the shared listener.
				detail.setText(dataList.get(position).getFineRate());
				return view;
			}
			@Override
			public void destroyItem(ViewGroup container,int position,Object object) {
				((ViewPager) container).removeView((View) object);
			}
		
		}
	 
	    /**
	     * Shared by the title back button and every page's detail button, dispatched by view id.
	     */
	    View.OnClickListener click = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				switch (v.getId()) {
				case R.id.title_back:
					finish();
					break;
				case R.id.fine_detail_btn:
					it.setClass(OperationalAssessmentActivity.this, FineRecordActivity.class);
					startActivity(it);
					break;
				}
			}
		};
	
}
