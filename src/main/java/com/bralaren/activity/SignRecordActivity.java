/*
 * Shows a pager of daily send, receive and dispatch sign-off summaries for the logged-in employee,
 * with the newest record on the first page. onCreate inflates the layout, and findViews wires the
 * title bar, builds the adapter and calls search for today's date. search either copies every
 * stored row from the local table into dataList or starts SignRecordAsyncTask, whose answer
 * arrives in onPostExecuteCallBack. Both paths only append to dataList and then call
 * notifyDataSetChanged. The adapter reads dataList in reverse through the size field that getCount
 * refreshes.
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
import com.bralaren.asynctask.SignRecordAsyncTask;
import com.bralaren.dao.KDYSDSHZDao;
import com.bralaren.entity.KDYSDSHZEntity;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.BeforeAndNextDay;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SignRecordActivity extends ItemBaseActivity {

	/**
	 * Backing list for the pager; it starts empty, is only appended to, and is never cleared here.
	 */
	private List<KDYSDSHZEntity> dataList = new ArrayList<KDYSDSHZEntity>();
    /**
     * Today's date, captured when the activity object is built; it is the local lookup key, the
     * end of the requested range and the placeholder's date.
     */
    private String date = HelperUtils.getCurrentDate();
	private ViewPager mViewPager;
    private LayoutInflater inflater;
    private MyViewPagerAdapter viewpagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_record);
		// Must be set before findViews, because the adapter inflates every page with it.
		inflater = this.getLayoutInflater();
		findViews();
	}
	
	ImageButton title_back;
	TextView title_name;
    private void findViews() {
    	title_back = (ImageButton) findViewById(R.id.title_back);
    	title_back.setOnClickListener(click);
    	title_name = (TextView) findViewById(R.id.title_name);
    	title_name.setText("寄派件签收情况");
    	title_state = (TextView)findViewById(R.id.title_state);
    	
		mViewPager = (ViewPager)findViewById(R.id.sign_record_viewpager);
		// The adapter is created before initListData because search may call notifyDataSetChanged
		// on it synchronously when local rows exist.
		viewpagerAdapter = new MyViewPagerAdapter();
		initListData();
		mViewPager.setAdapter(viewpagerAdapter);
	
    }
	
    View.OnClickListener click = new View.OnClickListener() {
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
		 * Index of the last list element, refreshed on every getCount call; instantiateItem maps
		 * pager position p to element size - p, so it depends on getCount having run after the
		 * latest list change.
		 */
		int size = -1;
		@Override
		public int getCount() {
			// With 7 rows ordered by ascending date, size becomes 6, so page 0 shows dataList[6],
			// the latest date, and page 6 shows dataList[0].
			size = dataList.size()-1;
			return dataList!=null?dataList.size():0;
		}

		@SuppressWarnings("unused")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Logs.i(getClass(),"position = "+position);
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
				
			time.setText(dataList.get(size-position).getDates());
			employee.setText(dataList.get(size-position).getEmpName());
			
			tv1.setText(dataList.get(size-position).getSendCounts());
			tv2.setText(dataList.get(size-position).getRecCountsSign());
			tv3.setText(dataList.get(size-position).getRecWeisignCount());
			tv4.setText(dataList.get(size-position).getDispCounts());
			tv5.setText(dataList.get(size-position).getDispCounts());
			tv6.setText(dataList.get(size-position).getDispCounts());
			return v;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and re-instantiate every page after
			// notifyDataSetChanged, which matters because each page's content depends on size and
			// shifts when rows are appended.
			return POSITION_NONE;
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
		KDYSDSHZDao kdDao = new KDYSDSHZDao(this);
		// Only checks whether any row exists for today; the rows themselves are reloaded below.
		List<KDYSDSHZEntity> dbList = kdDao.rawQuery("select * from tab_KDYSDSHZ where dates = ? ",new String[]{currDate.trim()});
		User user=baseApp.getUser_2();
		String siteName=null;
		String empName=null;
		if(user!=null){
			siteName=user.getSiteName();
			empName=user.getEmpName();
		}
		if(dbList.size()>0){//有本地数据
			// Loads the whole table sorted oldest first, which together with the reversed indexing
			// in instantiateItem puts the newest day on page 0.
			List<KDYSDSHZEntity> temp = kdDao.rawQuery("select * from tab_KDYSDSHZ order by dates asc", null);
			dataList.addAll(temp);//存放数据的是viewpager的list
			viewpagerAdapter.notifyDataSetChanged();
		
		}else{//没有本地数据，按默认的时间和网点请求
			kdDao.delete();
			// Start of the requested range, computed from today by getSpecifiedDayBefore6; the
			// task receives start date, end date, site name and employee name in that order, and
			// the last two stay null when no user is stored.
			String beforeDate = BeforeAndNextDay.getSpecifiedDayBefore6(currDate);
			new SignRecordAsyncTask(this).execute(beforeDate,currDate,siteName,empName);
			
		}
		
	}
	@SuppressWarnings("unused")
	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		/**
		 * result=null 接口不通
		 * result.getStauts()==4  返回数据
		 */
		@SuppressWarnings("unchecked")
		List<KDYSDSHZEntity> templist=null;
		if(result == null){
			ToastUtils.show(this, "暂无数据");
			// A single placeholder dated today with zero counts, so the pager still has one page
			// when no result arrived.
			KDYSDSHZEntity temp = new KDYSDSHZEntity(-1,date, "0","0","0","0","0");
			dataList.add(temp);
			viewpagerAdapter.notifyDataSetChanged();
			return;
		}
		// A status other than 4 with a non-empty message ends here with a toast; the next block
		// handles the remaining non-4 case and also returns without touching the list.
		if(result.getStauts() != 4){// 请求出错
			String msg = result.getMsg();
			if(!StringUtils.isEmpty(msg)){
				ToastUtils.show(this, msg);
				return;
			}
		}
		if(result.getStauts() != 4){// 请求出错
			String msg = result.getMsg();
			if(!StringUtils.isStrEmpty(msg))
			Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			 // An unchecked cast; a payload that is not a list throws here and is caught, leaving
			 // templist null so nothing is appended.
			 templist = (List<KDYSDSHZEntity>) result.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or missing list leaves the pager as it is, without adding a placeholder page.
		if(templist!=null && templist.size()>0){
			dataList.addAll(templist);
			viewpagerAdapter.notifyDataSetChanged();
		}
		
	}	


}
