/*
 * Drives a waybill search screen with two pages in a ViewPager: page 1 searches by a typed or
 * scanned bill code, page 2 by the user's site and a time range picked from a wheel dialog.
 * searchClick checks the inputs of whichever page is showing and starts a new
 * SearchBillAutoAsyncTask, either with "TYPE_BILL" or with "TYPE_SITE". The reply comes back
 * through onPostExecuteCallBack, which fills three lists. The scan rows in datas and the bill
 * details both show on page 1, and the per-bill summaries in searchEntities show on page 2. The
 * radio group and the pager keep each other on the same page, and one dialog listener fills
 * whichever time field was last tapped.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.SearchBillAutoAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.entity.ScanData;
import com.bralaren.entity.SearchBillAutoEntity;
import com.bralaren.entity.SearchBillInfoEntity;
import com.bralaren.entity.User;
import com.bralaren.util.JGDateUtils;
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.wheel.widget.StrericWheelAdapter;
import com.bralaren.wheel.widget.WheelView;
import com.bralaren.widget.ScanAdapter;
import com.bralaren.widget.ViewPagerAdapter;
import com.obratec.crash_mail.CrashHandler;
import com.obratec.crash_mail.SendMail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SearchBillAutoActivity extends ScanBaseActivity{
	/**
	 * Expects a four-digit year, then one- or two-digit month, day, hour, minute and second,
	 * joined by dashes, whitespace and colons. String.matches anchors the pattern, so the whole
	 * text must fit it.
	 */
	private static final String TIME_REGEX = "\\d{4}-\\d{1,2}-\\d{1,2}\\s+\\d{1,2}:\\d{1,2}:\\d{1,2}";
	/**
	 * Longest allowed search window: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which is three
	 * days.
	 */
	private static final long TIME_INTERVAL = 3L*24*60*60L*1000L;
	/**
	 * Shared by every call to checkTimeInterval. SimpleDateFormat is lenient by default, so an
	 * out-of-range field such as month 13 rolls over instead of failing to parse.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	LayoutInflater inflater;
	TextView title_name;
	ImageButton title_back;
	ImageButton scan;
	EditText billCodeEditText;
	Button search;
	TextView beginTime, endTime;
	RadioGroup radioGroup;
	ViewPager viewpager;
	private ListView page1_listView, page2_listView,page1_listview_2;
	TextView number_count, item_count;
	TextView weight_count, volume_count;
	AutoCompleteTextView site;
	AlertDialog timePicker;
	private WheelView yearWheel, monthWheel, dayWheel;
	private ScanAdapter scanAdapter;

	/**
	 * Order matters: index 0 is page 1 and index 1 is page 2. The radio mapping and searchClick
	 * both rely on these indices.
	 */
	List<View> layouts = new ArrayList<View>();
	/**
	 * Replaced, not changed in place, by onPostExecuteCallBack. Adapter reads the field on every
	 * call, so assigning the field and then notifying is enough to refresh.
	 */
	List<SearchBillAutoEntity> searchEntities = new ArrayList<SearchBillAutoEntity>();
	List<SearchBillInfoEntity> searchBillInfoEntities = new ArrayList<SearchBillInfoEntity>();
	BillInfoAdapter billInfoAdapter;

	/**
	 * Toggled by detailClick. It shows or hides the scan-date and content line of every page 2
	 * row.
	 */
	boolean info_visible = false;
	Adapter adapter;
	/**
	 * One listener serves both time fields. timePicker tells it which view to fill before the
	 * dialog is shown.
	 */
	TimePickerDialogClick dialogClick = new TimePickerDialogClick();
	/**
	 * Filled by initContent and read when the time picker dialog is first built, which can only
	 * happen after onCreate has run.
	 */
	public static String[] yearContent;
	public static String[] monthContent;
	public static String[] dayContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchbillauto);
		inflater = getLayoutInflater();
		// findViews does not read the wheel arrays, so filling them afterwards in initContent is
		// enough; they are needed only once the dialog is created.
		findViews();
		initContent();
	}

	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("运单查询");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		// title_state is an inherited field, bound here from this layout.
		title_state = (TextView) findViewById(R.id.title_state);

		// Both pages are inflated up front and kept in layouts. Their views are found through the
		// page roots rather than the activity.
		View page1 = inflater.inflate(R.layout.searchbillauto_page1, null);
		View page2 = inflater.inflate(R.layout.searchbillauto_page2, null);

		billCodeEditText = (EditText) page1
				.findViewById(R.id.searchbillauto_billcode);
		// Points the inherited scanBillCode field at page 1's bill-code box.
		scanBillCode = billCodeEditText;
		scan = (ImageButton) page1.findViewById(R.id.searchbillauto_scan);

		site = (AutoCompleteTextView) page2
				.findViewById(R.id.searchbillauto_site);
		// The site comes only from the logged-in user, and the field is then disabled. With no
		// user the text stays empty, so a page 2 search stops at the empty-site check in
		// searchClick.
		User user = baseApp.getUser_2();
		String dispSite = "";
		if (user != null) {
			dispSite = user.getSiteName();
		}
		site.setText(dispSite);
		site.setEnabled(false);
		beginTime = (TextView) page2.findViewById(R.id.searchbillauto_beginTime);
		endTime = (TextView) page2.findViewById(R.id.searchbillauto_endTime);
		// Must run after beginTime and endTime are found, since it writes into them.
		initTimeRange();

		scan.setOnClickListener(viewClick);
		beginTime.setOnClickListener(viewClick);
		endTime.setOnClickListener(viewClick);

		layouts.add(page1);
		layouts.add(page2);

		radioGroup = (RadioGroup) findViewById(R.id.searchbillauto_radio);
		radioGroup.setOnCheckedChangeListener(radioChecked);
		viewpager = (ViewPager) findViewById(R.id.searchbillauto_viewpager);
		viewpager.setAdapter(new ViewPagerAdapter(this, layouts));
		viewpager.setOnPageChangeListener(viewPagerChangeListener);

		search = (Button) findViewById(R.id.searchbillauto_search);
		search.setOnClickListener(viewClick);
		page1_listView = (ListView) page1.findViewById(R.id.page1_listview);
		page2_listView = (ListView) page2.findViewById(R.id.page2_listview);
		page1_listview_2 = (ListView) page1.findViewById(R.id.page1_listview_2);
		
		billInfoAdapter = new BillInfoAdapter();

		page1_listview_2.setAdapter(billInfoAdapter);
		
		// The adapter gets the datas list itself. onPostExecuteCallBack clears and refills that
		// same list, then notifies.
		scanAdapter=new ScanAdapter(this,datas);
		page1_listView.setAdapter(scanAdapter);
		
		adapter = new Adapter();
		page2_listView.setAdapter(adapter);
		initCount();
	}

	/**
	 * Presets the window from yesterday 08:00:00 to today 08:00:00. That is 86,400,000 ms, within
	 * TIME_INTERVAL. Calendar.add rolls back across month and year ends, so on the first of a
	 * month the begin day is the previous month's last day. Zero-padding gives two-digit months
	 * and days, so both strings match TIME_REGEX and dateFormat.
	 */
	private void initTimeRange() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		String endTimeStr = year + "-" + (month < 10 ? "0" : "") + month + "-"
				+ (day < 10 ? "0" : "") + day + " " + "08:00:00";
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		
		int year2 = calendar.get(Calendar.YEAR);
		int month2 = calendar.get(Calendar.MONTH) + 1;
		int day2 = calendar.get(Calendar.DAY_OF_MONTH);
		String beginTimeStr = year2 + "-" + (month2 < 10 ? "0" : "") + month2
				+ "-" + (day2 < 10 ? "0" : "") + day2 + " " + "08:00:00";
		beginTime.setText(beginTimeStr);
		endTime.setText(endTimeStr);

	}

	private void initContent() {
		// The year wheel holds three entries: two years back, last year and the current year,
		// oldest first.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		yearContent = new String[3];
		for (int i = 0; i < yearContent.length; i++) {
			yearContent[i] = (year - 2 + i) + "";
		}
		// Month and day entries are zero-padded to two digits, so a picked date keeps the
		// fixed-width form. Days always run 01 to 31 whatever the month; the picked day goes
		// through JGDateUtils.dayInMonth together with the year and month.
		monthContent = new String[12];
		for (int i = 0; i < monthContent.length; i++) {
			monthContent[i] = (i + 1) + "";
			if (monthContent[i].length() < 2) {
				monthContent[i] = "0" + monthContent[i];
			}
		}
		dayContent = new String[31];
		for (int i = 0; i < dayContent.length; i++) {
			dayContent[i] = (i + 1) + "";
			if (dayContent[i].length() < 2) {
				dayContent[i] = "0" + dayContent[i];
			}
		}
	}

	private void initCount() {
		// the values are parsed, but no totals are displayed
		for (SearchBillAutoEntity entity : searchEntities) {
			// The try sits inside the loop, so a bad number skips only the rest of that entity's
			// fields and the loop moves on to the next entity.
			try {
				String weight_ = entity.getWeight();
				if (!StringUtils.isStrEmpty(weight_)) {
					Float.parseFloat(weight_);
				}
				String volume_ = entity.getVolume();
				if (!StringUtils.isStrEmpty(volume_)) {
					Float.parseFloat(volume_);

				}
				String item_ = entity.getNumber();
				if (!StringUtils.isStrEmpty(item_)) {
					Integer.parseInt(item_);
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	ViewPager.OnPageChangeListener viewPagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Page 0 maps to the first radio and any other page to the second. RadioGroup.check
			// does nothing when that id is already checked, so the two listeners do not keep
			// calling each other.
			int id = position == 0 ? R.id.radio_page1 : R.id.radio_page2;
			radioGroup.check(id);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	RadioGroup.OnCheckedChangeListener radioChecked = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any id other than the first radio selects page 1, the second page.
			int page = checkedId == R.id.radio_page1 ? 0 : 1;
			viewpager.setCurrentItem(page);
		}
	};

	/**
	 * Feeds the page 2 list from searchEntities, with one row per bill summary.
	 */
	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			int count = searchEntities.size();
			// Caps the rows shown at 100. With 250 results only the first 100 appear, and getView
			// is only asked for positions below that cap.
			if (count >= 100) {
				count = 100;
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			return searchEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is offered and inflates a new one only otherwise.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checked_list_item, null);
			}
			TextView billCodeItem, weightItem, volumeItem, numberItem, detailItem;
			billCodeItem = SimpleViewHolder.get(convertView,
					R.id.search_auto_item_billcode);
			weightItem = SimpleViewHolder.get(convertView,
					R.id.search_auto_item_weight);
			volumeItem = SimpleViewHolder.get(convertView,
					R.id.search_auto_item_volume);
			numberItem = SimpleViewHolder.get(convertView,
					R.id.search_auto_item_number);
			detailItem = SimpleViewHolder.get(convertView,
					R.id.search_auto_item_status);
			SearchBillAutoEntity entity = searchEntities.get(position);
			billCodeItem.setText(entity.getBillCode());
			weightItem.setText(entity.getWeight());
			volumeItem.setText(entity.getVolume());
			numberItem.setText(entity.getNumber());
			detailItem.setText(entity.getScanDate() + "\n"
					 +entity.getContent());
			// Every row follows the current info_visible flag, so one notifyDataSetChanged shows
			// or hides the detail line on all rows.
			detailItem.setVisibility(info_visible ? View.VISIBLE : View.GONE);
			return convertView;
		}

	}

	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		// A null message is treated as a network failure and nothing on screen changes.
		if (msg == null) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
			return;
		}
		// Only status 4 goes on to parsing. Any other status shows the server's message, if there
		// is one, and keeps the old results.
		int status = msg.getStauts();
		if (status != 4) {
			String s = msg.getMsg();
			if (!StringUtils.isStrEmpty(s)) {
				ToastUtils.show(this, s);
			}
			return;
		}
		// Results go into local lists first and replace the fields after the try, only when the
		// whole reply was parsed.
		List<SearchBillAutoEntity> list = new ArrayList<SearchBillAutoEntity>();
		List<SearchBillInfoEntity> billInfoEntities = new ArrayList<SearchBillInfoEntity>();
		try {
		// The data must be a map holding "scan", "auto" and "bill" lists. If any key is missing,
		// its list is null, the loop throws, and the catch below shows a format-error toast
		// without touching the shown results.
		Map<String,Object> map = (Map<String,Object>) msg.getData();
		
		List<Map<String,String>> scanList = (List<Map<String,String>>) map.get("scan");
		List<Map<String,String>> autoList = (List<Map<String,String>>) map.get("auto");
		List<Map<String,String>> billInfoList = (List<Map<String,String>>) map.get("bill");

		// Each row is a string map. A missing key just leaves that entity field null.
		for (int i = 0; i < autoList.size(); i++) {
			SearchBillAutoEntity entity = new SearchBillAutoEntity();
			entity.setBillCode(autoList.get(i).get("billCode"));
			entity.setWeight(autoList.get(i).get("weight"));
			entity.setNumber(autoList.get(i).get("number"));

			entity.setContent(autoList.get(i).get("content"));
			entity.setVolume(autoList.get(i).get("volume"));
			entity.setScanDate(autoList.get(i).get("scanDate"));
			list.add(entity);
		}

		for (int j = 0; j < billInfoList.size(); j++) {
			SearchBillInfoEntity billEntity = new SearchBillInfoEntity();
			billEntity.setBillCode(billInfoList.get(j).get("billCode"));
			billEntity.setDispSite(billInfoList.get(j).get("dispSite"));	
			billEntity.setSendSite(billInfoList.get(j).get("sendSite"));
			billEntity.setFeeWeight(billInfoList.get(j).get("feeWeight"));
			billEntity.setTopayment(billInfoList.get(j).get("topayment"));
			billEntity.setGoodsPayment(billInfoList.get(j).get("goodsPayment"));
			billEntity.setPieceNumber(billInfoList.get(j).get("pieceNumber"));
			billEntity.setDestination(billInfoList.get(j).get("destination"));
			billEntity.setDispatchDate(billInfoList.get(j).get("dispatchDate"));
			billEntity.setRegisterDate(billInfoList.get(j).get("registerDate"));
			billEntity.setAcceptMan(billInfoList.get(j).get("acceptMan"));
			billEntity.setAcceptManAddress(billInfoList.get(j).get("acceptManAddress"));
			billEntity.setAcceptManPhone(billInfoList.get(j).get("acceptManPhone"));
			billEntity.setSendManPhone(billInfoList.get(j).get("sendManPhone"));
			billEntity.setPicPath(billInfoList.get(j).get("PicPath"));
			billEntity.setSignPicPath(billInfoList.get(j).get("SignPicPath"));
			billEntity.setProPicPath(billInfoList.get(j).get("ProPicPath"));
			billEntity.setBillWeight(billInfoList.get(j).get("billWeight"));
			billEntity.setVolume(billInfoList.get(j).get("volume"));
			billEntity.setSettlementWeight(billInfoList.get(j).get("settlementWeight"));

			billInfoEntities.add(billEntity);
			Logs.i(getClass(), "billInfo execute");
		}
		// Scan rows are built into their own list first. datas is cleared only after all three
		// lists have parsed, so a bad scan entry cannot leave page 1 half-empty.
		List<ScanData> scanRows = new ArrayList<ScanData>();
		for(Map mapScan : scanList){
			ScanData scanData = new ScanData((String)mapScan.get("content"),(String)mapScan.get("scanDate"));
			scanRows.add(scanData);
		}
		datas.clear();
		datas.addAll(scanRows);
		
		scanAdapter.setDatas(datas);
		scanAdapter.notifyDataSetChanged();
		
		// This extra toast appears only when scan rows came back. The toast after the try appears
		// on every successful parse.
		if (datas.size()>0){
			ToastUtils.show(this, "查询成功");
		}

		} catch (Exception e) {
			ToastUtils.show(this, "数据格式异常，请检查版本");
			return;
		}

		Logs.i(getClass(), "billInfoEntities.size = " + billInfoEntities.size());
		// Swapping in the new lists and then notifying their adapters is what refreshes the two
		// lists. The adapters read the fields on each call.
		searchBillInfoEntities = billInfoEntities;
		billInfoAdapter.notifyDataSetChanged();
		
		searchEntities = list;
		adapter.notifyDataSetChanged();
		
		Toast.makeText(SearchBillAutoActivity.this, "查询成功", Toast.LENGTH_LONG)
				.show();

		initCount();
	}
	
	@Override
	protected String getBillCode() {
		String str = null;
		if (billCodeEditText == null) {
			return str;
		}
		str = billCodeEditText.getText().toString();
		return str;
	}

	
	@Override
	protected void scanComplete(String str) {
		searchClick();

	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Routes the back button, the scan button, the search button and both time fields.
			// Both time fields open the same dialog.
			case R.id.title_back:
				finish();
				break;
			case R.id.searchbillauto_scan:
				scan();
				break;
			case R.id.searchbillauto_search:
				searchClick();
				break;
			case R.id.searchbillauto_beginTime:
				timePicker((Button) v);
				break;
			case R.id.searchbillauto_endTime:
				timePicker((Button) v);
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected boolean isBillcodeExists(String str) {
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request code 291 with RESULT_OK and non-null data. The "Code" extra is put
		// into the box, and a search runs only if scanCheck accepts it.
		if (requestCode==291 && resultCode==RESULT_OK){
			if (data!=null){
				String billCode=data.getStringExtra("Code");
				billCodeEditText.setText(billCode);
				if (scanCheck(billCode, false)){
					scanComplete(billCode);
				}
			}
		}
	}
	
	private void searchClick() {
		int index = viewpager.getCurrentItem();
		boolean scanCheck = false;
		String billCode="";
		String siteName="";
		String beginTimeStr="";
		String endTimeStr="";
		Logs.i(getClass(), "currentItem :" + index);
		// A new task is created on every call, because an AsyncTask instance can be executed only
		// once. It goes unused when a check below returns early.
		SearchBillAutoAsyncTask searchBillAutoAsyncTask = new SearchBillAutoAsyncTask(
				SearchBillAutoActivity.this);
		try {
			if (index == 0) {
				billCode=getBillCode();
				// When scanCheck rejects the code, no task starts and nothing further happens
				// here.
				scanCheck = scanCheck(billCode, false);
				if (!scanCheck) {
					return;
				}
				searchBillAutoAsyncTask.execute("TYPE_BILL", billCode);
			} else if (index == 1) {
				beginTimeStr=beginTime.getText().toString();
				endTimeStr=endTime.getText().toString();
				siteName = site.getText().toString();
				if (StringUtils.isStrEmpty(siteName)) {
					ToastUtils.show(SearchBillAutoActivity.this,
							"站点信息为空，请输入");
					return;
				}
				// Rejects a field that does not fully match TIME_REGEX, for example when one is
				// still empty.
				if (!beginTimeStr.matches(TIME_REGEX)
						|| !endTimeStr.matches(TIME_REGEX)) {
					ToastUtils.show(this, "请选择查询时间范围");
					return;
				}
				// checkTimeInterval shows its own toast when it refuses, so nothing more is needed
				// on false.
				if (checkTimeInterval(beginTimeStr, endTimeStr)) {
					searchBillAutoAsyncTask.execute("TYPE_SITE", siteName,
							beginTimeStr, endTimeStr);
				}

			}
		} catch (Exception e) {
			StringBuilder exceptionMail=new StringBuilder("SearchBillAutoActivity searchClick\n");
			String exceptionStr = CrashHandler.exceptionToString(e);
			exceptionMail.append("当前页面是 : "+index+"\n");
			if (index == 0) {
				exceptionMail.append("billCode info : "+"[billCode:"+billCode+"],[scanCheck:"+scanCheck+"]"+"\n");
			} else if (index == 1) {
				exceptionMail.append("time&site info : "+"[beginTimeStr:"+beginTimeStr+"],[endTimeStr:"+endTimeStr+"],[siteName:"+siteName+"]"+"\n");
			}
			exceptionMail.append(exceptionStr);
			new SendMail(this,exceptionMail.toString()).send();
			
		}
	}

	/**
	 * 检查时间合法性
	 */
	private boolean checkTimeInterval(String beginTimeStr, String endTimeStr) {
		// Worked cases: the default window is 86,400,000 ms, which passes. Begin at 00:00:00 on
		// one day with end at 23:59:59 two days later is 259,199,000 ms, which passes. With end
		// three days later it is 345,599,000 ms, which is refused. Equal times give 0 and pass. A
		// parse failure returns false without a toast.
		try {
			Date beginDate = dateFormat.parse(beginTimeStr);
			Date endDate = dateFormat.parse(endTimeStr);
			long diff = endDate.getTime() - beginDate.getTime();
			if (diff < 0) {
				ToastUtils.show(SearchBillAutoActivity.this, "结束时间早于起始时间，请重新选择");
				return false;
			} else if (diff <=TIME_INTERVAL){
				return true;
			} else {
				ToastUtils.show(SearchBillAutoActivity.this, "时间间隔大于3天，请重新选择");
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
	}

	private void detailClick() {
		// Does nothing when there are no results. Otherwise it flips info_visible and redraws page
		// 2's rows.
		if (searchEntities.size() <= 0) {
			return;
		}
		info_visible = !info_visible;
		adapter.notifyDataSetChanged();
	}

	private void timePicker(TextView v) {
		// The dialog is built once and reused, so the wheels keep their last positions between
		// openings.
		if (timePicker == null) {
			createTimePickerDialog();
		}
		// The target view is set before showing. If the dialog is already open, only the target
		// changes.
		dialogClick.setClickedView(v);
		// Showing a dialog from a finishing activity is skipped.
		if (isFinishing()) {
			return;
		}
		if (timePicker != null && !timePicker.isShowing()) {
			timePicker.show();
		}
	}

	/**
	 * 创建日期对话框
	 */
	@SuppressWarnings("deprecation")
	private void createTimePickerDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_picker, null);
		Calendar c = Calendar.getInstance();
		int curMonth = c.get(Calendar.MONTH) + 1;
		int curDay = c.get(Calendar.DAY_OF_MONTH);
		yearWheel = (WheelView) view.findViewById(R.id.yearwheel);
		monthWheel = (WheelView) view.findViewById(R.id.monthwheel);
		dayWheel = (WheelView) view.findViewById(R.id.daywheel);
		// The dimension is in pixels and is truncated to int for the wheels.
		float size = getResources().getDimension(R.dimen.time_picker_text_size);
		yearWheel.setTEXT_SIZE((int) size);
		monthWheel.setTEXT_SIZE((int) size);
		dayWheel.setTEXT_SIZE((int) size);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(view);

		builder.setCancelable(true);

		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		// The wheels start on the current year (the last entry), the current month and the current
		// day. Indices are value minus one, since the arrays start at 01.
		yearWheel.setCurrentItem(yearContent.length - 1);
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(curMonth - 1);
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(curDay - 1);
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
		builder.setTitle("选取时间");
		// Only a positive button is set. Cancelling or dismissing leaves the time field unchanged.
		builder.setPositiveButton("确定", dialogClick);
		timePicker = builder.create();
	}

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
			// Ignores anything but the positive button, and ignores a call with no target view,
			// such as a second call after the target was cleared.
			if (which != DialogInterface.BUTTON_POSITIVE || clickedView == null) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			sb.append(yearWheel.getCurrentItemValue()).append("-");
			sb.append(monthWheel.getCurrentItemValue()).append("-");
			// Year and month are passed as the wheels' string values, and the returned string is
			// used as the day part.
			String day = JGDateUtils.dayInMonth(yearWheel.getCurrentItemValue(), monthWheel.getCurrentItemValue(),
        dayWheel.getCurrentItemValue());
			sb.append(day);
			int clickedId = clickedView.getId();
			// Begin gets 00:00:00 and end gets 23:59:59, so a picked day covers the whole day. Any
			// other view gets only the date.
			if (clickedId == R.id.searchbillauto_beginTime) {
				sb.append(" 00:00:00");
			} else if (clickedId == R.id.searchbillauto_endTime) {
				sb.append(" 23:59:59");
			}
			clickedView.setText(sb.toString());
			// Clearing the target means a later confirm cannot write into a stale view until
			// timePicker sets a new one.
			clickedView = null;
		}
	}
	
	/**
	 * Feeds page 1's second list, with one row of details per bill from searchBillInfoEntities.
	 */
	class BillInfoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Logs on every call. List views call getCount often, so this can produce many log
			// lines.
			Logs.i(getClass(), "billInofSize :"+searchBillInfoEntities.size());
			return searchBillInfoEntities.size();
		}

		@Override
		public Object getItem(int position) {
			return searchBillInfoEntities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.bill_info_list_item, null);
			}

			TextView billCode = SimpleViewHolder.get(view, R.id.billcode_info);
			TextView sendDate = SimpleViewHolder.get(view, R.id.send_date_info);
			TextView piecNumber = SimpleViewHolder.get(view,
					R.id.piece_number_info);
			TextView sendSite = SimpleViewHolder.get(view, R.id.send_site_info);
			TextView weight = SimpleViewHolder.get(view, R.id.weight_info);
			TextView destination = SimpleViewHolder.get(view,
					R.id.destination_info);
			TextView toPayment = SimpleViewHolder.get(view,
					R.id.to_payment_info);
			TextView signSite = SimpleViewHolder
					.get(view, R.id.sign_site_info);
			TextView goodsPaymoney = SimpleViewHolder.get(view,
					R.id.goods_payment_info);
			TextView registerDate = SimpleViewHolder.get(view,
					R.id.register_date_info);
			final TextView recMan = SimpleViewHolder.get(view, R.id.rec_man);
			final TextView recPhone = SimpleViewHolder.get(view,
					R.id.rec_phone);
			final TextView sendPhone = SimpleViewHolder.get(view,
					R.id.tv_send_phone);
			TextView recAdd = SimpleViewHolder.get(view, R.id.rec_address);

			final TextView paiPic = SimpleViewHolder.get(view,
					R.id.tvPaiPic);
			final TextView signPic = SimpleViewHolder.get(view,
					R.id.tvSignPic);
			final TextView proPic = SimpleViewHolder.get(view,
					R.id.tvProPic);

			final TextView volume = SimpleViewHolder.get(view,
					R.id.tvVolume);

			final SearchBillInfoEntity searchBillInfoEntity = searchBillInfoEntities.get(position);

			billCode.setText(searchBillInfoEntity.getBillCode());
			// Views map to fields as follows: the send-date view shows registerDate, the
			// register-date view shows dispatchDate, the weight view shows settlementWeight, and
			// the sign-site view shows dispSite.
			sendDate.setText(searchBillInfoEntity.getRegisterDate());
			piecNumber.setText(searchBillInfoEntity.getPieceNumber());
			sendSite.setText(searchBillInfoEntity.getSendSite());
			weight.setText(searchBillInfoEntity.getSettlementWeight());
			destination.setText(searchBillInfoEntity.getDestination());
			toPayment.setText(searchBillInfoEntity.getTopayment());
			signSite.setText(searchBillInfoEntity.getDispSite());
			goodsPaymoney.setText(searchBillInfoEntity.getGoodsPayment());
			registerDate.setText(searchBillInfoEntity.getDispatchDate());
			volume.setText(searchBillInfoEntity.getVolume());

			recMan.setText(searchBillInfoEntity.getAcceptMan());
			recPhone.setText(searchBillInfoEntity.getAcceptManPhone());
			recAdd.setText(searchBillInfoEntity.getAcceptManAddress());
			sendPhone.setText(searchBillInfoEntity.getSendManPhone());

			// Listeners are set again on every getView call, so a recycled row always acts on the
			// entity at its current position.
			recPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// ACTION_DIAL opens the dialer with the number already filled in; it does not
					// place the call. An empty phone still opens the dialer with just the "tel:"
					// prefix.
					Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ searchBillInfoEntity.getAcceptManPhone()));
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent);
				}
			});
			sendPhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
							+ searchBillInfoEntity.getSendManPhone()));
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent);
				}
			});
			paiPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens ShowImageActivity with the path under "imgFlag", but only when this
					// bill has a picture path. An empty or null path makes the tap do nothing. The
					// other two picture views work the same way with their own paths.
					if (!TextUtils.isEmpty(searchBillInfoEntity.getPicPath())){
						Intent mIntent = new Intent(SearchBillAutoActivity.this,ShowImageActivity.class);
						mIntent.putExtra("imgFlag",searchBillInfoEntity.getPicPath());
						startActivity(mIntent);
					}
				}
			});
			proPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!TextUtils.isEmpty(searchBillInfoEntity.getProPicPath())){
						Intent mIntent = new Intent(SearchBillAutoActivity.this,ShowImageActivity.class);
						mIntent.putExtra("imgFlag",searchBillInfoEntity.getProPicPath());
						startActivity(mIntent);
					}
				}
			});
			signPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!TextUtils.isEmpty(searchBillInfoEntity.getSignPicPath())){
						Intent mIntent = new Intent(SearchBillAutoActivity.this,ShowImageActivity.class);
						mIntent.putExtra("imgFlag",searchBillInfoEntity.getSignPicPath());
						startActivity(mIntent);
					}
				}
			});

			return view;
		}
		
	}
	/**
	 * An instance field initializer, so it is set before onCreate even though it is declared last.
	 * The same instance is handed to ScanAdapter and refilled by onPostExecuteCallBack.
	 */
	private List<ScanData> datas =new ArrayList<ScanData>();
}
