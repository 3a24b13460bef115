/*
 * Shows a pager of daily send, receive and dispatch sign-off summaries for the user's site,
 * following the same flow as the employee version but with SignClerkDao, the sendDispSignHZ table
 * and SignClerkAsyncTask. findViews builds the adapter and calls search for today; search either
 * appends every stored row to sdshzlist or starts the task, whose result lands in
 * onPostExecuteCallBack. Each page reads sdshzlist in reverse through the size field refreshed in
 * getCount. In place of a per-row name, each page shows the site name of the first stored user.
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

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.SignClerkAsyncTask;
import com.bralaren.dao.SignClerkDao;
import com.bralaren.dao.TabUserDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.SendDispSignHZEntity;
import com.bralaren.entity.User;
import com.bralaren.util.BeforeAndNextDay;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.Logs;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SignRecordClerkActivity extends ItemBaseActivity {

	/**
	 * Backing list for the pager; rows are only appended, never removed here.
	 */
	private List<SendDispSignHZEntity> sdshzlist = new ArrayList<SendDispSignHZEntity>();
    /**
     * Today's date at construction time; used as the lookup key, the end of the requested range
     * and the placeholder's date.
     */
    private String date = HelperUtils.getCurrentDate();
	private ViewPager mViewPager;
    private LayoutInflater inflater;
    private MyViewPagerAdapter viewpagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_record);
		inflater = this.getLayoutInflater();
		findViews();
	}
	
	private ImageButton title_back;
	private TextView title_name;
    private void findViews() {
    	title_name = (TextView) findViewById(R.id.title_name);
    	title_name.setText("网点寄派件");
    	title_back = (ImageButton) findViewById(R.id.title_back);
    	title_back.setOnClickListener(viewClick);
    	title_state = (TextView)findViewById(R.id.title_state);
		mViewPager = (ViewPager)findViewById(R.id.sign_record_viewpager);
		viewpagerAdapter = new MyViewPagerAdapter();
		// Runs after the adapter exists because search may notify it right away when today's rows
		// are stored locally.
		initListData();
		mViewPager.setAdapter(viewpagerAdapter);
	
    }
	
    View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
    
	class MyViewPagerAdapter extends PagerAdapter{
		 
		/**
		 * Holds the last valid index; instantiateItem shows element size - position, so with 5
		 * rows page 0 shows index 4 and page 4 shows index 0. It is only refreshed when getCount
		 * runs.
		 */
		int size = -1;
		@Override
		public int getCount() {
			size = sdshzlist.size()-1;
			return sdshzlist!=null?sdshzlist.size():0;
		}

		@SuppressWarnings("unused")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = inflater.inflate(R.layout.sign_record_viewpager_layout, null, false);
			container.addView(v);
			TextView time = (TextView) v.findViewById(R.id.sign_record_date);
			TextView employee = (TextView) v.findViewById(R.id.sign_record_employee);
			
			TextView tv1 = (TextView) v.findViewById(R.id.sign_record_table_1);
			TextView tv2 = (TextView) v.findViewById(R.id.sign_record_table_2);
			TextView tv3 = (TextView) v.findViewById(R.id.sign_record_table_3);
			TextView tv4 = (TextView) v.findViewById(R.id.sign_record_table_4);
			TextView tv5 = (TextView) v.findViewById(R.id.sign_record_table_5);
			TextView tv6 = (TextView) v.findViewById(R.id.sign_record_table_6);
				
			time.setText(sdshzlist.get(size-position).getDates());
			// Queries the user table on every page creation and takes the first row; get(0) throws
			// if that list is empty.
			User user= new TabUserDao(SignRecordClerkActivity.this).find().get(0);
			employee.setText(user.getSiteName());
			
			tv1.setText(sdshzlist.get(size-position).getSendCounts());
			tv2.setText(sdshzlist.get(size-position).getRecCountsSign());
			tv3.setText(sdshzlist.get(size-position).getRecWeisignCount());
			tv4.setText(sdshzlist.get(size-position).getDispCounts());
			tv5.setText(sdshzlist.get(size-position).getDispCounts());
			tv6.setText(sdshzlist.get(size-position).getDispCounts());
			return v;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
    /**
     * 初始化数据
     */
    private void initListData() {
    	search(date);	
    }

	/**
	 * 从数据库查找数据，如果没有发送请求到服务器获取数据
	 */
	private void search(final String currDate) {
		SignClerkDao kdDao = new SignClerkDao(this);
		// Presence check only; any row for today means the stored table is shown as it is.
		List<SendDispSignHZEntity> templist = kdDao.rawQuery("select * from sendDispSignHZ where dates = ?",new String[]{currDate.trim()});
		User user=baseApp.getUser_2();
		String siteName=null;
		if(user!=null){
			siteName=user.getSiteName();
		}
		if(templist.size()>0){//有本地数据
			// Without ORDER BY, page order follows whatever order the database returns the rows
			// in.
			List<SendDispSignHZEntity> temp = kdDao.rawQuery("select * from sendDispSignHZ", null);
			sdshzlist.addAll(temp);//存放数据的是viewpager的list
			viewpagerAdapter.notifyDataSetChanged();
		}else{  //没有本地数据
			kdDao.delete();
			String beforeDate = BeforeAndNextDay.getSpecifiedDayBefore6(currDate);
			// Arguments are start date, end date and site name, in that order; site name is null
			// when no user is stored.
			new SignClerkAsyncTask(this).execute(beforeDate,currDate,siteName);
			
		}
		
	}
	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		@SuppressWarnings("unchecked")
		List<SendDispSignHZEntity> templist=null;
		if(result == null){
			ToastUtils.show(this, "暂无数据");
			// Placeholder dated today with six zero counts, so the pager has one page when no
			// result came back.
			SendDispSignHZEntity temp = new SendDispSignHZEntity(-1, date, "0","0","0","0","0","0");
			sdshzlist.add(temp);
			viewpagerAdapter.notifyDataSetChanged();
			return;
		}
		
		try {
			// The result is used whatever its status, and the cast is unchecked; a null payload
			// makes the size log throw, and the catch leaves templist null so the guard below
			// skips the append.
			templist = (List<SendDispSignHZEntity>) result.getData();
			Logs.i(getClass(),"templist size  = "+templist.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(templist!=null && templist.size()>0){
			sdshzlist.addAll(templist);
			viewpagerAdapter.notifyDataSetChanged();
		}
	}	
}
