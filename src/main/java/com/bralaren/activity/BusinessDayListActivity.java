/*
 * Shows one ViewPager page per daily sales record, each page a fixed table of twelve figures plus
 * a date and a site name. On creation it looks up the current date in the local tab_sales_rec
 * table. If rows exist, it loads them from the DAO; otherwise it starts BussinessDayAsnycTask,
 * whose result comes back through onPostExecuteCallBack. Both paths append to dataList and call
 * notifyDataSetChanged on the adapter, which reads dataList directly by position. The site name
 * comes from the first TabUserDao row and is looked up again for each page.
 */
package com.bralaren.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.BussinessDayAsnycTask;
import com.bralaren.dao.SalesRecDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SalesRecEntity;
import com.bralaren.entity.User;
import com.bralaren.util.BeforeAndNextDay;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessDayListActivity extends ItemBaseActivity {

	ImageButton title_back;
	TextView title_name;
	private ViewPager mViewPager;
	private MyViewPagerAdapter viewPagerAdapter;
	private LayoutInflater inflater;
	private List<SalesRecEntity> dataList = new ArrayList<SalesRecEntity>();
	/**
	 * Set once when the activity is created. It serves as the query date and as the date of the
	 * placeholder record.
	 */
	private String date = HelperUtils.getCurrentDate();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businessday_list);
		
		inflater = getLayoutInflater();
		findViews();
	}
	
	
	private void findViews(){
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("日营业报表");
		title_state = (TextView) findViewById(R.id.title_state);
		
		mViewPager = (ViewPager) findViewById(R.id.businessday_viewpager);
		// The adapter is created before initListData because search() may call
		// notifyDataSetChanged on it synchronously; it is attached to the pager only afterwards.
		viewPagerAdapter = new MyViewPagerAdapter();
		
		initListData();
		
		mViewPager.setAdapter(viewPagerAdapter);
	}
	
	private void initListData(){
		search(date);
	}
	
	
	private void search(String recDates){
		SalesRecDao dao = new SalesRecDao(this);
		TabUserDao userdao = new TabUserDao(this);
		List<User> userList = userdao.find();
		Logs.i(getClass(),"recDates = " + recDates);
		String siteName = null;
		if (userList.size() > 0 ) {
			User user = userList.get(0);
			siteName = user.getSiteName();
		}
		// Checks for any row of the given date; the trimmed string has to match recDates exactly.
		List<?> list = dao.rawQuery("select * from tab_sales_rec where recDates = ?",new String[]{recDates.trim()});
		if(list.size() > 0){
			// When the date is found, this second query reloads every row of the table, not only
			// rows for the matching date, and each row becomes a page.
			list = dao.rawQuery("select * from tab_sales_rec",null);
			dataList.addAll((List<SalesRecEntity>) list);
			
			viewPagerAdapter.notifyDataSetChanged();
		} else{
			// Otherwise asks the task for the window from 08:00:00 on the day returned by
			// getSpecifiedDayBefore to 08:00:00 on recDates. siteName is null here if no user row
			// exists.
			new BussinessDayAsnycTask(this).execute(BeforeAndNextDay.getSpecifiedDayBefore(recDates) + " 08:00:00",recDates + " 08:00:00",siteName);
		}
	}
	
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == R.id.title_back){
				finish();
			}
		}
	};

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		// Logged on every call, whether or not message is null.
		Logs.i(getClass(),"message = null");
		if (message == null) {
			ToastUtils.show(this, "暂无数据");
			// With no response, a single all-zero record with id -1 for the activity's date is
			// added, so the pager shows one page instead of none.
			SalesRecEntity entity = new SalesRecEntity(-1, date, "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0");
			dataList.add(entity);
			viewPagerAdapter.notifyDataSetChanged();
			
			return;
		}
		// Any status other than 4 ends here; a toast appears only when message text is present.
		if (message.getStauts() != 4) {
			String msg = message.getMsg();
			if (!StringUtils.isStrEmpty(msg)) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			} 
			return;
		}
		
		
		try {
			// A failed cast, or a null list (which throws NullPointerException on size), is caught
			// and printed, leaving dataList unchanged.
			List<SalesRecEntity> list = (List<SalesRecEntity>) message.getData();
			if(list.size() > 0){
				Logs.i(getClass(),"返回的长度为 ：" + list.size());
				// Appends without clearing, so results add to any pages that already exist.
				dataList.addAll(list);
				
				viewPagerAdapter.notifyDataSetChanged();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	class MyViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// The page count tracks dataList size, so each appended record adds a page after
			// notifyDataSetChanged.
			return dataList != null ? dataList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own root view, which instantiateItem returns and
			// destroyItem removes.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Logs.i(getClass(),"position = " + position);
			// Inflated without a parent and then added by hand, because the pager container owns
			// page placement.
			View view = inflater.inflate(R.layout.bussinessday_viewpager_layout,
					null, false);
			container.addView(view);
			
			TextView bussinessday_date = (TextView) view.findViewById(R.id.bussinessday_date);
			TabUserDao dao = new TabUserDao(BusinessDayListActivity.this);
			// siteName stays null when there is no user row.
			List<User> userList = dao.find();
			String siteName = null;
			if (userList.size() > 0) {
				siteName = userList.get(0).getSiteName();
			}
			TextView bussinessday_site = (TextView) view.findViewById(R.id.bussinessday_site);
			TextView bussinessday_table_1 = (TextView) view.findViewById(R.id.bussinessday_table_1);
			TextView bussinessday_table_2 = (TextView) view.findViewById(R.id.bussinessday_table_2);
			TextView bussinessday_table_3 = (TextView) view.findViewById(R.id.bussinessday_table_3);
			TextView bussinessday_table_4 = (TextView) view.findViewById(R.id.bussinessday_table_4);
			TextView bussinessday_table_5 = (TextView) view.findViewById(R.id.bussinessday_table_5);
			TextView bussinessday_table_6 = (TextView) view.findViewById(R.id.bussinessday_table_6);
			TextView bussinessday_table_7 = (TextView) view.findViewById(R.id.bussinessday_table_7);
			TextView bussinessday_table_8 = (TextView) view.findViewById(R.id.bussinessday_table_8);
			TextView bussinessday_table_9 = (TextView) view.findViewById(R.id.bussinessday_table_9);
			TextView bussinessday_table_10 = (TextView) view.findViewById(R.id.bussinessday_table_10);
			TextView bussinessday_table_11 = (TextView) view.findViewById(R.id.bussinessday_table_11);
			TextView bussinessday_table_12 = (TextView) view.findViewById(R.id.bussinessday_table_12);
			
			
			// Every field reads the record at this position; table_1 to table_12 follow the fixed
			// getter order below.
			bussinessday_date.setText(dataList.get(position).getRecDates());
			bussinessday_site.setText(siteName);
			bussinessday_table_1.setText(dataList.get(position).getRecCounts());
			bussinessday_table_2.setText(dataList.get(position).getRecPieces());
			bussinessday_table_3.setText(dataList.get(position).getRecGoodsPayments());
			bussinessday_table_4.setText(dataList.get(position).getRecfreights());
			bussinessday_table_5.setText(dataList.get(position).getRecModes());
			bussinessday_table_6.setText(dataList.get(position).getRecWeighs());
			bussinessday_table_7.setText(dataList.get(position).getRecTopayments());
			bussinessday_table_8.setText(dataList.get(position).getDispCounts());
			bussinessday_table_9.setText(dataList.get(position).getDispGoodsPayments());
			bussinessday_table_10.setText(dataList.get(position).getDispTopayments());
			bussinessday_table_11.setText(dataList.get(position).getDispTopaymentModes());
			bussinessday_table_12.setText(dataList.get(position).getDispWeights());			
			
			return view;
		}

		@Override
		public int getItemPosition(Object object) {
			// The default PagerAdapter result is POSITION_UNCHANGED, so existing pages are not
			// rebuilt on notifyDataSetChanged; only new positions are created.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		} 

	}

	
}
