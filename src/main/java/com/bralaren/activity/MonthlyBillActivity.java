/*
 * Shows a monthly-bill list for the previous calendar month. On creation it computes the first and
 * last day of last month and reads the site and employee names from the app's user. It then starts
 * MonthlyBillAsyncTask with those four values and sets up the list adapter. The task's result
 * arrives in onPostExecuteCallBack. That method swaps the shared mMbList for the returned list, or
 * adds a placeholder row when there is no message, and notifies the adapter. The adapter reads
 * mMbList directly and labels every row with last month's number.
 */
package com.bralaren.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.MonthlyBillAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.entity.MonthlyBillEntity;
import com.bralaren.entity.User;
import com.bralaren.util.Logs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月结账单页面
 */
public class MonthlyBillActivity extends ItemBaseActivity implements ViewPager.OnPageChangeListener {

	private ListView mMblistview;
	/**
	 * The adapter reads this outer field on every call, so reassigning it in the callback changes
	 * what the list shows.
	 */
	private List<MonthlyBillEntity> mMbList = new ArrayList<MonthlyBillEntity>();
	
	//标题栏
	private ImageButton title_back;
	private TextView title_name;
	
	private MyAdapter mAdapter;
	
	private static String TAG = "MonthlyBillActivity";
	
	//月结开始时间
	private String firstday;
	/**
	 * First day of last month as yyyy-MM-dd. It is used both as the query start and as the input
	 * to getEndDateOfMonth.
	 */
	private String timea;
	
	//月结结束时间
	private String lastday;
	
	private String todayMonthStr;
	private String todayDayStr;
	
