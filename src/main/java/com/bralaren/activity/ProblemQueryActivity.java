/*
 * Shows the user's site's unreplied problem parcels as a ViewPager, one page per record, and lets
 * a tapped bill number open ReplyProblemActivity. Records cached by NoReplyProblemDao are read
 * first. When a network is connected, NoReplyProblemAsyncTask fetches fresh records and
 * onPostExecuteCallBack rebuilds the pager; offline, the cache alone sizes it. mViewpagerCount,
 * mProblemList and noReplayProblemList must agree, because the adapter reads all three by
 * position. currentPager and replayproblemReason track the shown page's reason, which is handed on
 * with the bill code and site name.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.NoReplyProblemAsyncTask;
import com.bralaren.dao.NoReplyProblemDao;
import com.bralaren.entity.Message;
import com.bralaren.entity.NoReplyProblemEntity;
import com.bralaren.util.BeforeAndNextDay;
import com.bralaren.util.HelperUtils;
import com.bralaren.util.Logs;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 未回复问题件查询
 */
public class ProblemQueryActivity extends ItemBaseActivity {

	private ImageButton title_back;
	private TextView title_name;
	private BaseApplication mApp;
	private List<View> mProblemList;
	private ViewPager mProblemViewPager;
	private int mViewpagerCount = 0;
	private ProblemPagerAdapter mAdapter;
	private List<NoReplyProblemEntity> noReplayProblemList;
	private NoReplyProblemDao dao;
	private String sitename;// 网点名称
	private int currentPager = 0;
	private String replayproblemReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_query_2);
		mApp = (BaseApplication) getApplication();
		// Site name of the logged-in user; it is the query filter and the text shown on a
		// placeholder page.
		sitename = mApp.getUser_2().getSiteName();
		initViews();
	}

	private void initViews() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("未回复问题件查询");
		title_state = (TextView) findViewById(R.id.title_state);
		mProblemViewPager = (ViewPager) findViewById(R.id.problem_query_viewpager);
		mProblemList = new ArrayList<View>();
		// Runs before setViewPagerAdapter below, so mViewpagerCount is already set when offline;
		// online it is still 0 until the task's callback arrives.
		initDataNetWork();// 加载数据，无网状态时加载缓存的数据
		setViewPagerAdapter();
	}

	private void initDataNetWork() {
		try {
			String sitename = this.sitename;
			dao = new NoReplyProblemDao(ProblemQueryActivity.this);
			noReplayProblemList = dao.find();
			// The query window ends today; its start is derived from endDate by
			// getSpecifiedDayBefore6.
			String endDate = BeforeAndNextDay.getCurrentDate();
			String startDate = BeforeAndNextDay
					.getSpecifiedDayBefore6(endDate);
			if (HelperUtils.isNetworkConnected(this)) {
				Logs.i(getClass(), startDate + endDate + sitename);
				new NoReplyProblemAsyncTask(this).execute(startDate, endDate,
						sitename);
			} else {
				// At least one page is always shown, so an empty result still displays the site
				// name: 0 cached records give 1 page, 3 give 3.
				if (noReplayProblemList == null
						|| noReplayProblemList.size() <= 0) {
					mViewpagerCount = 1;
				} else {
					mViewpagerCount = noReplayProblemList.size();
				}
				setViewPagerAdapter();
			}
		} catch (Exception e) {
			Logs.i(getClass(), "网络请求异常");
		}
	}

	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		// A null message is treated as a server failure and shows one page built from whatever the
		// cache read in initDataNetWork returned.
		if (msg == null) {// 服务器端异常
			mViewpagerCount = 1;
			setViewPagerAdapter();
		} else {
			// Only status 4 updates the pager; other statuses leave the pages as they are.
			if (msg.getStauts() == 4) {
				try {
					// A cast failure lands in the catch below, which falls back to the cached
					// records.
					noReplayProblemList = (ArrayList<NoReplyProblemEntity>) msg
							.getData();
					if (noReplayProblemList == null) {
						// Null data returns without rebuilding, so the previous pages stay.
						return;
					}
					if (noReplayProblemList.size() <= 0
							|| noReplayProblemList == null) {
						mViewpagerCount = 1;
					} else {
						mViewpagerCount = noReplayProblemList.size();
					}
					setViewPagerAdapter();
				} catch (Exception e) {
					Logs.i(getClass(), "服务器返回异常");
					noReplayProblemList = dao.find();
					if (noReplayProblemList == null
							|| noReplayProblemList.size() <= 0) {
						mViewpagerCount = 1;
					} else {
						mViewpagerCount = noReplayProblemList.size();
					}
					setViewPagerAdapter();
				}
			}
		}
	}

	/**
	 * Appends views for the current count, then installs a fresh adapter, whose getCount reads
	 * mViewpagerCount at that moment.
	 */
	private void setViewPagerAdapter() {
		initPargerView();
		mAdapter = new ProblemPagerAdapter();
		mProblemViewPager.setAdapter(mAdapter);
		mProblemViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						currentPager = position;
						replayproblemReason = noReplayProblemList.get(
								currentPager).getProblemCause();
						Logs.i(getClass(), "問題原因為：" + replayproblemReason);
						// With no problem cause, the problem type is used as the reason passed on
						// to the reply screen.
						if (StringUtils.isEmpty(replayproblemReason)) {
							replayproblemReason = noReplayProblemList.get(
									currentPager).getType();
							Logs.i(getClass(), "問題件的類型：" + replayproblemReason);

						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

	}

	/**
	 * Views are added by index; instantiateItem fetches the view for page n as
	 * mProblemList.get(n).
	 */
	private void initPargerView() {
		for (int i = 0; i < mViewpagerCount; i++) {
			View view = View.inflate(this,
					R.layout.problem_query_viewpager, null);
			mProblemList.add(view);
		}
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.title_back) {
				finish();
			}
		}
	};

	/**
	 * rootView is shared state: instantiateItem must set it before initViewPagerItem, which fills
	 * the fields of that view.
	 */
	private class ProblemPagerAdapter extends PagerAdapter {

		private View rootView;
		private NoReplyProblemEntity noReplyProblemEntity;

		@Override
		public int getCount() {
			return mViewpagerCount;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the page view itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			rootView = mProblemList.get(position);
			container.addView(rootView);
			initViewPagerItem(position);
			return rootView;
		}

		private void initViewPagerItem(int position) {
			TextView tv_notifaction_site = (TextView) rootView
					.findViewById(R.id.notifaction_site);// 发件网点
			TextView tv_problem_number = (TextView) rootView
					.findViewById(R.id.bill_number);// 运单号码
			TextView tv_problem_reason = (TextView) rootView
					.findViewById(R.id.problem_reasion_query);// 问题原因
			TextView tv_problem_type = (TextView) rootView
					.findViewById(R.id.problem_type);// 问题件类型
			TextView tv_register_site = (TextView) rootView
					.findViewById(R.id.register_site);// 登记网点
			TextView tv_register_person = (TextView) rootView
					.findViewById(R.id.register_person);// 登记人员
			TextView tv_register_time = (TextView) rootView
					.findViewById(R.id.register_time);// 登记时间

			// With no records, a placeholder page shows only the site name and has no click
			// handler.
			if (noReplayProblemList == null || noReplayProblemList.size() <= 0) {
				tv_notifaction_site.setText(sitename);
			} else {
				noReplyProblemEntity = noReplayProblemList.get(position);
				tv_notifaction_site.setText(noReplyProblemEntity.getSendSite());

				// Holds the bill code of the most recently bound page; the pager binds
				// neighbouring pages too, so this is not always the visible one.
				billCode = noReplyProblemEntity.getBillCode();
				tv_problem_number.setText(noReplyProblemEntity.getBillCode());
				// While still on page 0, the reason is taken from record 0, because onPageSelected
				// has not run yet.
				if (currentPager == 0) {
					replayproblemReason = noReplayProblemList.get(
							currentPager).getProblemCause();
					if (StringUtils.isEmpty(replayproblemReason)) {
						//问题件类型
						replayproblemReason = noReplayProblemList.get(
								currentPager).getType();
					}
				}

				tv_problem_reason.setText(noReplyProblemEntity
						.getProblemCause());
				tv_problem_type.setText(noReplyProblemEntity.getType());
				tv_register_site
						.setText(noReplyProblemEntity.getRegisterSite());
				tv_register_person.setText(noReplyProblemEntity
						.getRegisterMan());
				tv_register_time
						.setText(noReplyProblemEntity.getRegisterDate());

				// The bill code is read from the tapped view, but the reason comes from
				// replayproblemReason at click time, that is, from the currently selected page.
				tv_problem_number.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ProblemQueryActivity.this,
								ReplyProblemActivity.class);
						intent.putExtra("billcode", ((TextView) v).getText().toString());
						intent.putExtra("siteName", sitename);
						Logs.i(getClass(), "問題原因：" + replayproblemReason);
						intent.putExtra("problemReason", replayproblemReason);
						startActivity(intent);
					}
				});
			}
		}
	}

}
