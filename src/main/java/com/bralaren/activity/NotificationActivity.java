/*
 * Lists stored push notifications from NotificationService in a ZrcListView, ten per page.
 * initFirstPage loads page 1 at once. Pull-to-refresh reloads page 1, and load-more appends page
 * pageId; both run 2 seconds later on the main-thread handler. MsgReceiver puts newly arrived
 * notifications at the top. Each row's view id is its list position, which the tap handler (open
 * NotificationItemActivity) and the context menu handler (delete) read back.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushClickedResult;
import com.bralaren.activity.heimao.R;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.StringUtils;
import com.bralaren.widget.zrclist.SimpleFooter;
import com.bralaren.widget.zrclist.ZrcListView;
import com.bralaren.xg.NotificationService;
import com.bralaren.xg.XGNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NotificationActivity extends Activity {
	ImageButton title_back;
	TextView title_name;
	Button title_state;

	// 通知服务
	private NotificationService notificationService;
	private LayoutInflater inflater;
	private PRAdapter prAdapter;
	private ZrcListView zListView;
	private Handler handler = new Handler();
	// 固定条目数量
	private static final int lineSize = 10;
	// 存储信息
	private List<XGNotification> prData = new ArrayList<XGNotification>();
	/**
	 * Passed unchanged to every getScrollData call; nothing shown here assigns it.
	 */
	private String id = "";
	Message m = null;
	// 当前页面
	private int pageId = 1;
	// 广播器
	private MsgReceiver updateListViewReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oa_notice);
		inflater = this.getLayoutInflater();
		// 通知服务
		notificationService = NotificationService.getInstance(this);
		// 注册更新列表广播器
		updateListViewReceiver = new MsgReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
		// Unregistered in onDestroy.
		registerReceiver(updateListViewReceiver, filter);
		findViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// title_state is hidden while visible here and shown again in onStop.
		title_state.setVisibility(View.GONE);
	}

	private void findViews() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("公告");
		title_state = (Button) findViewById(R.id.title_state);
		zListView = (ZrcListView) findViewById(R.id.zListView);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(0xff33bbee);
		// 设置列表底部视图
		zListView.setFootable(footer);
		// 下拉刷新监听
		zListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});

		// 加载更多监听
		zListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				loadMore();
			}
		});

		// 给列表添加适配器
		prAdapter = new PRAdapter();
		zListView.setAdapter(prAdapter);
		// The list is filled before handleIntent, so a launch from a notification click opens its
		// details over a loaded list.
		initFirstPage();
		handleIntent(getIntent());
	}

	private void loadMore() {
		// The Handler was created on the main thread, so this query also runs on the UI thread,
		// after a 2 second delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				List<XGNotification> infoList = notificationService.getScrollData(pageId, lineSize, id);
				// An empty page stops load-more without changing pageId, so a later load-more asks
				// for the same page again.
				if (infoList != null && infoList.size() > 0) {
					prData.addAll(infoList);
					prAdapter.notifyDataSetChanged();
					zListView.setLoadMoreSuccess();
					pageId++;
				} else {
					zListView.stopLoadMore();
				}
			}
		}, 2000);
	}

	protected void refresh() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Refresh restarts at page 1. It replaces prData with the first page, and load-more
				// continues from page 2.
				List<XGNotification> infoList = notificationService.getScrollData(1, lineSize, id);
				if (infoList != null && infoList.size() > 0) {
					prData.clear();
					prData.addAll(infoList);
					prAdapter.notifyDataSetChanged();
					zListView.setRefreshSuccess();
					pageId = 2;
				} else {
					zListView.setRefreshFail("没有更多的消息");
				}
			}
		}, 2000);
	}

	private void handleIntent(Intent intent) {
		try {
			// Present only when the activity was opened by tapping a push. Any failure, such as a
			// bad cast, is printed and ignored.
			if (intent.hasExtra("tag.tpush.NOTIFIC")) {
				XGPushClickedResult click = (XGPushClickedResult) intent.getSerializableExtra("tag.tpush.NOTIFIC");
				long msgId = click.getMsgId();
				XGNotification notification = notificationService.findByMsgId(msgId);
				if (notification != null) {
					showNotifyDetails(notification);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initFirstPage() {
		pageId = 1;
		List<XGNotification> infoList = NotificationService.getInstance(this).getScrollData(pageId, lineSize, id);
		if (infoList != null && infoList.size() > 0) {
			prData.addAll(infoList);
			prAdapter.notifyDataSetChanged();
			pageId++;
			// Load-more starts only when the first page has rows; with none, pageId stays 1.
			zListView.startLoadMore();
		}
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.title_back) {
				finish();
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播
		unregisterReceiver(updateListViewReceiver);
	}

	/**
	 * ListView的Item的点击监听
	 */
	private View.OnClickListener listItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The view id was set to the row position in getView.
			int position = v.getId();
			XGNotification item = prData.get(position);
			showNotifyDetails(item);
		}
	};

	/**
	 * 打开通知详情页面
	 * 
	 * @param item
	 */
	private void showNotifyDetails(XGNotification item) {
		Intent intent = new Intent(this, NotificationItemActivity.class);
		intent.putExtra("msg_id", item.getMsg_id());
		intent.putExtra("title", item.getTitle());
		intent.putExtra("content", item.getContent());
		intent.putExtra("activity", item.getActivity());
		// NotificationItemActivity reads only title, content and update_time from these extras.
		intent.putExtra("notificationActionType", item.getNotificationActionType());
		intent.putExtra("update_time", item.getUpdate_time());
		startActivity(intent);
	}

	public XGNotification getNotificationByMSGID(int msgid) {
		XGNotification message = null;
		try {
			// Returns null if the lookup throws.
			message = notificationService.find(msgid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * 创建ListView Item的ContextMenu对象
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("消息处理");
		// The item id carries the row position. Order 1 is delete and order 2 is cancel, which
		// onContextItemSelected tells apart.
		menu.add(1, v.getId(), 1, "删除");
		menu.add(1, v.getId(), 2, "取消");
	}

	/**
	 * 为ListView Item添加事件响应
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Deletes by the record's getId value, not msg_id, then removes the row. A stale position
		// throws and is only printed; true is returned in every case.
		if (item.getOrder() == 1) {
			int id = item.getItemId();
			try {
				XGNotification xn = prData.get(id);
				int msgid = xn.getId();
				notificationService.delete(msgid);
				prData.remove(id);
				prAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		title_state.setVisibility(View.VISIBLE);
	}

	private class PRAdapter extends BaseAdapter {
		/**
		 * Produces the same yyyy-MM-dd form as the first 10 characters of update_time, so the two
		 * can be compared as strings.
		 */
		SimpleDateFormat dataFormate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

		@Override
		public int getCount() {
			return prData.size();
		}

		@Override
		public Object getItem(int position) {
			return prData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, matching the view ids set in getView.
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) { // 没有可复用的视图时新建
				convertView = inflater.inflate(R.layout.item_push, null);
			}

			final TextView title = (TextView) SimpleViewHolder.get(convertView, R.id.push_title);
			final TextView update_time = (TextView) SimpleViewHolder.get(convertView, R.id.push_time);
			final TextView content = (TextView) SimpleViewHolder.get(convertView, R.id.push_content);

			XGNotification item = prData.get(position);
			title.setText(item.getTitle());
			content.setText(item.getContent());
			String updatetimes = item.getUpdate_time();
			// A value such as "yyyy-MM-dd HH:mm:ss" has 19 characters. substring(0,10) takes the
			// date and substring(11) skips the separator to take the time; the time is shown for
			// today's items and the date otherwise. Values of 18 characters or fewer show 未知.
			if (StringUtils.isStrEmpty(updatetimes) || updatetimes.length() <= 18)
				update_time.setText("未知");
			else {
				String yMd = updatetimes.substring(0, 10);
				String hms = updatetimes.substring(11);
				String todayYmd = dataFormate.format(Calendar.getInstance().getTime());
				if (todayYmd.equals(yMd))
					update_time.setText(hms);
				else
					update_time.setText(yMd);
			}
			// Reset on every bind, because recycled views would otherwise carry an old position
			// into the click and context menu handlers.
			convertView.setId(position);
			registerForContextMenu(convertView);
			convertView.setOnClickListener(listItemClick);

			return convertView;
		}
	}

	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The default -1 marks a missing extra; the long id is narrowed to int for find.
			int msgId = (int) intent.getLongExtra("xg_notify_id", -1);
			if (msgId == -1)
				return;
			XGNotification message = getNotificationByMSGID(msgId);
			if (message != null) {
				// Inserted at index 0 so the newest notification appears first.
				prData.add(0, message);
				prAdapter.notifyDataSetChanged();
			}
		}
	}
}
