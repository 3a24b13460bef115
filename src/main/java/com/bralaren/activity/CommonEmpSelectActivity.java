/*
 * Lets the user pick one employee from their own site, other than themselves, and hands the chosen
 * code and name back to the calling activity. On creation it shows a progress dialog and sends one
 * SQL query through QryEmpAsyncTask; the callback fills itemList and refreshes the adapter. Typing
 * in the search box filters itemList into a temporary list shown by a new adapter, while the field
 * keeps the full list. Tapping, long-pressing, the OK button and Back all finish with RESULT_OK,
 * using extra keys chosen by pai_type.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.SelItemAdapter;
import com.bralaren.asynctask.http.AbsHttpCallback;
import com.bralaren.asynctask.http.HttpFilter;
import com.bralaren.asynctask.http.QryEmpAsyncTask;
import com.bralaren.entity.ErrorBean;
import com.bralaren.entity.KeyValue;
import com.bralaren.entity.Message;
import com.bralaren.entity.TabEmpBean;
import com.bralaren.util.CommonAbsHttpAsyncTask;
import com.bralaren.util.GsonTools;
import com.bralaren.util.SQLMethEnum;
import com.bralaren.util.ZtdDBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonEmpSelectActivity extends ItemBaseActivity{
	private ListView selListview;
	/**
	 * Full employee list from the query; the adapter made in onCreate is bound to it, and the text
	 * filter puts it back after each pass.
	 */
	private List<KeyValue> itemList=new ArrayList<KeyValue>();
	private Button okButton;
	private EditText selEdit;;
	private Button selButton;
	SelItemAdapter selitemAdapter;
	/**
	 * Selection returned by the OK button and by Back; it is only written by the first item-click
	 * listener.
	 */
	private KeyValue _keyvalue=new KeyValue();
	private ProgressDialog progressDialog;
	private String extra_type;
	private String bill_code;
	MyTestWatcher mytestWatcher;
	/**
	 * Empty means results go under data_codeid/data_codename, otherwise under
	 * data_pai_codeid/data_pai_codename.
	 */
	String pai_type="";

	/**
	 * Filters the list live as the search text changes; only afterTextChanged does work, the other
	 * two callbacks just log.
	 */
	private class MyTestWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			Log.d("MainActivity", "afterTextChanged" + s.toString());
			List<KeyValue> tmp_itemList;
			tmp_itemList=itemList;
			// Before the query has returned any rows nothing is filtered, so typing has no effect.
			if (itemList.size() > 0) {
				// Clearing the box shows the whole list again through a fresh adapter.
				if (("").equals(selEdit.getText().toString())) {
					SelItemAdapter adapter = new SelItemAdapter(CommonEmpSelectActivity.this, R.layout.commonselitem, itemList);
					selListview.setAdapter(adapter);
				} else {
					// Show only the entries whose code or name contains the typed text
					String tmp_b = selEdit.getText().toString();
					List<KeyValue> ddd = new ArrayList<KeyValue>();
					for (KeyValue key : itemList) {
						// Entries with an empty code or name are skipped, so they never match a
						// non-empty search.
						if(TextUtils.isEmpty(key.getKey())||TextUtils.isEmpty(key.getValue())){
							continue;
						}
						
						// Case-sensitive substring match on either field; e.g. with
						// ("1001","Zhang") and ("2002","Li"), "00" keeps both and "10" keeps only
						// the first.
						if (key.getKey().contains(tmp_b)
								|| key.getValue().contains(tmp_b)) {
							ddd.add(key);
						}
					}
					// The field is pointed at the filtered list only long enough to build the
					// adapter.
					itemList=ddd;
					SelItemAdapter adapter=new SelItemAdapter(CommonEmpSelectActivity.this, R.layout.commonselitem, itemList);
					selListview.setAdapter(adapter);					
				// Restoring the full list means the next keystroke filters from all entries again,
				// not from the previous result.
				itemList=tmp_itemList;
				}

			}
	}	

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("SecondActivity", "beforeTextChanged" + s.toString());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.d("FirstActivity", "ontextchanged" + s.toString());
		}
				
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonselect);
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage("请求中。。。");
		// Bound to the still-empty itemList; the query callback fills it later and calls
		// notifyDataSetChanged.
		selitemAdapter = new SelItemAdapter(this, R.layout.commonselitem, itemList);
	    selListview=(ListView)findViewById(R.id.commonsellist_view);
	    selListview.setAdapter(selitemAdapter); 
	    extra_type=getIntent().getStringExtra("extra_type");
	    bill_code=getIntent().getStringExtra("bill_code");
	    
	    // Starts the asynchronous load, so the list appears empty until the query returns.
	    getNextStation();
	    
		// Reads code and name from the tapped row's TextViews rather than from itemList, so it
		// returns whatever the row shows even while filtered.
		selListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				TextView text_key=(TextView)view.findViewById(R.id.commonselcodeid);
				TextView text_value=(TextView)view.findViewById(R.id.commonselcodename);
				String code=text_key.getText().toString();
				String name=text_value.getText().toString();
				_keyvalue.setKey(code);
				_keyvalue.setValue(name);
		    	Intent intent = new Intent();
		    	if(TextUtils.isEmpty(pai_type)) {
					intent.putExtra("data_codeid", code);
		    		intent.putExtra("data_codename", name);
				}else {
					intent.putExtra("data_pai_codeid", code);
					intent.putExtra("data_pai_codename", name);
				}

		    	setResult(Activity.RESULT_OK, intent);
		    	finish();
            }
        });
		// A long press returns the row's code and name without storing them in _keyvalue.
		selListview.setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adapterView, View view,int position, long id)
					{
						TextView   text_key   =   (TextView)view.findViewById(R.id.commonselcodeid);
						TextView   text_value   =   (TextView)view.findViewById(R.id.commonselcodename);
						String code=text_key.getText().toString();
						String name=text_value.getText().toString();
						Intent intent = new Intent();
						if(TextUtils.isEmpty(pai_type)) {
							intent.putExtra("data_codeid", code);
							intent.putExtra("data_codename", name);
						}else {
							intent.putExtra("data_pai_codeid", code);
							intent.putExtra("data_pai_codename", name);
						}

						setResult(Activity.RESULT_OK, intent);
						finish();
						return true;
					}
				});


        
		// ListView keeps only one item-click listener, so this registration replaces the one
		// above; unlike it, this one does not write _keyvalue.
		selListview.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position,
											long id) {
						TextView   text_key   =   (TextView)view.findViewById(R.id.commonselcodeid);
						TextView   text_value   =   (TextView)view.findViewById(R.id.commonselcodename);
						String code=text_key.getText().toString();
						String name=text_value.getText().toString();


				    	Intent intent = new Intent();
						if(TextUtils.isEmpty(pai_type)) {
							intent.putExtra("data_codeid", code);
							intent.putExtra("data_codename", name);
						}else {
							intent.putExtra("data_pai_codeid", code);
							intent.putExtra("data_pai_codename", name);
						}

						setResult(Activity.RESULT_OK, intent);
				    	finish();

					}
				});				        
	    okButton=(Button)findViewById(R.id.commonselectok);
	    okButton.setOnClickListener(new View.OnClickListener() {
	    	@Override
	    	public void onClick(View v) {

		    	// Returns whatever _keyvalue currently holds, under the pai_type-dependent keys.
		    	Intent intent = new Intent();
		    	if(TextUtils.isEmpty(pai_type)) {
					intent.putExtra("data_codeid", _keyvalue.getKey());
		    		intent.putExtra("data_codename", _keyvalue.getValue());
				}else {
					intent.putExtra("data_pai_codeid", _keyvalue.getKey());
					intent.putExtra("data_pai_codename", _keyvalue.getValue());
				}

		    	setResult(Activity.RESULT_OK, intent);
		    	finish();
	    	}
	    });
	    mytestWatcher=new MyTestWatcher();
	    selEdit=(EditText)findViewById(R.id.commonselecttext);
	    selEdit.addTextChangedListener(mytestWatcher);
	    selButton=(Button)findViewById(R.id.commonselect_btn);
	    selButton.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View view) {
	    		
	    	}
	    });
	    // Keep the soft keyboard hidden
	    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Runs after the views are set up so the search box has a window token to pass.
		imm.hideSoftInputFromWindow(selEdit.getWindowToken(), 0);
	    
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with RESULT_OK and the _keyvalue contents, then still passes the event on
		// to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			if(TextUtils.isEmpty(pai_type)) {
				intent.putExtra("data_codeid", _keyvalue.getKey());
				intent.putExtra("data_codename", _keyvalue.getValue());
			}else {
				intent.putExtra("data_pai_codeid", _keyvalue.getKey());
				intent.putExtra("data_pai_codename", _keyvalue.getValue());
			}

			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onBackPressed() {
	    	Intent intent = new Intent();
			if(TextUtils.isEmpty(pai_type)) {
				intent.putExtra("data_codeid", _keyvalue.getKey());
				intent.putExtra("data_codename", _keyvalue.getValue());
			}else {
				intent.putExtra("data_pai_codeid", _keyvalue.getKey());
				intent.putExtra("data_pai_codename", _keyvalue.getValue());
			}
	    	setResult(Activity.RESULT_OK, intent);
	    	finish();					
	}
	
	@Override
	public void onPostExecuteCallBack(Message<?> ret) {
		
	}	
	
	    	
	/**
	 * Shows the dialog if needed, builds the query request and runs it; the callback is defined
	 * first because the task takes it in its constructor.
	 */
	private void getNextStation() {
		// 数据库交互
		if(!progressDialog.isShowing()){
			progressDialog.setMessage("加载中...");
			progressDialog.show();
		}
		CommonAbsHttpAsyncTask task=new QryEmpAsyncTask<List<TabEmpBean>>(new AbsHttpCallback<List<TabEmpBean>>(this) {

			@Override
			public void onSuccess(HttpFilter<List<TabEmpBean>> response) {
				// A null or empty DATABASE result refreshes the list and shows a no-data toast
				// instead of adding rows.
				if(response.getDATABASE()!=null&&response.getDATABASE().size()>0){
					List<TabEmpBean> list=response.getDATABASE();
					
					for(TabEmpBean bean:list){
						KeyValue keyValue = new KeyValue();
						// Concatenating with "" turns the employee code into a String for the key.
						keyValue.setKey(""+bean.getEMPLOYEE_CODE());
						keyValue.setValue(bean.getEMPLOYEE_NAME());
						
						itemList.add(keyValue);
					}
					// Rows are appended, never cleared, so each successful call adds to the
					// existing list.
					selitemAdapter.notifyDataSetChanged();
				}else{
					selitemAdapter.notifyDataSetChanged();
					toast("未查询到数据");
				}
			}
			
		@Override
		public void onFail(List<ErrorBean> errorBeans) {
			super.onFail(errorBeans);
			// Only the first error's message is parsed and toasted, and only when parsing yields
			// non-empty text.
			String errorMeg=ZtdDBUtils.psrseDataAccessException(errorBeans.get(0).getErrorMsg());
			if(!TextUtils.isEmpty(errorMeg)){
				toast(errorMeg);
			}
		}
			@Override
			public void onEndDoNext() {
				super.onEndDoNext();
				// Closes the dialog shown at the start of getNextStation.
				progressDialog.dismiss();
			}
	}	);
		
	List<Map<String, Object>> qsql_list = new ArrayList<Map<String, Object>>();
	// The query selects employees whose owner site equals the logged-in user's site code and
	// excludes the user's own employee code.
	Map<String, Object> sql1 = new HashMap<String, Object>();
	// 单引号转义，避免拼接进 SQL 时破坏语句
	sql1.put("SQL","select t.*,rowid from tab_employee t where t.owner_site_code='"+String.valueOf(baseApp.getUser_2().getSiteCode()).replace("'", "''")+"'"+
				" and t.employee_code not in('"+String.valueOf(baseApp.getUser_2().getEmpCode()).replace("'", "''")+"')");
	qsql_list.add(sql1);

	Map<String, Object> request_db = new HashMap<String, Object>();
	request_db.put("DATABASE_QRY", qsql_list);
	
	// Sends the request as JSON of the form {"DATABASE_QRY":[{"SQL":...}]} together with the
	// qryDATABASE_INTERFACE method name.
	task.setParms(GsonTools.getGson().toJson(request_db),
			String.valueOf(SQLMethEnum.qryDATABASE_INTERFACE), this);
	// The query travels in setParms, so execute only gets one empty map.
	task.execute(new Map[]{new HashMap<String, Object>()});
		
	   
	}	    	
}
