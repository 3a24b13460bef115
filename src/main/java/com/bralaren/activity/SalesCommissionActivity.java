/*
 * Shows daily sales and commission records from the local table tab_daysales_rec, one record per
 * ViewPager page. At start, initDataNetWork queries the table for today's date: if nothing is
 * found it starts DaySalerResAsyncTask for six days before today through today, and
 * onPostExecuteCallBack then reloads all rows and sets a fresh adapter; if rows exist it loads all
 * rows at once. The adapter reads the shared mDaySalesList each time it builds a page. The page
 * callbacks track swipe direction and move the date field one day back or forward when scrolling
 * stops.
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
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.DaySalerResAsyncTask;
import com.bralaren.dao.DaySalesRecDao;
import com.bralaren.entity.DaySalesRecEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.BeforeAndNextDay;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * 提成模块
 * 
 */
public class SalesCommissionActivity extends ItemBaseActivity implements ViewPager.OnPageChangeListener
{

	TextView title_name;
	ImageButton title_back;

	private ViewPager mViewPager;
	private List<View> pageList;
	private LayoutInflater inflater;
	private BaseApplication mApp;
	private MyViewPagerAdapter mAdapter;
	private DaySalesRecDao mDaySalesDao;
	private List<DaySalesRecEntity> mDaySalesList;

	/**
	 * Filled from the application's user in onCreate; both go to the task as query values, and
	 * empName is shown on a page whose list is empty.
	 */
	private String siteName = "";
	private String empName = "";
	/**
	 * Fixed when the activity is built and used only for the first query.
	 */
	private String currentdate = HelperUtils.getCurrentDate();
	
	/**
	 * Direction of the last settle, set in onPageScrolled and read when scrolling stops; starts as
	 * leftward.
	 */
	private boolean ToLeft = true ;
	private boolean ToRigth = false;
	
	/**
	 * Static, so every instance of this activity shares them; they hold the scroll state and page
	 * seen at the last state change.
	 */
	private static int preSelectedPage;
	private static int scrollState;

