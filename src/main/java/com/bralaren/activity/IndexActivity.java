/*
 * Shows a list of seven business-flow entries, each with an icon, a name and an optional panel of
 * second-level buttons. initNames builds the parallel names and subNames lists, which
 * CustomListAdapter reads by position together with item_imgs. A tap on a row either launches one
 * screen directly or animates that row's button panel open or closed. mOpenItem is shared between
 * the click handler and getView, so recycled rows redraw in the state the handler recorded. Each
 * sub-button carries its target activity class name as its tag. The back key and the title back
 * button both go through a double-press exit guarded by a delayed Handler message.
 */
package com.bralaren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.constant.Constant;
import com.bralaren.entity.User;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.ToastUtils;
import com.bralaren.util.ViewExpandAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 业务流程选择界面 */
public class IndexActivity extends TabBaseActivity {
	/** 业务流程名称 */
	private List<String> names;
	/** 二级菜单名称 */
	private List<Map<String, String>> subNames;
	/** 列表适配器 */
	private CustomListAdapter mAdapter;

	private ImageButton title_back;
	private TextView title_name;
	private ListView mListView;

	/**
	 * Screen width in pixels and display density are read once in onCreate; getView uses them to
	 * measure each footer at the screen width minus 10 dp.
	 */
	private int mLcdWidth = 0;
	private float mDensity = 0;
	/**
	 * Tag of the last row tapped that has a submenu, cast from the row view's tag. It is used to
	 * find that row again with findViewWithTag and to read its footer in ExpandAnimationListener.
	 */
	SparseArray<View> mLastTouchTag = null;
	/**
	 * Position the click handler treats as open, or -1 when none is. It is kept apart from
	 * mOpenItem and drives only the collapse of the previously opened row.
	 */
	int oldPosition = -1;

	/** item图片数组 */
	private int[] item_imgs = { R.drawable.recorded_single_item_img,
			R.drawable.rec_item_img, R.drawable.pro_item_img,
			R.drawable.signrec_item_img, R.drawable.search_item_img,
			R.drawable.report_form,R.drawable.notice };

