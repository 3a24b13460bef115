/*
 * Looks up a bill by its code, lists the bill's sub-bill codes as tickable rows, and passes the
 * ticked ones on for printing. A typed, scanned or returned code goes through searchSubCode into
 * GetSubTask, which fetches the bill as JSON off the main thread and hands it to setList. setList
 * keeps the bill in printList and builds a SubCodesAdapter from the bill's ';'-separated sub-code
 * field. The print button starts SearchBTActivity with the bill and the ticked codes, and
 * print-all rebuilds the list with every row ticked. PrintTask prints the ticked rows straight to
 * the Bluetooth address held in strBtAddr.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.entity.Message;
import com.bralaren.entity.PrintEntity;
import com.bralaren.entity.SubBillcode;
import com.bralaren.util.AppUtils;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.Logs;
import com.bralaren.util.PrintUtil;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打印子单
 * 
 */
public class PrintSubActivity extends ScanBaseActivity {
	/**
	 * The bill from the latest search. It is null before any search and after a search that
	 * returns no data, and both print buttons check it or the adapter before doing anything.
	 */
	private PrintEntity printList;
	private Button printBtn;
	private Button printAll;
	private Button printIbtn;
	private Button searchBtn;//查询
	private EditText searchEt;//输入框
	private TextView title_name;
	private ImageButton title_back;
	private ListView subList;
	private SubCodesAdapter adapter;
	private ImageView ivScan;
	private final static int REQUEST_CONNECT_DEVICE = 1; // 请求连接某一蓝牙设备
	private final static int REQUEST_ENABLE_BT = 2; // 请求打开蓝牙设备
	/**
	 * Set only when the device-connect request comes back with RESULT_OK; PrintTask passes it to
	 * the print call, so it is null until then.
	 */
	public String strBtAddr = null;//打印机蓝牙地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printsub);
		initViews();
	}

	private void initViews() {
		baseApp = (BaseApplication) getApplication();
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("打印子单");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(onClick);
		printBtn = (Button) findViewById(R.id.print_btn);
		printIbtn = (Button) findViewById(R.id.printI_btn);
		printAll = (Button) findViewById(R.id.printAll);
		searchBtn = (Button) findViewById(R.id.print_search_btn);
		searchEt = (EditText) findViewById(R.id.print_search_et);
		// Points the inherited scanBillCode field at the search box, so scanning and typing fill
		// the same input.
		scanBillCode = searchEt;
		subList = (ListView) findViewById(R.id.sub_list);
		searchBtn.setOnClickListener(onClick);
		printBtn.setOnClickListener(onClick);
		printIbtn.setOnClickListener(onClick);
		printAll.setOnClickListener(onClick);
		ivScan = (ImageView) findViewById(R.id.ivScan);
		ivScan.setOnClickListener(onClick);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back:
				PrintSubActivity.this.finish();
				break;
			case R.id.print_search_btn:
				searchSubCode();
				break;
			case R.id.ivScan:
				scan();
				break;
			case R.id.print_btn:
				// Before a search has filled the list there is no adapter, so the tap does
				// nothing.
				if (null == adapter) {
					return;
				}
				Intent intent = new Intent(PrintSubActivity.this, SearchBTActivity.class);
				intent.putExtra("enity", printList);
				List<SubBillcode> tempList = adapter.getSelectEntities();
				if(tempList.size()==0){
					ToastUtils.show(PrintSubActivity.this, "请选择子单！");
					return;
				}
				// The ticked codes are joined with a trailing ';' after each one, e.g. rows "A"
				// and "B" give "A;B;".
				StringBuilder sb = new StringBuilder();
				for(SubBillcode sub : tempList){
					sb.append(sub.getSubBillcode()).append(";");
				}
				intent.putExtra("subbillcodes",sb.toString());
				startActivity(intent);
				break;
			case R.id.printAll:
				if(printList==null || printList.getBillCodeSub()==null){
					return;
				}
				// As in setList, token 0 is skipped and tokens 1 onward become rows. This new
				// adapter replaces the old one, so earlier ticks are lost and every row starts
				// ticked.
				String[] subs = printList.getBillCodeSub().split(";");
				if(subs.length>1){
					List<SubBillcode> subList = new ArrayList<>();
					for(int i=1;i<subs.length;i++){
						SubBillcode sub = new SubBillcode();
						sub.setSubBillcode(subs[i]);
						sub.setSelect(true);
						subList.add(sub);
					}
					adapter = new SubCodesAdapter(PrintSubActivity.this, subList);
					PrintSubActivity.this.subList.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 搜索子单号
	 */
	private void searchSubCode() {
		String billcodeString = searchEt.getText().toString();
		// An empty box starts no request. A fresh task is built on each call because an AsyncTask
		// instance can only be executed once.
		if (StringUtils.isStrEmpty(billcodeString)) {
			return;
		}
		new GetSubTask().execute(billcodeString);

	}

	class GetSubTask extends AsyncTask<String, String, Message<PrintEntity>> {
		/**
		 * Stays null unless the network call or the parse fails. Each search builds a new task, so
		 * an old error does not carry over.
		 */
		private String errMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog("正在查询...");
		}

		@Override
		protected Message<PrintEntity> doInBackground(String... params) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("billCode", params[0]);
			String url = "http://203.0.113.10:8710/AndroidServiceGTKY//m8/selectBill.do";
			String result = HttpClientUtil.GetJson(url, data,
					AppUtils.getSubscriberId(PrintSubActivity.this));
			if (result != null) {
				Log.e("zs", result);
			}
			// A null response is read as a network failure. The status 5 message is returned, but
			// only errMsg decides what onPostExecute does.
			if(result==null){
				Message<PrintEntity> temp = new Message<>();
				temp.setStauts(5);
				temp.setMsg("网络异常");
				errMsg = "网络异常";
				return temp;
			}
			try {
				// Any parse exception becomes a server error. A parse that succeeds but yields
				// null still reaches setList, which shows the no-information toast.
				Message<PrintEntity> list = new Gson().fromJson(result,
						new TypeToken<Message<PrintEntity>>() {
						}.getType());
				return list;
			} catch (Exception e) {
				Message<PrintEntity> temp = new Message<>();
				temp.setStauts(5);
				temp.setMsg("服务器返回异常");
				errMsg = "服务器返回异常";
				return temp;
			}
			
		}

		@Override
		protected void onPostExecute(Message<PrintEntity> result) {
			super.onPostExecute(result);
			hideDialog();
			// On error the toast is shown and setList is skipped, so the list and printList from
			// the previous search stay as they were.
			if(errMsg!=null){
				ToastUtils.show(PrintSubActivity.this, errMsg);
				return;
			}
			setList(result);
		}

	}

	private void setList(Message<PrintEntity> result) {
		printList = result == null ? null : result.getData();
		// The rows of an earlier search are dropped, so none is printed with another bill.
		adapter = null;
		this.subList.setAdapter(null);
		if(printList!=null){
			// Token 0 of the ';'-split list is never shown; only tokens 1 onward become rows. With
			// fewer than two tokens the list is left empty.
			String codes = printList.getBillCodeSub();
			// A missing sub-code field counts as zero tokens, so no rows are built.
			String[] subs = codes == null ? new String[0] : codes.split(";");
			if(subs.length>1){
				List<SubBillcode> subList = new ArrayList<>();
				for(int i=1;i<subs.length;i++){
					SubBillcode sub = new SubBillcode();
					sub.setSubBillcode(subs[i]);
					subList.add(sub);
				}
				adapter = new SubCodesAdapter(this, subList);
				this.subList.setAdapter(adapter);
			}
		}else{
			// printList is now null and the list empty, so print and print-all do nothing.
			ToastUtils.show(PrintSubActivity.this, "没有此单信息");
		}
		
	}
	
	/**
	 * Holds the rows of one search. Each row's select flag is the only record of what gets
	 * printed.
	 */
	class SubCodesAdapter extends BaseAdapter{
		private Context context;
		private List<SubBillcode> entities;
		
		public SubCodesAdapter(Context context,
				List<SubBillcode> entities) {
			super();
			this.entities = entities;
			this.context = context;
		}
		
		public void setEntities(List<SubBillcode> entities) {
			this.entities = entities;
		}

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SubBillcode entity = entities.get(position);
			// convertView is ignored and a new row view is inflated on every call. Each view's
			// click listener is therefore bound to the entity at its current position.
			convertView = LayoutInflater.from(context).inflate(R.layout.sub_list_item, null);
			TextView subCodeText = (TextView) convertView.findViewById(R.id.subcode_tv);
			final ImageView checkBox = (ImageView) convertView.findViewById(R.id.sub_checkbox);
			subCodeText.setText(entity.getSubBillcode());
			checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// Only codes of exactly 11 characters can be toggled. Rows ticked by print-all
                	// with other lengths stay ticked, because tapping them only shows the toast.
                	if(entity.getSubBillcode().length()==11){
                			if(entities.get(position).isSelect()){
                				entities.get(position).setSelect(false);
	                			checkBox.setImageResource(R.drawable.print_lable);
                			}else{
                				entities.get(position).setSelect(true);
	                			checkBox.setImageResource(R.drawable.print_lable_select);
                			}
                	}else{
                		ToastUtils.show(PrintSubActivity.this, "不是电子子单号!");
                	}
                }
            });
			// The icon is set from the stored flag, so a row that scrolls back into view shows its
			// saved state.
			if(entity.isSelect()){
				checkBox.setImageResource(R.drawable.print_lable_select);
			}else{
				checkBox.setImageResource(R.drawable.print_lable);
			}
			return convertView;
		}
		 /**
		  * Hands every row to PrintTask together with the current bill; PrintTask itself skips
		  * rows that are not ticked.
		  */
		 public void print() {
			 new PrintTask(entities,printList ).execute(1);
		 }
		 
		 /**
		  * Returns the ticked rows in list order. The result is empty when none are ticked, and
		  * the print button checks for that.
		  */
		 public List<SubBillcode> getSelectEntities() {
			 List<SubBillcode> tempList = new ArrayList<>();
			 for(int i=0;i<entities.size();i++){
				 SubBillcode temp = entities.get(i);
				 if(temp.isSelect()){
					 tempList.add(temp);
				 }
			 }
			 return tempList;
		 }
	}

	private class PrintTask extends AsyncTask<Integer, String, String> {
		private List<SubBillcode> recEntities = new ArrayList<>();
		private PrintEntity printEntity;

		public PrintTask(List<SubBillcode> recEntities,
				 PrintEntity printEntity) {
			this.recEntities = recEntities;
			this.printEntity = printEntity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog("正在打印...");
		}

		@Override
		protected String doInBackground(Integer... params) {
			// Prints one label per ticked row, one after another on the background thread, and all
			// of them use the same bill and printer address.
			for(int i=0;i<recEntities.size();i++){
				SubBillcode sub = recEntities.get(i);
				if(sub.isSelect()){
					PrintUtil.BaishiPrint(PrintSubActivity.this,sub.getSubBillcode(),
							printEntity,strBtAddr);
				}
			}
			return null;// 返回onPostExecute
		}

		/**
		 * 回调「doInBackground」执行完毕后返回的数据
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hideDialog();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			if (resultCode == Activity.RESULT_OK) {
				// 获取已连接设备的信息
				strBtAddr = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				Toast.makeText(this, "address--->"+strBtAddr, Toast.LENGTH_SHORT).show();
			}
			break;
		// There is no break here, so control falls into the next case. When the result is
		// RESULT_OK and data is present, its "Code" extra is put in the box and searched.
		case REQUEST_ENABLE_BT:
			if (resultCode != Activity.RESULT_OK) {
				Logs.i(getClass(), "BT not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving,Toast.LENGTH_SHORT).show();
			}
			// 继续处理扫描结果
		case 291:
			// Only an OK result that carries an Intent fills the box and starts a new search.
			if (resultCode == Activity.RESULT_OK) {
				if (null != data) {
					String text = data.getStringExtra("Code");
					searchEt.setText(text);
					searchSubCode();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void scanComplete(String billcode) {
		// After the base class handles the scan, the box content is searched here, matching what
		// the search button does.
		super.scanComplete(billcode);
		// 自己搜索
		searchSubCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The search runs again every time the screen comes back to the foreground, for example on
		// return from SearchBTActivity. It does nothing while the box is empty.
		searchSubCode();
	}

	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		
	}

	@Override
	protected boolean isBillcodeExists(String billcode) {
		// Always reports the code as not yet present.
		return false;
	}
}