	/**
	 * Starts at today and moves one day per finished swipe.
	 */
	private String date = HelperUtils.getCurrentDate();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_commission);
		this.inflater = getLayoutInflater();

		mApp = (BaseApplication) getApplication();
		// getUser_2 must return a user at this point, since both names are read from it at once.
		siteName = mApp.getUser_2().getSiteName();
		empName = mApp.getUser_2().getEmpName();
		findViews();
	}

	private void findViews()
	{
		// 顶部栏
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("业务员提成");

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		title_state = (TextView) findViewById(R.id.title_state);
		// 中间ViewPager
		mViewPager = (ViewPager) findViewById(R.id.sales_commmision_viewpager);
		pageList = new ArrayList<View>();
		// The adapter is set before any data is loaded; mDaySalesList is still null, so getCount
		// gives zero pages.
		setVIewPagerAdapter();
		initDataNetWork();
	}

	/**
	 * Builds a new adapter each time instead of notifying the old one, so the ViewPager rebuilds
	 * every page from what mDaySalesList holds now; it also sets this activity as the page
	 * listener again.
	 */
	private void setVIewPagerAdapter()
	{

		mAdapter = new MyViewPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(this);

	}

	private void initDataNetWork()
	{

		Logs.i(getClass(), "currentdate : " + currentdate);
		// 查询数据库
		mDaySalesDao = new DaySalesRecDao(SalesCommissionActivity.this);
		// Only whether any row for today exists decides which path runs below.
		mDaySalesList = mDaySalesDao.rawQuery("select * from tab_daysales_rec where recdts = ?", new String[]
		{
			currentdate.trim()
		});
		if (mDaySalesList.size() == 0 || mDaySalesList == null)// 当数据库没有数据的时候
		{
				Logs.i(getClass(), "数据库没数据");
			// 设置日期
			String childEndDate = HelperUtils.getCurrentDate();
			String childBeginDate = BeforeAndNextDay.getSpecifiedDayBefore6(childEndDate);// 当前日期前六天
			try
			{
				// An exception thrown while starting the task is caught and dropped, which leaves
				// the pager with no pages.
				new DaySalerResAsyncTask(SalesCommissionActivity.this).execute(childBeginDate, childEndDate, siteName, empName);
			} catch (Exception e)
			{
			}
		} else
		{
			// 从数据库查数据
			Logs.i(getClass(), "数据库有数据");
			// With rows for today present, every row in the table is loaded, not only today's, and
			// no order is given.
			mDaySalesList = mDaySalesDao.rawQuery("select * from tab_daysales_rec", null);
			Logs.i(getClass(), "链表的长度为 ：" + mDaySalesList.size());
			// The adapter is already attached, so notifying it makes the ViewPager read getCount
			// again.
			mAdapter.notifyDataSetChanged();// 告诉adapter数据发生变化了 ，让他重新加载
		}
	}

	View.OnClickListener viewClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.title_back:
				SalesCommissionActivity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onPostExecuteCallBack(Message<?> result)
	{
		if (result == null)
		{
			// On a null result a new adapter is set over whatever the list holds, which is still
			// null on the first start and so gives zero pages.
			setVIewPagerAdapter();
			return;
		} else
		{		
				mDaySalesDao = new DaySalesRecDao(this);
				// Rows come highest recdts first, so page 0 holds the highest date value.
				mDaySalesList = mDaySalesDao.rawQuery("select * from tab_daysales_rec order by recdts DESC", null);
				Logs.i(getClass(), "mDaySalesList的长度为 " + mDaySalesList.size());
				if (null == mDaySalesList || mDaySalesList.size() <= 0)
				{
					setVIewPagerAdapter();
					Logs.i(getClass(), "反回的数据为空");
				}

				mDaySalesList.size();

				// Runs in every non-null case, also after the empty-list branch above has set an
				// adapter.
				setVIewPagerAdapter();
		}
	}


	/**
	 * One page per record; each page is inflated new when instantiated and removed in destroyItem,
	 * with no reuse.
	 */
	class MyViewPagerAdapter extends PagerAdapter
	{

		@Override
		public int getCount()
		{
			// mDaySalesList is null until the first query, giving zero pages.
			if (mDaySalesList != null)
			{
				return mDaySalesList.size();
			}
			return 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// 返回ViewPager当前viewPager item的view ,用view是这个item的标记
			Logs.i(getClass(), "position = " + position);
			// Inflated with no parent and added to the container by hand; the view itself is
			// returned as the page key, which is what isViewFromObject compares by identity.
			View view = inflater.inflate(R.layout.sales_commission_viewpager_layout, null, false);
			container.addView(view);

			setTextViewData(position, view);

			return view;
		}

		private void setTextViewData(int position, View view)
		{
			TextView sales_commission_date;// 日期
			TextView sales_commission_employee;// 业务员
			TextView sales_commission_table_1;// 收件量
			TextView sales_commission_table_2;// 代收货款
			TextView sales_commission_table_3;// 收件月结费
			TextView sales_commission_table_4;// 收件到付费
			TextView sales_commission_table_5;// 收件重量
			TextView sales_commission_table_6;// 收货物
			TextView sales_commission_table_7;// 佣金
			TextView sales_commission_table_8;// 提成
			TextView sales_commission_table_9;// 派件量
			TextView sales_commission_table_10;// 代收货款
			TextView sales_commission_table_11;// 代收货款
			TextView sales_commission_table_12;// 派件到付费
			TextView sales_commission_table_13;// 派件重量
			TextView sales_commission_table_14;// 派件货物由
			TextView sales_commission_table_15;// 收派件金额
			TextView sales_commission_table_16;// 快递员提成
			TextView sales_commission_table_17;// 收入总额
			
			sales_commission_employee = (TextView) view.findViewById(R.id.sales_commission_employee);
			sales_commission_date = (TextView) view.findViewById(R.id.sales_commission_date);
			
			// With records present all seventeen table cells are filled from the record at this
			// position; otherwise only the employee name and today's date are set.
			if ((mDaySalesList.size() != 0 && mDaySalesList != null)) 
			{
				sales_commission_table_1 = (TextView) view.findViewById(R.id.sales_commission_table_1);
				sales_commission_table_2 = (TextView) view.findViewById(R.id.sales_commission_table_2);
				sales_commission_table_3 = (TextView) view.findViewById(R.id.sales_commission_table_3);
				sales_commission_table_4 = (TextView) view.findViewById(R.id.sales_commission_table_4);
				sales_commission_table_5 = (TextView) view.findViewById(R.id.sales_commission_table_5);
				sales_commission_table_6 = (TextView) view.findViewById(R.id.sales_commission_table_6);
				sales_commission_table_7 = (TextView) view.findViewById(R.id.sales_commission_table_7);
				sales_commission_table_8 = (TextView) view.findViewById(R.id.sales_commission_table_8);
				sales_commission_table_9 = (TextView) view.findViewById(R.id.sales_commission_table_9);
				sales_commission_table_10 = (TextView) view.findViewById(R.id.sales_commission_table_10);
				sales_commission_table_11 = (TextView) view.findViewById(R.id.sales_commission_table_11);
				sales_commission_table_12 = (TextView) view.findViewById(R.id.sales_commission_table_12);
				sales_commission_table_13 = (TextView) view.findViewById(R.id.sales_commission_table_13);
				sales_commission_table_14 = (TextView) view.findViewById(R.id.sales_commission_table_14);
				sales_commission_table_15 = (TextView) view.findViewById(R.id.sales_commission_table_15);
				sales_commission_table_16 = (TextView) view.findViewById(R.id.sales_commission_table_16);
				sales_commission_table_17 = (TextView) view.findViewById(R.id.sales_commission_table_17);
			
			
			// 给控件赋值
			sales_commission_date.setText(mDaySalesList.get(position).getRecdts());
			sales_commission_employee.setText(mDaySalesList.get(position).getRecNames());

			sales_commission_table_1.setText(mDaySalesList.get(position).getRecPieces());
			sales_commission_table_2.setText(mDaySalesList.get(position).getRecpayments());
			sales_commission_table_3.setText(mDaySalesList.get(position).getRecmonths());
			sales_commission_table_4.setText(mDaySalesList.get(position).getRectopays());
			sales_commission_table_5.setText(mDaySalesList.get(position).getRecweights());
			sales_commission_table_6.setText(mDaySalesList.get(position).getRecgoodss());
			sales_commission_table_7.setText(mDaySalesList.get(position).getRecemps());
			sales_commission_table_8.setText(mDaySalesList.get(position).getRecmoneyGains());

			sales_commission_table_9.setText(mDaySalesList.get(position).getDispPieces());
			sales_commission_table_10.setText(mDaySalesList.get(position).getDispPayments());
			sales_commission_table_11.setText(mDaySalesList.get(position).getDispmonths());
			sales_commission_table_12.setText(mDaySalesList.get(position).getDisptopays());
			sales_commission_table_13.setText(mDaySalesList.get(position).getDispweights());
			sales_commission_table_14.setText(mDaySalesList.get(position).getDispgoods());
			sales_commission_table_15.setText(mDaySalesList.get(position).getDispmoneyEmps());
			sales_commission_table_16.setText(mDaySalesList.get(position).getDispmoneyGains());

			// Total income is the dispatch amount plus the receipt commission, parsed from text
			// and shown with two decimals: "12.5" and "3" give "15.50"; text that is not a number
			// throws NumberFormatException.
			Double allMoneyGains = Double.valueOf(mDaySalesList.get(position).getDispmoneyEmps());
			Double receMoniEmps = Double.valueOf(mDaySalesList.get(position).getRecemps());
			double setPeopleSum = allMoneyGains + receMoniEmps;
			sales_commission_table_17.setText(String.format("%.2f", setPeopleSum));
			}else
			{
				sales_commission_employee.setText(empName);
				sales_commission_date.setText(HelperUtils.getCurrentDate());
			}
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Keeps PagerAdapter's default of POSITION_UNCHANGED, so notifyDataSetChanged does not
			// drop pages already built.
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}
	}

	/**
	 * Last page reported by onPageSelected; copied to preSelectedPage on each state change.
	 */
	private int position = 0;
	/**
	 * While false, each scroll state change records the state and page.
	 */
	private boolean isClick = false;

	@Override
	public void onPageScrollStateChanged(int state)
	{// viewpager从停滞到移动再切换为停滞的过程
		if (state == ViewPager.SCROLL_STATE_DRAGGING)// 拖动的时候的状态值为 1
		{
			Logs.i(getClass(), "scrolling... ");
		}else if(state == ViewPager.SCROLL_STATE_SETTLING)//自动滑向目标页的状态值为 2
		{
			Logs.i(getClass(), "scrolled");
		}else if (state == ViewPager.SCROLL_STATE_IDLE)//停止的状态值为 0
		{
			// On stop, a leftward swipe moves date one day earlier; a rightward swipe moves it one
			// day later unless it already equals today, so date never passes today.
			if (ToLeft)
			{
				Logs.i(getClass(), "date = " + date);
				date = BeforeAndNextDay.getSpecifiedDayBefore(date);// 当前日期前一天
				Logs.i(getClass(), "date = " + date);
			}else if (ToRigth)
			{
				if (HelperUtils.getCurrentDate().equals(date))
				{
					Logs.i(getClass(), "do nothing");
				} else
				{
					date = BeforeAndNextDay.getSpecifiedDayAfter(date);// 当前日期的下一天
					Logs.i(getClass(), "date = " + date);
				}
			}
			Logs.i(getClass(), "do nothing");
			Logs.i(getClass(), "date = " + date);
		}
		// Recorded after the branch above, so onPageScrolled compares against the state and page
		// of the last change.
		if (!isClick)
		{
			scrollState = state;
			preSelectedPage = position;
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{// viewpager滑动中
		// Direction is judged only while the page is off its resting point and the pager is
		// settling (state 2): if the page recorded at the last state change equals the index of
		// the leftmost visible page, ToLeft is set, otherwise ToRigth.
		if (positionOffsetPixels!=0)
		{
			if(scrollState == 2)//滚动状态
			{
				if (preSelectedPage==position)
				{
					Logs.i(getClass(),"往左拉");
					ToLeft = true;
					ToRigth = false;
				}else
				{
					Logs.i(getClass(),"往右拉");
					ToRigth = true;
					ToLeft =false;
				}
			}
		}
	}

	@Override
	public void onPageSelected(int position)
	{// 滑动完成但没有停留的时候会调用
		
		// Kept for onPageScrollStateChanged, which copies it into preSelectedPage.
		this.position = position;
	}

}
