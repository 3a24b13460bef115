/*
 * Shows the details of one waybill whose code arrives in the launching intent under "bill_code".
 * onCreate reads that code, builds the two-page ViewPager in findViews, fills the static
 * date-wheel arrays and then runs SearchBillAutoAsyncTaskNew with the code. The same search runs
 * again from the search button or after a scan. The task is given this activity, and
 * onPostExecuteCallBack turns the reply's "scan", "auto" and "bill" row lists into the list fields
 * that three adapters read: scan rows and bill info on page one, auto rows on page two. Page two's
 * site and time fields are filled from baseApp.getUser_2() and the current date.
 */
package com.bralaren.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.SearchBillAutoAsyncTaskNew;
import com.bralaren.entity.Message;
import com.bralaren.entity.ScanData;
import com.bralaren.entity.SearchBillAutoEntity;
import com.bralaren.entity.SearchBillInfoEntity;
import com.bralaren.entity.User;
import com.bralaren.util.Logs;
import com.bralaren.util.SimpleViewHolder;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;
import com.bralaren.wheel.widget.WheelView;
import com.bralaren.widget.ScanAdapter;
import com.bralaren.widget.ViewPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 查询运货单界面
 */
public class BillDetailAutoActivity extends ScanBaseActivity
{
	TextView	title_name;
	ImageButton	title_back;

	/**
	 * Same layout as the strings initTimeRange writes into the time views; checkTimeInterval
	 * parses with it.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, three days; this fits in an int before widening,
	 * and it equals the literal that checkTimeInterval compares against.
	 */
	private static final long TIME_INTERVAL = 3 * 24 * 60 * 60 * 1000;

	private WheelView	yearWheel;
	private WheelView	monthWheel;
	private WheelView	dayWheel;

	/**
	 * Four-digit year, one- or two-digit month, day and time fields, with one or more whitespace
	 * characters between date and time.
	 */
	private static final String TIME_REGEX = "\\d{4}-\\d{1,2}-\\d{1,2}\\s+\\d{1,2}:\\d{1,2}:\\d{1,2}";

	/**
	 * Static, so every instance shares these three arrays, and initContent rebuilds them on each
	 * onCreate.
	 */
	public static String[] yearContent;
	public static String[] monthContent;
	public static String[] dayContent;

	LayoutInflater			inflater;
	EditText				billCodeEditText;
	ImageButton				scan;
	AutoCompleteTextView	site;
	TextView				beginTime;
	TextView				endTime;
	AlertDialog				timePicker;
	ViewPager				viewpager;
	private ListView		page1_listView;
	private ListView        page1_listview_2;
	private ListView		page2_listView;

	Button					search;
	TextView				number_count;
	TextView				volume_count;
	TextView				weight_count;
	TextView				item_count;

	Adapter					adapter;
	BillInfoAdapter         billInfoAdapter;

	private ScanAdapter 	scanAdapter;
	/**
	 * Page views in pager order: index 0 is page one (scan rows and bill info), index 1 is page
	 * two (site, times and auto rows).
	 */
	List<View>				layouts		 = new ArrayList<View>();
	/**
	 * Replaced as a whole in onPostExecuteCallBack; Adapter reads this field on each call, so
	 * reassigning it and notifying is enough to refresh page two.
	 */
	List<SearchBillAutoEntity> searchEntities	 = new ArrayList<SearchBillAutoEntity>();
	/**
	 * Replaced as a whole after a successful parse; BillInfoAdapter reads the field on each call.
	 */
	List<SearchBillInfoEntity> searchBillInfoEntities = new ArrayList<SearchBillInfoEntity>();
	/**
	 * Controls whether Adapter shows each row's status line.
	 */
	boolean					info_visible = false;
	TimePickerDialogClick	dialogClick  = new TimePickerDialogClick();