	/** 二级按钮点击事件 */
	View.OnClickListener buttonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the fully qualified class name stored as a map value in initNames. Any
			// exception from reading the tag or starting the activity is caught and printed, so
			// the list stays usable.
			try {
				Intent intent = new Intent();
				String cls = (String) v.getTag();
				intent.setClassName(IndexActivity.this, cls);
				if (allowTurn(intent)) {
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/** 按钮点击事件 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.title_back) {
				exit();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		// Must run before findViews, because getView uses these values to measure the footer.
		mLcdWidth = getResources().getDisplayMetrics().widthPixels;
		mDensity = getResources().getDisplayMetrics().density;
		findViews();
	}

	View flagView; // 遮盖view

	/** 界面和数据初始化 */
	private void findViews() {

		// Must run before the adapter is attached, since getCount and getView read names and
		// subNames.
		initNames();

		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_state = (TextView) findViewById(R.id.title_state);
		String empName = getResources().getString(R.string.radioIndex);

		// When no user is stored, the title keeps the radioIndex string.
		User user = baseApp.getUser_2();
		if (user != null) {
			empName = user.getEmpName() + "-" + user.getSiteName();
		}

		title_name.setText(empName);
		title_back.setOnClickListener(viewClick);

		// Created before the adapter because getView calls getItemStatus on it.
		mOpenItem = new ArrayList<Integer>();
		mAdapter = new CustomListAdapter(IndexActivity.this);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setAdapter(mAdapter);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Rows with an empty submenu map launch a screen directly; all other rows
						// toggle their button panel.
						boolean ishasItems = subNames.get(position).size() > 0;
						if (ishasItems) {

							itemStatusChanged(position);

							// When a different row is tapped, the earlier row is collapsed if its
							// footer is still showing, and its arrow is rotated back from 90 to 0
							// degrees.
							if (oldPosition != position
									&& mLastTouchTag != null) {
								// The earlier row may have scrolled off or been recycled, so the
								// lookup can return null and the collapse is then skipped.
								View oldView = parent
										.findViewWithTag(mLastTouchTag);
								if (oldView != null) {
									View footView = oldView
											.findViewById(R.id.footer);
									View image = oldView
											.findViewById(R.id.expand);
									if (footView != null
											&& footView.getVisibility() != View.GONE) {
										footView.startAnimation(new ViewExpandAnimation(
												footView, 1));
										RotateAnimation animation = new RotateAnimation(
												90f, 0f,
												Animation.RELATIVE_TO_SELF,
												0.5f,
												Animation.RELATIVE_TO_SELF,
												0.5f);
										animation.setDuration(500);
										animation.setFillAfter(true);
										image.startAnimation(animation);
									}
								}
							}
							mLastTouchTag = (SparseArray<View>) view.getTag();

							View v = view.findViewById(R.id.footer);
							View image = view.findViewById(R.id.expand);
							// A GONE footer means the row is collapsed, so the expand branch runs
							// ViewExpandAnimation with mode 0. The collapse branch uses mode 1.
							if (v.getVisibility() == View.GONE) {
								// 展开
								RotateAnimation animation = new RotateAnimation(
										0f, 90f, Animation.RELATIVE_TO_SELF,
										0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								animation.setDuration(500);
								animation.setFillAfter(true);
								image.startAnimation(animation);

								ViewExpandAnimation expandAni = new ViewExpandAnimation(
										v, 0);
								ExpandAnimationListener aListener = new ExpandAnimationListener();
								aListener.setPosition(position);
								expandAni.setAnimationListener(aListener);
								v.startAnimation(expandAni);
							} else {
								// 收缩
								RotateAnimation animation = new RotateAnimation(
										90f, 0f, Animation.RELATIVE_TO_SELF,
										0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								animation.setDuration(500);
								animation.setFillAfter(true);
								image.startAnimation(animation);

								ViewExpandAnimation expandAni = new ViewExpandAnimation(
										v, 1);
								ExpandAnimationListener aListener = new ExpandAnimationListener();
								aListener.setPosition(position);
								expandAni.setAnimationListener(aListener);
								v.startAnimation(expandAni);
							}
							// Tapping the same row twice sets oldPosition back to -1. Example: tap
							// row 1, so oldPosition is 1; tap row 1 again, so it is -1; tap row 3,
							// so it is 3, and row 1 is not collapsed again.
							boolean isNewOpen = !(oldPosition == position);
							oldPosition = isNewOpen ? position : -1;

						} else {
							Intent intent = new Intent();
							// Positions 0, 2 and 6 are the entries that initNames builds with
							// empty submenu maps.
							switch (position) {
							case 0:intent.setClass(IndexActivity.this, RecordedSingleActivity.class);break;
							case 2:intent.setClass(IndexActivity.this,ProblemActivity.class);break;
							case 6:intent.setClass(IndexActivity.this,NotificationActivity.class);break;
							}
							if (allowTurn(intent)) {
								startActivity(intent);
							}
						}
					}

				});

	}

	public List<Integer> mOpenItem;

	/**
	 * Linear search; each Integer is unboxed before being compared with position.
	 */
	private boolean getItemStatus(int position) {
		for (int i = 0; i < mOpenItem.size(); i++) {
			if (mOpenItem.get(i) == position) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only one item is tracked as open; tapping the open item again closes it, otherwise the list
	 * is cleared so the last tapped position is the only one getView draws expanded.
	 */
	private void itemStatusChanged(int position) {
		boolean wasOpen = getItemStatus(position);
		mOpenItem.clear();
		if (!wasOpen) {
			mOpenItem.add(position);
		}
	}

	/** 初始化业务流程名称 */
	private void initNames() {
		// The order here must match item_imgs, subNames and the position cases in the item click
		// switch.
		names = new ArrayList<String>();
		names.add("录单");
		names.add("业务扫描");
		names.add("问题件");
		names.add("签收");
		names.add("查询");
		names.add("报表");
		names.add("公告");

		subNames = new ArrayList<Map<String, String>>();
		Map<String, String> subMap;
		// LinkedHashMap keeps insertion order, which sets the order of the buttons. Each key is a
		// button label and each value is the class that button opens.
		subMap = new LinkedHashMap<String, String>();
		subNames.add(subMap);

		subMap = new LinkedHashMap<String, String>();
		subMap.put("收件扫描", "com.bralaren.activity.Rec2Activity");
		subMap.put("发件扫描", "com.bralaren.activity.SendScanActivity");
		subMap.put("到件扫描", "com.bralaren.activity.ComeScanActivity");
		subMap.put("派件扫描", "com.bralaren.activity.DispScanActivity");
		subNames.add(subMap);

		subMap = new LinkedHashMap<String, String>();
		subNames.add(subMap);

		subMap = new LinkedHashMap<String, String>();
		subMap.put("普通签收", "com.bralaren.activity.SignRecActivity");
		subMap.put("快捷签收", "com.bralaren.activity.QuickSignRecActivity");
		subNames.add(subMap);

		subMap = new LinkedHashMap<String, String>();
		subMap.put("区域查询", "com.bralaren.activity.AreaActivity");
		subMap.put("快件跟踪", "com.bralaren.activity.Bill2Activity");
		subMap.put("自助查询", "com.bralaren.activity.SearchBillAutoActivity");
		subNames.add(subMap);

		subMap = new LinkedHashMap<String, String>(); // 报表
		// Only the first flag that is true among BOSS, CLERK and EXPRESS fills this map. If none
		// is set, the map stays empty and the row shows no expand arrow.
		if (Constant.BOSS) {
			// 老板
			subMap.put("运营考核", "com.bralaren.activity.OperationalAssessmentActivity");
			subMap.put("日营业报表", "com.bralaren.activity.BusinessDayListActivity");
		} else if (Constant.CLERK) {
			// 文员
			subMap.put("文员寄派件", "com.bralaren.activity.SignRecordClerkActivity");
			subMap.put("未回复问题件", "com.bralaren.activity.ProblemQueryActivity");
		} else if (Constant.EXPRESS) {
			// 快递员
			subMap.put("快递员寄派件", "com.bralaren.activity.SignRecordActivity");
			subMap.put("月结账单", "com.bralaren.activity.MonthlyBillActivity");
			subMap.put("日收派提成", "com.bralaren.activity.SalesCommissionActivity");
		}
		subNames.add(subMap);
		
		subMap = new LinkedHashMap<String, String>(); //公告
		subNames.add(subMap);
	}

	/** 实现按钮适配器 */
	public class CustomListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public CustomListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled convertView keeps its old children, so the footer is cleared further
				// down.
				convertView = mInflater.inflate(R.layout.index_item, null);
			}
			RelativeLayout rl = SimpleViewHolder.get(convertView,
					R.id.container);
			ImageView icon = SimpleViewHolder.get(convertView, R.id.icon);
			TextView name = SimpleViewHolder.get(convertView, R.id.text);
			final ImageView expand = SimpleViewHolder.get(convertView,
					R.id.expand);
			LinearLayout footer = SimpleViewHolder.get(convertView,
					R.id.footer);

			name.setText(names.get(position));
			// Indexed by the same position as names, so item_imgs needs at least as many entries
			// as names.
			icon.setImageResource(item_imgs[position]);
			boolean ishasItems = subNames.get(position).size() > 0;
			if (!ishasItems) {
				expand.setVisibility(View.GONE);
			} else {
				expand.setVisibility(View.VISIBLE);
			}
			
			/*
			 * 子项按每行一个index_subitem布局动态加载，
			 * 子项数为奇数时行数加1。
			 */
			int count=subNames.get(position).size();
			
			// Example: 3 entries give row 1 and col 2, so two index_subitem rows are inflated, and
			// the last button of the second row gets no text and no tag.
			int row=count%2;                         //两个一行后剩余的子项数
			int col=count/2+(row!=0?1:0);            //需要分多少行显示
			
			// This local shadows the names field, so names.get(key) here returns the class name
			// for a label.
			Map<String, String> names = subNames.get(position);
			Iterator<String> iterator = names.keySet().iterator();                               // 二级名称
			// Clears buttons left over from whichever row last used this recycled view.
			footer.removeAllViews();
			for (int i = 0; i < col; i++) {
				
				LinearLayout lLayout = (LinearLayout) mInflater.inflate(R.layout.index_subitem, null);
				footer.addView(lLayout);
				
				for (int k = 0; k < lLayout.getChildCount(); k++) {
					
					Button button = (Button) lLayout.getChildAt(k);
					if (iterator.hasNext()) {
						String key = iterator.next();
						button.setText(key);
						button.setTag(names.get(key));
					}
					button.setOnClickListener(buttonClick);
				}
			}
			
			
			LinearLayout view = (LinearLayout) convertView
					.findViewById(R.id.footer);
			// Measuring at an exact width and an unspecified height gives the full panel height. A
			// negative bottom margin of that height is the collapsed layout, and a margin of 0 is
			// the open one.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(
					(int) (mLcdWidth - (10 * mDensity)),
					View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.UNSPECIFIED;
			view.measure(widthSpec, heightSpec);

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			lp.bottomMargin = -view.getMeasuredHeight();

			// The open state comes from mOpenItem, not from the recycled view, so a reused row
			// matches the row the click handler last opened.
			boolean isOpen = getItemStatus(position);
			if (!isOpen) {
				lp.bottomMargin = -view.getMeasuredHeight();
				view.setVisibility(View.GONE);
			} else {
				lp.bottomMargin = 0;
				view.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

	}

	/**
	 * After an expand or collapse animation ends, the list scrolls to the row, but only if the
	 * footer of the last tapped row ended up visible.
	 */
	class ExpandAnimationListener implements Animation.AnimationListener {
		int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (mLastTouchTag.get(R.id.footer).getVisibility() != View.GONE) {
				mListView.smoothScrollToPosition(position);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // The back key is consumed and routed to exit; every other key goes to the default
		 // handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 exit();
		 } else {
			 return super.onKeyDown(keyCode, event);
		 }
		 return true;
	 }

	 private boolean isExit;
	 
	 /**
	  * The first call sets isExit, shows a toast and posts a message 2000 ms later that clears the
	  * flag. A second call within that window finishes the activity.
	  */
	 private void exit() {
		 if (!isExit) {
			 isExit = true;
			 ToastUtils.show(IndexActivity.this, "再按一次退出程序");
			 Message message = handler.obtainMessage();
			 handler.sendMessageDelayed(message, 2000);
		 } else {
			 finish();
		 }
	 }
	 
	/**
	 * Created during activity construction, so it is bound to the main thread's looper. Every
	 * message it receives resets isExit.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			isExit = false;
		};
	};
}
