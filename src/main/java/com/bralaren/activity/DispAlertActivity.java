/*
 * Shows a search screen for delivery alerts at the logged-in user's site within a chosen time
 * range, and lists the results with their totals. The two time buttons hold the range as text; a
 * shared wheel dialog rewrites whichever button opened it. A search checks the range and starts
 * DispAlertAsyncTask, whose result comes back through onPostExecuteCallBack. That callback
 * rebuilds the list field, fills the total bar and notifies the inner Adapter, which reads the
 * same list field for every row.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.DispAlertAsyncTask;
import com.bralaren.entity.DispAlert;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.wheel.widget.StrericWheelAdapter;
import com.bralaren.wheel.widget.WheelView;
import com.obratec.crash_mail.CrashHandler;
import com.obratec.crash_mail.SendMail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DispAlertActivity extends TabBaseActivity implements View.OnClickListener {

	/**
	 * Every time string handled here is written in this pattern, by initTimeRange and by the
	 * picker, so checkTimeInterval can parse both buttons' text with it.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");;

	private Button beginTime;

	private Button endTime;

	AutoCompleteTextView site;

	ImageButton title_back;

	private Button search;

	private ListView page2_listView;

	/**
	 * Replaced as a whole by each search result and read by Adapter at draw time, so the adapter
	 * must be notified after each replacement.
	 */
	List<DispAlert> list = new ArrayList<DispAlert>();

	/**
	 * Built on first use by createTimePickerDialog and reused after that, so the wheels keep their
	 * last position between openings.
	 */
	AlertDialog timePicker;

	/**
	 * One listener shared by both time buttons; it remembers which button opened the dialog.
	 */
	TimePickerDialogClick dialogClick = new TimePickerDialogClick();

	// 用于显示日期选择框的WheelView控件
	private WheelView yearWheel; // 表明年份的年份控件

	private WheelView monthWheel;// 表明月份的月份控件

	private WheelView dayWheel;// 表明日期的日期控件

	// 下面三个数组存放的是年月日的元素值
	public static String[] yearContent;

	/**
	 * Static arrays filled by initContent; createTimePickerDialog wraps them in wheel adapters, so
	 * initContent must run before the first dialog is built.
	 */
	public static String[] monthContent;

	public static String[] dayContent;

	Adapter adapter;

	/**
	 * Bar holding the three summed totals; hidden whenever a search returns no rows.
	 */
	private LinearLayout llAllCount;
	private TextView tvAllNum;

	private TextView tvAllWeight;

	private TextView tvAllVolume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disp_alert);
		// findViews must come first, because initTimeRange inside it writes to the time buttons it
		// has just found.
		findViews();
		initContent();
	}

	private void findViews() {
		beginTime = (Button) findViewById(R.id.searchbillauto_beginTime);
		endTime = (Button) findViewById(R.id.searchbillauto_endTime);

		beginTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		// Runs only after both time buttons have been assigned.
		initTimeRange();

		site = (AutoCompleteTextView) findViewById(R.id.searchbillauto_site);
		// With no logged-in user the site field stays empty, so searchClick will refuse to search.
		User user = baseApp.getUser_2();
		String empName = "";
		if (user != null)
			empName = user.getSiteName();
		site.setText(empName);
		// Disabled so the search always uses the user's own site.
		site.setEnabled(false);

		search = (Button) findViewById(R.id.searchbillauto_search);
		search.setOnClickListener(this);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		page2_listView = (ListView) findViewById(R.id.page2_listview);
		adapter = new Adapter();
		page2_listView.setAdapter(adapter);

		llAllCount = (LinearLayout) findViewById(R.id.ll_allCount);
		tvAllNum = (TextView) findViewById(R.id.tv_allNum);
		tvAllWeight = (TextView) findViewById(R.id.tv_allWeight);
		tvAllVolume = (TextView) findViewById(R.id.tv_allVolume);
	}

	/**
	 * Builds the wheel contents: three years, twelve months and 31 days, with months and days
	 * padded to two digits.
	 */
	private void initContent() {
		Calendar calendar = Calendar.getInstance();
		int dyear = calendar.get(Calendar.YEAR);

		yearContent = new String[3]; // 最近三年
		for (int i = 0; i < yearContent.length; i++) {
			// With current year Y, i = 0, 1, 2 gives Y-2, Y-1, Y, so the last entry is the current
			// year.
			yearContent[i] = String.valueOf(dyear - (2 - i));
		}

		monthContent = new String[12]; // 12个月
		for (int i = 0; i < monthContent.length; i++) {
			// Zero-padding makes month 3 read "03", which matches the MM field of dateFormat.
			monthContent[i] = String.valueOf(i + 1);
			if (monthContent[i].length() < 2) {
				monthContent[i] = "0" + monthContent[i];
			}
		}

		// Every month offers 31 days; the chosen day is passed through JGDateUtils.dayInMonth
		// together with the year and month when the dialog is confirmed.
		dayContent = new String[31]; // 最多31天
		for (int i = 0; i < dayContent.length; i++) {
			dayContent[i] = String.valueOf(i + 1);
			if (dayContent[i].length() < 2) {
				dayContent[i] = "0" + dayContent[i];
			}
		}
	}

	/**
	 * 初始化查询任务时查询的开始时间和结束时间<br>
	 * 其值分别为：（系统时间当天的09:00:00）~（系统时间当天的23:59:59）
	 */
	private void initTimeRange() {

		// 获取系统时间
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		String sMonth = month < 10 ? "0" + month : new StringBuilder()
				.append(month).toString();
		String sDay = day < 10 ? "0" + day : new StringBuilder().append(day)
				.toString();

		// 前一天的日期，计算后未被使用
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		calendar.get(Calendar.YEAR);
		int prevMonth = calendar.get(Calendar.MONTH) + 1;
		int prevDay = calendar.get(Calendar.DAY_OF_MONTH);

		String sPrevMonth = prevMonth < 10 ? "0" + prevMonth : new StringBuilder().append(prevMonth)
				.toString();
		String sPrevDay = prevDay < 10 ? "0" + prevDay : new StringBuilder().append(prevDay).toString();

		// For the 5th of March this gives begin "…-03-05 09:00:00" and end "…-03-05 23:59:59"; the
		// year is today's.
		String fromTime = year + "-" + sMonth + "-" + sDay + " 09:00:00";
		String toTime = year + "-" + sMonth + "-" + sDay + " 23:59:59";
		beginTime.setText(fromTime);
		endTime.setText(toTime);
	}

	@Override
	public void onClick(View v) {
		// Sends back to finish, search to the query, and either time button to the shared date
		// picker.
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.searchbillauto_search:
			searchClick();
			break;
		case R.id.searchbillauto_beginTime:
		// Both time buttons fall through to one handler; the button itself is passed on so the
		// picker knows which text to replace.
		case R.id.searchbillauto_endTime:
			timePicker((Button) v);
			break;
		default:
			break;
		}
	}

	/**
	 * 对查询操作进行异步处理<br>
	 * 参数校验后，准备查询参数：操作员、网点、开始时间、结束时间，启动异步任务做网络数据交互
	 */
	private void searchClick() {
		// A new task is made on each click, since an AsyncTask instance can be executed only once.
		DispAlertAsyncTask task = new DispAlertAsyncTask(DispAlertActivity.this);

		String fromTime = beginTime.getText().toString();
		String toTime = endTime.getText().toString();
		String site1 = site.getText().toString();
		User user = baseApp.getUser_2();
		String empName = "";
		if (user != null)
			empName = user.getEmpName();
		// An empty site stops the search with a toast and nothing is sent.
		if (StringUtils.isStrEmpty(site1)) {
			ToastUtils.show(DispAlertActivity.this, "站点信息为空，请输入");
			return;
		}
		try {
			// The task starts only when both times parse and the end is not earlier than the
			// begin; the parameters go in the order operator, site, begin, end.
			if (checkTimeInterval(fromTime, toTime)) {// 时间没问题，执行查询
				task.execute(empName, site1, fromTime, toTime);
			}
		} catch (Exception e) {
			// Any exception while starting the search is turned into text and mailed with this
			// method's name in front of it.
			String curr = CrashHandler.exceptionToString(e);
			new SendMail(DispAlertActivity.this, "DispAlertActivity searchClick\n"
					+ curr).send();
		}
	}

	// 查询数据后的回调方法
	@Override
	public void onPostExecuteCallBack(Message<?> mess) {
		// A null message is shown as a network error, and the list keeps its old contents.
		if (mess == null) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
			return;
		}
		int status = mess.getStauts();
		// 状态4为查询成功,其余为异常
		if (status != 4) {// 有异常提示
			String tips = mess.getMsg();
			if (!StringUtils.isStrEmpty(tips))// 有异常提示,直接返回
				ToastUtils.show(DispAlertActivity.this, tips);
			return;
		}
		List<DispAlert> disAlist = new ArrayList<DispAlert>();
		Log.i("qmr", mess.getData().toString());
		try {
			// The data is cast to a map of named lists of string maps: "dispAlert" holds one map
			// per bill and "dispAlertAll" holds the overall totals.
			Map<String, List<Map<String, String>>> result = (Map<String, List<Map<String, String>>>) mess
					.getData(); // 把json数据转成map
			List<Map<String, String>> dispAlertList = result.get("dispAlert"); // 配送提示列表
			List<Map<String, String>> dispAlertAllList = result
					.get("dispAlertAll"); // 配送提示总计

			for (int i = 0; i < dispAlertList.size(); i++) {
				DispAlert dispAlert = new DispAlert();

				dispAlert.setBillCode(dispAlertList.get(i).get(
						"billCode"));
				dispAlert.setSendSite(dispAlertList.get(i).get(
						"sendSite"));
				// A missing field becomes 0; text that does not parse as a number throws and ends
				// the loop in the catch below.
				dispAlert.setVolume(dispAlertList.get(i).get("volume") == null ? 0
						: Double.parseDouble(dispAlertList.get(i).get(
								"volume")));
				dispAlert.setWeight(dispAlertList.get(i).get("weight") == null ? 0
						: Double.parseDouble(dispAlertList.get(i).get(
								"weight")));
				dispAlert.setPiece(dispAlertList.get(i).get("piece") == null ? 0
						: Integer.parseInt(dispAlertList.get(i).get(
								"piece")));
				dispAlert.setTopayment(dispAlertList.get(i).get("topayment") == null ? 0
						: Double.parseDouble(dispAlertList.get(i).get(
								"topayment")));
				dispAlert
						.setGoodsPayment(dispAlertList.get(i).get("goodsPayment") == null ? 0
								: Double.parseDouble(dispAlertList
										.get(i).get("goodsPayment")));
				// Each row copies the totals from the first "dispAlertAll" entry, so every row
				// shows the same overall figures.
				dispAlert.setAllVolume(dispAlertAllList.get(0).get("allVolume") == null ? 0
						: Double.parseDouble(dispAlertAllList.get(0)
								.get("allVolume")));
				dispAlert.setAllWeight(dispAlertAllList.get(0).get("allWeight") == null ? 0
						: Double.parseDouble(dispAlertAllList.get(0)
								.get("allWeight")));
				dispAlert.setAllPiece(dispAlertAllList.get(0).get("allPiece") == null ? 0
						: Integer.parseInt(dispAlertAllList.get(0)
								.get("allPiece")));
				dispAlert.setAllNumber(dispAlertAllList.get(0).get("allNumber") == null ? 0
						: Integer.parseInt(dispAlertAllList.get(0)
								.get("allNumber")));

				disAlist.add(dispAlert);
			}
		} catch (Exception e) {
			// Rows built before the failing one stay in disAlist and are still shown.
			ToastUtils.show(DispAlertActivity.this, "数据格式异常，请检查版本");
		}
		// The old list is replaced, not merged, so each search shows only its own results.
		list = disAlist;
		// An empty result hides llAllCount, so totals from an earlier search are not shown.
		if (list != null && list.size() > 0) {
			llAllCount.setVisibility(View.VISIBLE);
			// Sums are taken from the rows on the client: for rows with pieces 2 and 3 the bar
			// shows a total of 5.
			int sumPiece = 0;
			double sumWeight = 0;
			double sumVolume = 0;
			for (int i = 0; i < list.size(); i++) {
				DispAlert entity = list.get(i);
				Integer piece = entity.getPiece();
				Double weight = entity.getWeight();
				Double volume = entity.getVolume();
				sumPiece += piece;
				sumWeight += weight;
				sumVolume += volume;
			}
			tvAllNum.setText("总件数：" + sumPiece);
			tvAllWeight.setText("总重量：" + sumWeight);
			tvAllVolume.setText("总体积：" + sumVolume);

		} else {
			llAllCount.setVisibility(View.GONE);
		}
		// Called on every path that reaches here, so the list view draws the new list even when it
		// is empty.
		adapter.notifyDataSetChanged();
	}

	// 检测结束时间是否早于开始时间
	private boolean checkTimeInterval(String beginTime, String endTime) {
		try {
			// Both strings must match dateFormat exactly; any other text fails to parse.
			Date begin = dateFormat.parse(beginTime);
			Date end = dateFormat.parse(endTime);
			long between = (end.getTime() - begin.getTime());

			// Equal begin and end times pass; only a negative gap is refused.
			if (between < 0) {
				ToastUtils.show(DispAlertActivity.this, "结束时间早于起始时间，请重新选择");
				return false;
			}
		} catch (ParseException e) {
			// Unparsable text returns false with no toast, so the search just does not start.
			return false;
		}
		return true;
	}

	// 显示时间选择器
	private void timePicker(Button btn) {

		// Built lazily so the wheel arrays from initContent already exist.
		if (timePicker == null)
			createTimePickerDialog();

		// Must be set before showing, since the dialog's confirm handler writes into this button.
		dialogClick.setClickedView(btn);

		// No dialog is shown once the activity is finishing, and an open one is not shown a second
		// time.
		if (!isFinishing()) {
			if (timePicker != null && !timePicker.isShowing())
				timePicker.show();
		}

	}

	// 生成日期时间选择器控件
	private void createTimePickerDialog() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timePickerDialog = inflater.inflate(R.layout.time_picker, null);

		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		yearWheel = (WheelView) timePickerDialog.findViewById(R.id.yearwheel);
		monthWheel = (WheelView) timePickerDialog.findViewById(R.id.monthwheel);
		dayWheel = (WheelView) timePickerDialog.findViewById(R.id.daywheel);

		int curTextSize = (int) getResources().getDimension(
				R.dimen.time_picker_text_size);

		yearWheel.setTEXT_SIZE(curTextSize);
		monthWheel.setTEXT_SIZE(curTextSize);
		dayWheel.setTEXT_SIZE(curTextSize);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(timePickerDialog);
		builder.setCancelable(true);

		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		// The wheels start at today's year, month and day; month and day are 1-based, so 1 is
		// taken off to get the index.
		yearWheel.setCurrentItem(yearContent.length - 1); // 初始为当前年
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(month - 1); // 初始为当前月
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(day - 1); // 初始为当前日
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

		builder.setTitle("选取时间");
		// Only a positive button is set; cancelling the dialog leaves the button text as it was.
		builder.setPositiveButton("确定", dialogClick);
		timePicker = builder.create();
	}

	/**
	 * Joins the shared dialog to the button that opened it and writes the picked date back into
	 * that button.
	 */
	class TimePickerDialogClick implements DialogInterface.OnClickListener {

		private TextView clickedView = null;

		public TextView getClickedView() {
			return clickedView;
		}

		public void setClickedView(TextView clickedView) {
			this.clickedView = clickedView;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// 确认
			if (which == DialogInterface.BUTTON_POSITIVE) {
				if (clickedView != null) {
					StringBuilder sb = new StringBuilder();
					sb.append(yearWheel.getCurrentItemValue()).append("-");
					sb.append(monthWheel.getCurrentItemValue()).append("-");
					// The wheel values are joined as year-month-day, with the day passed through
					// JGDateUtils.dayInMonth together with the year and month.
					sb.append(JGDateUtils.dayInMonth(yearWheel.getCurrentItemValue(), monthWheel.getCurrentItemValue(),
							dayWheel.getCurrentItemValue())).append(" ");

					// The begin button gets 00:00:00 and the end button 23:59:59, so a picked
					// range covers whole days.
					int clickId = clickedView.getId();
					if (clickId == R.id.searchbillauto_beginTime)// 开始时间
						sb.append("00:00:00");
					else if (clickId == R.id.searchbillauto_endTime)// 结束时间
						sb.append("23:59:59");

					clickedView.setText(sb.toString());

					// Cleared so a later confirm writes nothing until a button sets it again.
					clickedView = null;
				}
			}
		}

	}

	/**
	 * Draws one row per entry of the activity's list field, reading that field fresh on every
	 * call.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position, not the DispAlert, so callers of getItem get back an index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// 没有可复用的item布局时新建
			if (convertView == null) {
				// Rows are inflated against the parent without being attached, and the holder is
				// kept in the view's tag for reuse.
				convertView = LayoutInflater.from(DispAlertActivity.this)
						.inflate(R.layout.item_disp_alert, parent, false);
				holder = new ViewHolder();
				holder.id_bill_code = (TextView) convertView.findViewById(R.id.id_bill_code);
				holder.id_send_site = (TextView) convertView.findViewById(R.id.id_send_site);
				holder.id_weight = (TextView) convertView.findViewById(R.id.id_weight);
				holder.id_volume = (TextView) convertView.findViewById(R.id.id_volume);
				holder.id_piece = (TextView) convertView.findViewById(R.id.id_piece);
				holder.id_topayment = (TextView) convertView.findViewById(R.id.id_topayment);
				holder.id_goods_payment = (TextView) convertView.findViewById(R.id.id_goods_payment);
				holder.id_all_number = (TextView) convertView.findViewById(R.id.id_all_number);
				holder.id_all_weight = (TextView) convertView.findViewById(R.id.id_all_weight);
				holder.id_all_volume = (TextView) convertView.findViewById(R.id.id_all_volume);
				holder.id_all_piece = (TextView) convertView.findViewById(R.id.id_all_piece);
				convertView.setTag(holder);
			} else {
				// 若不为null，则直接进行复用
				holder = (ViewHolder) convertView.getTag();
			}

			// Numbers are shown by string concatenation, so a weight of 2.0 is shown as "2.0".
			holder.id_bill_code.setText(list.get(position).getBillCode());
			holder.id_send_site.setText(list.get(position).getSendSite());
			holder.id_weight.setText(list.get(position).getWeight()+"");
			holder.id_volume.setText(list.get(position).getVolume()+"");
			holder.id_piece.setText(list.get(position).getPiece()+"");
			holder.id_topayment.setText(list.get(position).getTopayment()+"");
			holder.id_goods_payment.setText(list.get(position).getGoodsPayment()+"");
			holder.id_all_number.setText(list.get(position).getAllNumber()+"");
			holder.id_all_weight.setText(list.get(position).getAllWeight()+"");
			holder.id_all_volume.setText(list.get(position).getAllVolume()+"");
			holder.id_all_piece.setText(list.get(position).getAllPiece()+"");		
			// A new listener is set on every bind, so a reused row opens the bill at its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DispAlertActivity.this,
							BillDetailAutoActivity.class);
					// Reads the bill code from the list at click time and passes it to
					// BillDetailAutoActivity under the key "bill_code".
					intent.putExtra("bill_code", list.get(position).getBillCode());
					startActivity(intent);

				}
			});

			return convertView;
		}

		/**
		 * Caches the child views of one row layout so that getView can skip findViewById when a
		 * row is reused.
		 */
		class ViewHolder {				
			TextView id_bill_code;//单号
			TextView id_send_site;//发件网点
			TextView id_weight;//重量
			TextView id_volume;//体积
			TextView id_piece;//件数
			TextView id_topayment;
			TextView id_goods_payment;
			TextView id_all_number;
			TextView id_all_weight;
			TextView id_all_volume;
			TextView id_all_piece;
		}
	}
}