	/**
	 * This exact list instance is handed to ScanAdapter, so replies clear and refill it in place
	 * rather than reassigning it.
	 */
	private List<ScanData> datas = new ArrayList<ScanData>();
	
	/**
	 * Stays null when the intent has no "bill_code" extra; searchClick sends this value, not the
	 * edit text.
	 */
	private String billcodeNew;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.searchbill_detail);

		inflater = getLayoutInflater();
		Intent in = this.getIntent();
		if(in != null){
			billcodeNew = in.getStringExtra("bill_code");
			
		}
		// findViews must run before searchClick, because searchClick reads viewpager.
		findViews();
		initContent();
		searchClick();
	}

	ViewPager.OnPageChangeListener	viewPagerChangeListener	= new ViewPager.OnPageChangeListener()
															{
																public void onPageSelected(int position)
																{
																}

																public void onPageScrolled(int position, float positionOffset,
																		int positionOffsetPixels)
																{
																}

																public void onPageScrollStateChanged(int state)
																{
																}
															};

	private void findViews()
	{
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("运单详情");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		title_state = (TextView) findViewById(R.id.title_state);

		// Inflated with no parent so they are standalone views for ViewPagerAdapter to attach.
		View page1View = inflater.inflate(R.layout.searchbillauto_page1, null);
		View page2View = inflater.inflate(R.layout.searchbillauto_page2, null);

		billCodeEditText = (EditText) page1View.findViewById(R.id.searchbillauto_billcode);
		// Exposes this edit text through the inherited scanBillCode field.
		scanBillCode = billCodeEditText;
		scan = (ImageButton) page1View.findViewById(R.id.searchbillauto_scan);
		// Code entry and scan button are hidden; the code comes from the intent instead.
		billCodeEditText.setVisibility(View.GONE);
		scan.setVisibility(View.GONE);
		
		site = (AutoCompleteTextView) page2View.findViewById(R.id.searchbillauto_site);
		User user =  baseApp.getUser_2();
		String siteName="";
		// With no user the site field stays empty; it is disabled either way, so it only displays.
		if(user != null){
			siteName = user.getSiteName();
		}
		
		site.setText(siteName);
		site.setEnabled(false);
		beginTime = (TextView) page2View.findViewById(R.id.searchbillauto_beginTime);
		endTime = (TextView) page2View.findViewById(R.id.searchbillauto_endTime);

		// Needs beginTime and endTime, so it must come after they are found.
		initTimeRange();
		scan.setOnClickListener(viewClick);
		beginTime.setOnClickListener(viewClick);
		endTime.setOnClickListener(viewClick);

		layouts.add(page1View);
		layouts.add(page2View);
		viewpager = (ViewPager) findViewById(R.id.searchbillauto_viewpager);
		viewpager.setAdapter(new ViewPagerAdapter(this, layouts));
		viewpager.setOnPageChangeListener(viewPagerChangeListener);

		search = (Button) findViewById(R.id.searchbillauto_search);
		search.setOnClickListener(viewClick);
		

		page1_listView = (ListView) page1View.findViewById(R.id.page1_listview);
		page2_listView = (ListView) page2View.findViewById(R.id.page2_listview);
		page1_listview_2 = (ListView) page1View.findViewById(R.id.page1_listview_2);
		
		
		billInfoAdapter = new BillInfoAdapter();
		page1_listview_2.setAdapter(billInfoAdapter);
		
		scanAdapter = new ScanAdapter(BillDetailAutoActivity.this, datas);
		page1_listView.setAdapter(scanAdapter);
		
		adapter = new Adapter();
		page2_listView.setAdapter(adapter);

		// searchEntities is still empty here, so the totals are all zero.
		initCount();
		viewpager.setCurrentItem(0);
	}

	// 初始化时间范围，开始时间设置为昨天的8：00，结束时间设置为今天的8：00
	private void initTimeRange()
	{
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Month and day below 10 get a leading zero, so month 3 and day 7 become "03" and "07".
		String today = year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + " 08:00:00";
		// Calendar.add rolls across months and years, so on the first of a month the previous day
		// is the last day of the prior month.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		int lastYear = calendar.get(Calendar.YEAR);
		int lastMonth = calendar.get(Calendar.MONTH) + 1;
		int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
		String lastDate = lastYear + "-" + (lastMonth < 10 ? "0" + lastMonth : lastMonth) + "-" + (lastDay < 10 ? "0" + lastDay : lastDay)
				+ " 08:00:00";
		
		beginTime.setText(lastDate);
		endTime.setText(today);
	}

	private void initContent()
	{
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Current year and the two before it: for year Y the entries are Y-2, Y-1, Y, built from
		// year - (2 - i).
		yearContent = new String[3];
		for (int i = 0; i < yearContent.length; i++)
		{
			yearContent[i] = String.valueOf((year - (2 - i)));
		}

		// "01" to "12", padded to two digits.
		monthContent = new String[12];
		for (int i = 0; i < monthContent.length; i++)
		{
			monthContent[i] = String.valueOf((i + 1));
			if (monthContent[i].length() < 2)
				monthContent[i] = "0" + monthContent[i];
		}

		// Always 31 entries, "01" to "31", whatever the month.
		dayContent = new String[31];
		for (int i = 0; i < dayContent.length; i++)
		{
			dayContent[i] = String.valueOf((i + 1));
			if (dayContent[i].length() < 2)
				dayContent[i] = "0" + dayContent[i];
		}
	}

	/**
	 * Sums weight, volume and number over searchEntities and skips empty strings. A parse error
	 * stops that entity's remaining fields but keeps what it already added: weight "2.5", volume
	 * "x", number "3" adds 2.5 to weight only.
	 */
	private void initCount()
	{
		int num = 0;
		float volume = 0;
		float weight = 0;
		for (SearchBillAutoEntity entity : searchEntities)
		{
			try
			{
				String wght = entity.getWeight();
				if (!StringUtils.isStrEmpty(wght))
					weight += Float.parseFloat(wght);
				String vol = entity.getVolume();
				if (!StringUtils.isStrEmpty(vol))
					volume += Float.parseFloat(vol);
				String number = entity.getNumber();
				if (!StringUtils.isStrEmpty(number))
					num += Integer.parseInt(number);
			} catch (NumberFormatException e)
			{
			}
		}
		// Falls back to the row count when no row gave a number: three rows with empty numbers
		// give num = 3.
		if ((searchEntities.size() > 0) && (num == 0))
			num = searchEntities.size();
	}

	@Override
	public void onPostExecuteCallBack(Message<?> msg)
	{
		// A null message is treated as a network failure.
		if (msg == null)
		{
			Toast.makeText(this, "网络异常", Toast.LENGTH_LONG).show();
		}
		else
		{
			// Only status 4 leads to parsing; any other status shows the server's message, if any.
			if (msg.getStauts() != 4)
			{
				String toastMsg = msg.getMsg();
				if (!StringUtils.isStrEmpty(toastMsg))
					ToastUtils.show(this, toastMsg);
			}
			else
			{
				List<SearchBillAutoEntity> auto = new ArrayList<SearchBillAutoEntity>();
				List<SearchBillInfoEntity> billInfo = new ArrayList<SearchBillInfoEntity>();
				try
				{
					@SuppressWarnings("unchecked")
					Map<String, List<Map<String, String>>> datas = (Map<String, List<Map<String, String>>>) msg.getData(); 
					// A missing key gives null, and the size() call or loop then throws, landing
					// in the catch below before any field is touched.
					List<Map<String, String>> list_scan = datas.get("scan");
					List<Map<String, String>> list_auto = datas.get("auto");
					List<Map<String, String>> list_bill = datas.get("bill");
					// Each auto entity copies six keys; an absent key leaves that property null.
					for (int i = 0; i < list_auto.size(); i++)
					{
						SearchBillAutoEntity entity = new SearchBillAutoEntity();
						entity.setBillCode(list_auto.get(i).get("billCode"));
						entity.setWeight(list_auto.get(i).get("weight"));
						entity.setNumber(list_auto.get(i).get("number"));
						entity.setContent(list_auto.get(i).get("content"));
						entity.setVolume(list_auto.get(i).get("volume"));
						entity.setScanDate(list_auto.get(i).get("scanDate"));
						auto.add(entity);
					}
					
					for (int i = 0; i < list_bill.size(); i++)
					{
						SearchBillInfoEntity entity = new SearchBillInfoEntity(); 
						entity.setBillCode(list_bill.get(i).get("billCode"));
						entity.setDispSite(list_bill.get(i).get("dispSite"));
						entity.setSendSite(list_bill.get(i).get("sendSite"));
						entity.setFeeWeight(list_bill.get(i).get("feeWeight"));
						entity.setTopayment(list_bill.get(i).get("topayment"));
						entity.setGoodsPayment(list_bill.get(i).get("goodsPayment"));
						entity.setPieceNumber(list_bill.get(i).get("pieceNumber"));
						entity.setDestination(list_bill.get(i).get("destination"));
						entity.setDispatchDate(list_bill.get(i).get("dispatchDate"));
						entity.setRegisterDate(list_bill.get(i).get("registerDate"));
						entity.setAcceptMan(list_bill.get(i).get("acceptMan"));
						entity.setAcceptManAddress(list_bill.get(i).get("acceptManAddress"));
						entity.setAcceptManPhone(list_bill.get(i).get("acceptManPhone"));
						entity.setSendManPhone(list_bill.get(i).get("sendManPhone"));
						
						billInfo.add(entity);
						Logs.i(getClass(), "billInfo execute");
					}
					
					// Scan rows are built into a temporary list first, so a failure leaves the old
					// rows in place.
					List<ScanData> scanRows = new ArrayList<ScanData>();
					for (Map<String, String> map : list_scan)
					{
						scanRows.add(new ScanData(map.get("content"), map.get("scanDate")));
					}
					// Clearing happens only after all three lists parsed, so earlier failures keep
					// the previous scan rows.
					this.datas.clear();
					this.datas.addAll(scanRows);
					
					scanAdapter.setDatas(this.datas);
					scanAdapter.notifyDataSetChanged();
					if (this.datas.size() > 0)
					{
						ToastUtils.show(this, "查询成功");
					}	
					
				} catch (Exception e)
				{
					// Any exception during parsing, including a wrong data shape from the
					// unchecked cast, returns here before the bill and auto lists are replaced.
					ToastUtils.show(this, "数据格式异常，请检查版本");
					return;
				}
				
				// Runs only when the whole reply was parsed, so both lists are replaced together.
				Logs.i(getClass(), "billInfoEntities.size = "+billInfo.size());
				searchBillInfoEntities = billInfo;
				billInfoAdapter.notifyDataSetChanged();
				
				searchEntities = auto;
				adapter.notifyDataSetChanged();
				
				// Shown on every successfully parsed status-4 reply, in addition to the one shown
				// above when there are scan rows.
				Toast.makeText(this, "查询成功", Toast.LENGTH_LONG).show();
				// Recomputes the totals over the new searchEntities.
				initCount();
			}
		}
	}

	@Override
	protected String getBillCode()
	{
		// Null before findViews has run.
		if (billCodeEditText == null)
			return null;
		return billCodeEditText.getText().toString();
	}

	@Override
	protected void scanComplete(String billCode)
	{
		searchClick();
	}

	/**
	 * Reports every code as not already present.
	 */
	@Override
	protected boolean isBillcodeExists(String billCode)
	{
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Other results and request codes are ignored.
		if ((requestCode == 291) && (resultCode == RESULT_OK))
		{
			if (data != null)
			{
				// The scanned code is shown in the edit text, and scanCheck(code, false) decides
				// whether to search; the search itself sends billcodeNew.
				String code = data.getStringExtra("Code");
				billCodeEditText.setText(code);
				if (scanCheck(code, false))
					scanComplete(code);
			}
		}
	}

	/**
	 * Only these three ids are handled; clicks from any other view, including the two time fields,
	 * match no case.
	 */
	View.OnClickListener	viewClick	= new View.OnClickListener()
										{
											public void onClick(View v)
											{
												switch (v.getId())
												{
												case R.id.searchbillauto_search:
													searchClick();
													break;
												case R.id.title_back:
													finish();
													break;
												case R.id.searchbillauto_scan:
													scan();
													break;
								
												}
											}
										};

	private void searchClick()
	{
		// The current page index is only logged; it does not change the request.
		int index = viewpager.getCurrentItem();

		SearchBillAutoAsyncTaskNew task = new SearchBillAutoAsyncTaskNew(this);
		
		Logs.i(this.getClass(), "currentItem :"+index);
		
		// Always sends billcodeNew, which is null when the intent had no code.
		task.execute(billcodeNew);
		
	}

	/**
	 * Parses both strings with dateFormat. A negative span or one over 259,200,000 ms is rejected
	 * with a toast, so exactly three days passes and one second more fails. A parse error returns
	 * false with no toast.
	 */
	private boolean checkTimeInterval(String beginDate, String endDate)
	{
		try
		{
			long beginTime = dateFormat.parse(beginDate).getTime();
			long endTime = dateFormat.parse(endDate).getTime();
			long interval = endTime - beginTime;
			if (interval < 0L)
			{
				ToastUtils.show(this, "结束时间早于起始时间，请重新选择");
				return false;
			}
			if (interval > 259200000L)
			{
				ToastUtils.show(this, "时间间隔大于3天，请重新选择");
				return false;
			}
			return true;
		} catch (ParseException e)
		{
		}
		return false;
	}

	private void detailClick()
	{
		// Toggles only when there are rows to show.
		if (searchEntities.size() > 0)
		{
			info_visible = !info_visible;
			adapter.notifyDataSetChanged();
		}
	}

	class Adapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Caps the list at 100 rows: with 150 entities only the first 100 appear.
			int size = searchEntities.size();
			if (size >= 100)
				return 100;
			return size;
		}

		@Override
		public Object getItem(int position)
		{
			return searchEntities.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Rows are inflated once and then reused; fields are looked up by id in whichever view
			// is recycled.
			if (convertView == null)
				convertView = inflater.inflate(R.layout.checked_list_item, null);
			TextView billcode_item = SimpleViewHolder.get(convertView, R.id.search_auto_item_billcode);
			TextView weight_item = SimpleViewHolder.get(convertView, R.id.search_auto_item_weight);
			TextView volume_item = SimpleViewHolder.get(convertView, R.id.search_auto_item_volume);
			TextView number_item = SimpleViewHolder.get(convertView, R.id.search_auto_item_number);
			TextView status = SimpleViewHolder.get(convertView, R.id.search_auto_item_status);
			SearchBillAutoEntity entity = searchEntities.get(position);
			billcode_item.setText(entity.getBillCode());
			weight_item.setText(entity.getWeight());
			volume_item.setText(entity.getVolume());
			number_item.setText(entity.getNumber());
			// Scan date and content on two lines, shown only while info_visible is true.
			status.setText(entity.getScanDate() + "\n" + entity.getContent());
			status.setVisibility(info_visible ? View.VISIBLE : View.GONE);
			return convertView;
		}

	}
	
	
	/**
	 * One row per bill-info entity, with no cap.
	 */
	class BillInfoAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			Logs.i(this.getClass(), "billInofSize :"+searchBillInfoEntities.size());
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
			if (convertView == null)
				convertView = inflater.inflate(R.layout.bill_info_list_item, null);		
			
			TextView  billCodeInfo = SimpleViewHolder.get(convertView, R.id.billcode_info);
			TextView  sendDateInfo = SimpleViewHolder.get(convertView, R.id.send_date_info);
			TextView  pieceNumberInfo = SimpleViewHolder.get(convertView, R.id.piece_number_info);
			TextView  sendSiteInfo = SimpleViewHolder.get(convertView, R.id.send_site_info);
			TextView  weightInfo = SimpleViewHolder.get(convertView, R.id.weight_info);
			TextView  destinationInfo = SimpleViewHolder.get(convertView, R.id.destination_info);
			TextView  toPaymentInfo = SimpleViewHolder.get(convertView, R.id.to_payment_info);
			TextView signSiteInfo = SimpleViewHolder.get(convertView, R.id.sign_site_info);
			TextView  goodsPaymentInfo = SimpleViewHolder.get(convertView, R.id.goods_payment_info);
			TextView  registerDateInfo = SimpleViewHolder.get(convertView, R.id.register_date_info);
			TextView  recPersonInfo = SimpleViewHolder.get(convertView, R.id.rec_man);
			TextView  recPhoneInfo = SimpleViewHolder.get(convertView, R.id.rec_phone);
			TextView  recAddressInfo = SimpleViewHolder.get(convertView, R.id.rec_address);
		
			SearchBillInfoEntity entity = searchBillInfoEntities.get(position);
			billCodeInfo.setText(entity.getBillCode());
			// Labels and properties pair across names: the send date view shows registerDate, the
			// register date view shows dispatchDate, the weight view feeWeight and the sign site
			// view dispSite.
			sendDateInfo.setText(entity.getRegisterDate());
			pieceNumberInfo.setText(entity.getPieceNumber());
			sendSiteInfo.setText(entity.getSendSite());
			weightInfo.setText(entity.getFeeWeight());
			destinationInfo.setText(entity.getDestination());
			toPaymentInfo.setText(entity.getTopayment());
			signSiteInfo.setText(entity.getDispSite());
			goodsPaymentInfo.setText(entity.getGoodsPayment());
			registerDateInfo.setText(entity.getDispatchDate());
			recPersonInfo.setText(entity.getAcceptMan());
			recPhoneInfo.setText(entity.getAcceptManPhone());
			recAddressInfo.setText(entity.getAcceptManAddress());
			
			return convertView;
		}
		
	}

	// 时间选择对话框的确定按钮，把选中的日期写入被点击的时间控件
	class TimePickerDialogClick implements DialogInterface.OnClickListener
	{
		/**
		 * Must be set through setClickedView before the dialog is shown; it is cleared after use,
		 * so a repeated positive click does nothing until it is set again.
		 */
		private TextView	clickedView	= null;

		public TextView getClickedView()
		{
			return clickedView;
		}

		public void setClickedView(TextView clickedView)
		{
			this.clickedView = clickedView;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Ignores negative and neutral buttons, and any click with no target view.
			if ((which == DialogInterface.BUTTON_POSITIVE) && (clickedView != null))
			{
				StringBuilder builder = new StringBuilder();
				builder.append(yearWheel.getCurrentItemValue());
				builder.append("-");
				builder.append(monthWheel.getCurrentItemValue());
				builder.append("-");
				builder.append(dayWheel.getCurrentItemValue());
				builder.append(" ");
				// The suffix brings its own leading space, so the text has two spaces between date
				// and time, which TIME_REGEX's \s+ accepts; other ids get no time part.
				int id = clickedView.getId();
				if (id == R.id.searchbillauto_beginTime)
					builder.append(" 00:00:00");
				else if (id == R.id.searchbillauto_endTime)
					builder.append(" 23:59:59");
				clickedView.setText(builder.toString());
				clickedView = null;
			}
		}
	}
}