	private String siteName = "";
	private String empName = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthly_bill);
		initViews();
	}

	/**
	 * 描述：初始化UI控件
	 */
	private void initViews(){
		//返回键
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		
		//标题
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("月结账单");
		
		title_state = (TextView) findViewById(R.id.title_state);
		
		//初始化时间，获取开始时间
		initTimeRange();
		
		//获取人员信息
		User user = baseApp.getUser_2();
		// Without a user, both names stay empty strings and are still sent to the query.
		if(user != null){
			siteName = user.getSiteName();
			empName = user.getEmpName();
		}
		
		
		//查询
		searchClick();
		
		//账单列表
		mMblistview = (ListView) findViewById(R.id.monthly_bill_list);
		mAdapter = new MyAdapter(this);
		mMblistview.setAdapter(mAdapter);
	}
	/**
	 * 查询
	 */
	private void searchClick(){
		MonthlyBillAsyncTask mb = new MonthlyBillAsyncTask(this);
		Logs.i(getClass(), "查询月结条件==" + firstday + "==" + lastday + "==" + siteName + "==" + empName);
		// The task receives start date, end date, site name and employee name in that order.
		mb.execute(firstday,lastday,siteName,empName);
	}
	
	
	
	/**
	 * 默认选择这个点的时间 
	 */
	private void initTimeRange() {
		
		// Example: run in March of year Y, nowMonths is 3, so the month becomes "02", timea is
		// Y-02-01, and lastday is Y-02-29 or Y-02-28 depending on isLeapYrar(Y).
		Calendar c = Calendar.getInstance();
		
		//当前年
		int nowYears = c.get(Calendar.YEAR);
		
		//当前月
		int nowMonths = c.get(Calendar.MONTH)+1;
		
		//当前日
		int nowDay = c.get(Calendar.DAY_OF_MONTH);
		
		//如果这年是第一个月，那么把年数 -1
		if (nowMonths == 1) {
			
			// In January, last month is December of the previous year, so both the year and the
			// month are adjusted. For example, run in January of year Y, the range is (Y-1)-12-01
			// to (Y-1)-12-31.
			nowYears = c.get(Calendar.YEAR) - 1;
			
			//获取的是12月
			todayMonthStr = 12 + "";
			
			//获取它的天 
			todayDayStr = "0" + 1;
			
			timea = nowYears + "-"+ todayMonthStr + "-"+ todayDayStr;
			
			lastday = getEndDateOfMonth(timea);
		
			firstday = timea;
		
		} else {
			
			//获取的是上月
			todayMonthStr = (nowMonths - 1) < 10 ? ("0" + (nowMonths - 1))	: ("" + (nowMonths - 1));
			
			//获取它的天 
			todayDayStr = "0" + 1;
			
			timea = nowYears + "-"+ todayMonthStr + "-"+ todayDayStr;
			
			lastday  = getEndDateOfMonth(timea);
			
			firstday = timea;
			
		}
	}
	
	
	
	 /**
     * 得到某月的最后一天
     * @param date yyyy-MM-dd
     * @return
     */
    public static String getEndDateOfMonth(String date) {
    	//先获取年月前缀 yyyy-MM-
    	  String date1 = date.substring(0, 8); 
    	  
    	  //获取年
    	  
    	  String date0 = date.substring(0, 4);
    	  // Expects zero-padded yyyy-MM-dd. Characters 0–8 give the "yyyy-MM-" prefix, 0–4 the
    	  // year and 5–7 the month, so a single-digit month would be read wrongly.
    	  int year = Integer.parseInt(date0);
    	  //获取月
    	  int month = Integer.parseInt(date.substring(5, 7));
    	  //和2月28契合
    	  String date2 = "28";
    	  
    	  // These month numbers get 31 days appended to the prefix.
    	  if (month == 1 || month == 3 || month == 5 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			
    		  date2 = "31";
    		  date1 = date1 + date2;
			
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			
			 date2 = "30";
			 date1 = date1 + date2;
		} else {
			
			// Any month number not matched above, February included, ends at 29 in a leap year and
			// at 28 otherwise.
			boolean boo = isLeapYrar(year);
			
			if (boo) {
				date2 = "29";
				
				 date1 = date1 + date2;
			}
			else {
				
				date1 = date1 + date2;
			}
		}
    	 
          return date1;
    }
    
    
    /**
     * 判断是否为闰年
     * @param year 年份
     * @return
     */
    public static boolean isLeapYrar(int year) {
            // Gregorian rule: 1900 gives false (divisible by 100 but not by 400), 2000 gives true
            // and 2024 gives true.
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    return true;
            }
            return false;
    }
    
    
	/**
	 * 返回点击事件
	 */
	View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			}
		}
	};
	

	
	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		
		// With no message, one placeholder row of "无" values is added. Execution then continues
		// into the try below.
		if (message == null ) {
			Toast.makeText(this, "暂没数据", Toast.LENGTH_LONG).show();
			MonthlyBillEntity  mb = new MonthlyBillEntity(0,
					 null, null,"无", "无","无", "无", "无", "无");
			mMbList.add(mb);
			mAdapter.notifyDataSetChanged();
		}
		
		List<?> templist = null;
		
		// When message is null or the data is not a list, the exception is swallowed and templist
		// stays null, so the list is left as it is.
		try {
			
			 templist = (List<MonthlyBillEntity>) message.getData();
			 
			 templist.size();
					 
		     Logs.i(getClass(), "templist size  = " + templist.size());
		} catch (Exception e) {
			
		}
		
		
		if (templist != null && templist.size() > 0) {
			// The old list is cleared before the field is repointed at the returned list.
			if (mMbList.size() > 0) {
				mMbList.clear();
			}
			mMbList = (List<MonthlyBillEntity>) templist;
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	class MyAdapter extends BaseAdapter {

		private Calendar calendar;
		private String monthStr;
		private LayoutInflater mInflater;
		private Context mContext;
		
		public MyAdapter(Context context) {
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
			//获取月份
			calendar = Calendar.getInstance();
			// Calendar.MONTH is 0-based, so its current value equals last month's 1-based number.
			// January reads 0 and maps to 12.
			monthStr = "" + (calendar.get(Calendar.MONTH) == 0 ? 12 : calendar.get(Calendar.MONTH));
		}

		@Override
		public int getCount() {
			
			Logs.i(getClass(), "mMbList的长度为 ： " + mMbList.size());
			
			return mMbList.size();
		}

		@Override
		public Object getItem(int arg0) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Rows are inflated once and then reused. The ViewHolder kept in the tag avoids
				// repeating findViewById for recycled views.
				convertView = mInflater.inflate(R.layout.item_monthly_bill, null);
				holder = new ViewHolder();
				holder.customerCode = (TextView) convertView
						.findViewById(R.id.month_bill_customerCode);
				holder.customerName = (TextView) convertView
						.findViewById(R.id.month_bill_customerName);
				
				holder.months = (TextView) convertView
						.findViewById(R.id.month_bill_months);
				holder.sendPiece = (TextView) convertView
						.findViewById(R.id.month_bill_sendPiece);
				holder.sendFirgtht = (TextView) convertView
						.findViewById(R.id.month_bill_sendFirgtht);
				holder.dispPiece = (TextView) convertView
						.findViewById(R.id.month_bill_dispPiece);
				holder.dispFirght = (TextView) convertView
						.findViewById(R.id.month_bill_dispFirght);
				holder.dispfreight = (TextView) convertView
						.findViewById(R.id.month_bill_dispfreight);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			//赋值
			holder.customerCode.setText(mMbList.get(position).getCustomerCode());
			holder.customerName.setText(mMbList.get(position).getCustomerName());
			// Every row shows the adapter's monthStr, not the entity's own month value.
			holder.months.setText(monthStr);
			holder.sendPiece.setText(mMbList.get(position).getSendPiece());
			holder.sendFirgtht.setText(mMbList.get(position).getSendFirgtht());
			holder.dispPiece.setText(mMbList.get(position).getDispPiece());
			holder.dispFirght.setText(mMbList.get(position).getDispFirght());
			holder.dispfreight.setText(mMbList.get(position).getDispfreight());
			
			Logs.i(getClass(), "显示月结月份：金额" + mMbList.get(position).getYears() + mMbList.get(position).getSendFirgtht());
			
			return convertView;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}
	
	public final class ViewHolder {
		//列表项控件
		public TextView customerCode;
		public TextView customerName;
		public TextView months;
		public TextView sendPiece;
		public TextView sendFirgtht;
		public TextView dispPiece;
		public TextView dispFirght;
		public TextView dispfreight;
	}
	
}
