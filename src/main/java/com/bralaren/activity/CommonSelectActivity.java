/*
 * Shows a selectable list of code/name pairs and returns the chosen pair to the calling activity
 * as a RESULT_OK result. In onCreate a background thread loads rows according to the "extra_type"
 * extra. "station" and "addUsualSite" load sites from the server, which are saved to the local
 * site table, and fall back to the stored sites when the request can't be made or read. Any other
 * value loads open destinations. Loaded rows reach the shared itemList on the UI thread through
 * showRows, and the text watcher filters that list as the user types.
 */
package com.bralaren.activity;

import android.content.Context;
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

import com.google.gson.reflect.TypeToken;
import com.bralaren.activity.heimao.R;
import com.bralaren.adapter.SelItemAdapter;
import com.bralaren.dao.SiteDao;
import com.bralaren.dao.TabDestDao;
import com.bralaren.dao.UsualSiteDao;
import com.bralaren.entity.DestEntity;
import com.bralaren.entity.KeyValue;
import com.bralaren.entity.Message;
import com.bralaren.entity.Site;
import com.bralaren.entity.UsualSite;
import com.bralaren.util.AppUtils;
import com.bralaren.util.GsonTools;
import com.bralaren.util.HttpClientUtil;
import com.bralaren.util.NetworkUtil;
import com.bralaren.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonSelectActivity extends ItemBaseActivity{
	
	/**
	 * Adapter built over itemList in onCreate; showRows appends to itemList and notifies this
	 * adapter so loaded rows appear.
	 */
	SelItemAdapter selitemAdapter;
	/**
	 * The full row list. Filtering shows a separate list through a new adapter but puts this field
	 * back afterwards, so it keeps every loaded row.
	 */
	private List<KeyValue> itemList = new ArrayList<KeyValue>();
	/**
	 * Pair handed back by the OK button and by both back handlers; it holds whatever a fresh
	 * KeyValue starts with until something sets it.
	 */
	private KeyValue _keyvalue = new KeyValue();
	/**
	 * Chooses the result keys: while it is empty, its initial value, results go out as
	 * data_codeid/data_codename, otherwise as data_pai_codeid/data_pai_codename.
	 */
	String pai_type = "";
	MyTestWatcher mytestWatcher;
	private String extra_type;
	private String bill_code;
	/**
	 * When true, getNextStation puts the usual sites ahead of the full site list; the
	 * "addUsualSite" mode sets it false before loading.
	 */
	Boolean booUsualSite = true;
	private Button okButton;
	private Button selButton;
	private EditText selEdit;
	private ListView selListview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonselect);
		selitemAdapter = new SelItemAdapter(this, R.layout.commonselitem, itemList);
		selListview = (ListView)findViewById(R.id.commonsellist_view);
		selListview.setAdapter(selitemAdapter);
		extra_type = getIntent().getStringExtra("extra_type");
		bill_code = getIntent().getStringExtra("bill_code");
		// Network and database work runs here, off the main thread, and every path that shows rows
		// posts them back through showRows.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Dispatch on the caller's mode; for example extra_type "addUsualSite" loads the
				// same site list as "station" but without the usual sites at the top.
				if(extra_type.equals("station")){
					getNextStation();
				}else if(extra_type.equals("addUsualSite")){
					booUsualSite = false;
					getNextStation();
				}else{
					initDest();
				}
			}
		}).start();
		selListview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			 @Override
			 public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
				 TextView textView_code = arg1.findViewById(R.id.commonselcodeid);
				 TextView textView_name = arg1.findViewById(R.id.commonselcodename);
				 String text_code = textView_code.getText().toString();
				 String text_name = textView_name.getText().toString();
				 _keyvalue.setKey(text_code);
				 _keyvalue.setValue(text_name);
			     Intent intent = new Intent();
			     // With pai_type empty, tapping row "0101 / North" returns data_codeid "0101" and
			     // data_codename "North".
			     if(TextUtils.isEmpty(pai_type)) {
			     	intent.putExtra("data_codeid", text_code);
			     	intent.putExtra("data_codename", text_name);
				 } else {
					intent.putExtra("data_pai_codeid", text_code);
					intent.putExtra("data_pai_codename", text_name);
				 }
			     CommonSelectActivity.this.setResult(RESULT_OK, intent);
			     CommonSelectActivity.this.finish();
			 }
			
		});
		// A long press returns the row exactly like a tap; returning true consumes the event so no
		// click is delivered after it.
		selListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
				TextView textView_code = view.findViewById(R.id.commonselcodeid);
				TextView textView_name = view.findViewById(R.id.commonselcodename);
				String text_code = textView_code.getText().toString();
				String text_name = textView_name.getText().toString();
				Intent intent = new Intent();
				if(TextUtils.isEmpty(pai_type)) {
					intent.putExtra("data_codeid", text_code);
					intent.putExtra("data_codename", text_name);
				} else {
					intent.putExtra("data_pai_codeid", text_code);
					intent.putExtra("data_pai_codename", text_name);
				}
				setResult(RESULT_OK, intent);
				finish();
				return true;
			}
		});
		// Reads the code and name from the tapped row's views rather than from itemList, so it
		// returns what is on screen even while a filtered adapter is shown.
		selListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				TextView textView_code = view.findViewById(R.id.commonselcodeid);
				TextView textView_name = view.findViewById(R.id.commonselcodename);
				String text_code = textView_code.getText().toString();
				String text_name = textView_name.getText().toString();
				Intent intent = new Intent();
				if(TextUtils.isEmpty(pai_type)) {
					intent.putExtra("data_codeid", text_code);
					intent.putExtra("data_codename", text_name);
				} else {
					intent.putExtra("data_pai_codeid", text_code);
					intent.putExtra("data_pai_codename", text_name);
				}
				CommonSelectActivity.this.setResult(RESULT_OK, intent);
				CommonSelectActivity.this.finish();
			}
		});

		// OK returns the stored _keyvalue pair, not the row currently highlighted in the list.
		okButton = (Button)findViewById(R.id.commonselectok);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if(TextUtils.isEmpty(pai_type)) {
					intent.putExtra("data_codeid", _keyvalue.getKey());
					intent.putExtra("data_codename", _keyvalue.getValue());
				} else {
					intent.putExtra("data_pai_codeid", _keyvalue.getKey());
					intent.putExtra("data_pai_codename", _keyvalue.getValue());
				}
			    CommonSelectActivity.this.setResult(RESULT_OK, intent);
			    CommonSelectActivity.this.finish();
			}
		});
		mytestWatcher = new MyTestWatcher();
		selEdit = (EditText)findViewById(R.id.commonselecttext);
		selEdit.addTextChangedListener(mytestWatcher);
		
		selButton = (Button)findViewById(R.id.commonselect_btn);
		selButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// Hides the soft keyboard so the list is visible on entry; the edit box can still be
		// tapped to type a filter.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(selEdit.getWindowToken(), 0);
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is answered with a RESULT_OK intent carrying _keyvalue, so the caller gets
		// a result instead of a cancel.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			if(TextUtils.isEmpty(pai_type)) {
				intent.putExtra("data_codeid", _keyvalue.getKey());
				intent.putExtra("data_codename", _keyvalue.getValue());
			} else {
				intent.putExtra("data_pai_codeid", _keyvalue.getKey());
				intent.putExtra("data_pai_codename", _keyvalue.getValue());
			}
		    this.setResult(RESULT_OK, intent);
		    this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same result as the OK button: the stored pair under the key names chosen by pai_type.
	 */
	@Override
	public void onBackPressed(){
		Intent intent = new Intent();
		if(TextUtils.isEmpty(pai_type)) {
			intent.putExtra("data_codeid", _keyvalue.getKey());
			intent.putExtra("data_codename", _keyvalue.getValue());
		} else {
			intent.putExtra("data_pai_codeid", _keyvalue.getKey());
			intent.putExtra("data_pai_codename", _keyvalue.getValue());
		}
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	
	//获得下站网点
	private void getNextStation() {
		// Without a network the stored SITE rows are shown and the usual sites are left out.
		if(!NetworkUtil.isNetworkAvailable(CommonSelectActivity.this)){//无网络
			showCachedSites();
			return;
		}
		//获得常用站点
		UsualSiteDao _usualsiteDao = new UsualSiteDao(this);
		// Usual sites are read before the request, ordered by worde ascending; this order is the
		// order they appear at the top of the list.
		List<UsualSite> listUsual = _usualsiteDao.rawQuery("select * from UsualSite order by worde asc", null);
		

		Map<String,String> map=new HashMap<String, String>();
		String jsonList = "";
		try {
			// Sends an empty parameter map plus the device's subscriber id; any exception falls
			// back to stored sites.
			jsonList=HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY//m8/initSite.do", map, AppUtils.getSubscriberId(this));
		} catch (Exception e) {
			Log.e("CommonSelectActivity", "initSite request failed", e);
			showCachedSites();
			return;
		}
		if(StringUtils.isStrEmpty(jsonList)){
			showCachedSites();
			return;
		}
		Message<List<Site>> message = null;
		try{
			message=GsonTools.getGson().fromJson(jsonList, new TypeToken<Message<List<Site>>>() {
            }.getType());
		}catch(Exception e){
			Log.e("CommonSelectActivity", "initSite parse failed", e);
			showCachedSites();
			return;
		}
		// A reply that parses but has null data ends loading here, leaving the list as it was.
		if(message==null || message.getData()==null ){  
			return;
		}
		List<Site> listSite =message.getData();
		SiteDao siteDao=new SiteDao(this);
		// A non-empty server list replaces the whole site table (delete, then insertAll); an empty
		// one is ignored and the stored table is shown instead.
		if(listSite!=null && listSite.size()>0){
			siteDao.delete();
			siteDao.insertAll(listSite);
		}else{
			listSite=siteDao.rawQuery("select * from SITE", null);
		}
		//将常用站点放出来
		final List<KeyValue> rows = new ArrayList<KeyValue>();
		if(booUsualSite){
			for(UsualSite _site : listUsual){
				KeyValue _nextStatsion = new KeyValue();
				// Concatenating with an empty string turns the site code into the text key
				// whatever type getSiteCode returns.
				_nextStatsion.setKey(_site.getSiteCode()+"");
				_nextStatsion.setValue(_site.getSiteName());
				rows.add(_nextStatsion);
			}
		}
		
		for(Site _site : listSite){
			KeyValue _nextStatsion = new KeyValue();
			_nextStatsion.setKey(_site.getSiteCode()+"");
			_nextStatsion.setValue(_site.getSiteName());
			rows.add(_nextStatsion);
		}
		showRows(rows);
	}

	// 行在后台线程建好，在主线程加入列表并刷新
	private void showRows(final List<KeyValue> rows) {
		// Adapter data may only change on the main thread. addAll appends, so each call adds rows
		// after any already shown.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				itemList.addAll(rows);
				selitemAdapter.notifyDataSetChanged();
			}
		});
	}

	private void showCachedSites() {
		// Stored site table only; the usual sites are not added here.
		List<Site> sitelist = new SiteDao(this).find();
		final List<KeyValue> rows = new ArrayList<KeyValue>();
		for(Site _site : sitelist){
			KeyValue _nextStatsion = new KeyValue();
			_nextStatsion.setKey(_site.getSiteCode()+"");
			_nextStatsion.setValue(_site.getSiteName());
			rows.add(_nextStatsion);
		}
		showRows(rows);
	}
	
	private void initDest() {
		Map<String,String> map=new HashMap<String, String>();
		// The bill code is sent as the "siteName" parameter, and only when it is not empty.
		if(!TextUtils.isEmpty(bill_code)){
			map.put("siteName", bill_code);
		}
		String jsonDestStr = "";
		try {
			jsonDestStr=HttpClientUtil.GetJson("http://203.0.113.10:8710/AndroidServiceGTKY/m8/initDest.do", map, AppUtils.getSubscriberId(this));
		} catch (Exception e) {
			// Failures in this method show nothing; the list stays empty.
			return;
		}
		if(StringUtils.isStrEmpty(jsonDestStr))
			return;
		
		Message<List<DestEntity>> message = null;
		try{
			message=GsonTools.getGson().fromJson(jsonDestStr, new TypeToken<Message<List<DestEntity>>>() {
            }.getType());
		}catch(Exception e){
			return;
		}
		if(message==null || message.getData()==null ){
			return;
		}
		List<DestEntity> listDest =message.getData();
		List<DestEntity> listRemove = new ArrayList<DestEntity>();
		// Keeps only destinations whose blOpen is 1; with values 1, 0, 1 the middle one is
		// dropped. Matches are gathered first and removed after the loop, because removing inside
		// a for-each over the same list would throw ConcurrentModificationException.
		for(DestEntity entity : listDest) {
			if (entity.getBlOpen() != 1) {
				listRemove.add(entity);
			}
		}
		if(listRemove.size() > 0)
		listDest.removeAll(listRemove);
		TabDestDao tabdestDao=new TabDestDao(this);
		// The destination table is replaced only when at least one open destination remains after
		// filtering.
		if(listDest!=null && listDest.size()>0){
			tabdestDao.delete();
			tabdestDao.insertAll(listDest);
		}
		final List<KeyValue> rows = new ArrayList<KeyValue>();
		for(DestEntity _dest : listDest){
			KeyValue _nextStatsion = new KeyValue();
			_nextStatsion.setKey(_dest.getDestinationCode()+"");
			_nextStatsion.setValue(_dest.getDestinationName());
			rows.add(_nextStatsion);
		}
		showRows(rows);
	}
	/**
	 * Filters the shown rows on every edit; the before and on hooks only log.
	 */
	private class MyTestWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		    Log.d("SecondActivity", "beforeTextChanged"+s.toString());
		    
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		   Log.d("FirstActivity", "ontextchanged"+s.toString());

		}
		@Override
		public void afterTextChanged(Editable s) {
			Log.d("MainActivity", "afterTextChanged"+s.toString());
			// 过滤后恢复原来的完整列表
			List<KeyValue> _initArrayList =  itemList;
			// Until rows have loaded there is nothing to filter, so edits change nothing.
			if(itemList.size() > 0){
				// Clearing the text shows the full list again through a fresh adapter.
				if("".equals(selEdit.getText().toString()))
				{
					SelItemAdapter mSelitemAdapter = new SelItemAdapter(CommonSelectActivity.this, R.layout.commonselitem, itemList);  
					selListview.setAdapter(mSelitemAdapter);
				}else{
					String search_str = selEdit.getText().toString();
					List<KeyValue> search_arrayList = new ArrayList<KeyValue>();
					for (KeyValue _objkeyvalue : itemList) {  
					    // 如果该字符串中包含输入的字符，将该字符串加入结果集合中  
						
						if (TextUtils.isEmpty(_objkeyvalue.getKey()) || 
								TextUtils.isEmpty(_objkeyvalue.getValue())) {  
							continue;  
						} 
						
					    // Plain case-sensitive substring match on code or name: typing "12"
					    // matches code "0123" and a name containing "12".
					    if (_objkeyvalue.getKey().contains(search_str) || _objkeyvalue.getValue().contains(search_str) ) {  
					    	search_arrayList.add(_objkeyvalue);  
					    }  
					}
					// The new adapter keeps the filtered list, then the field is set back to the
					// full list so the next edit filters every row, not the previous result.
					itemList = search_arrayList;
					SelItemAdapter mSelitemAdapter = new SelItemAdapter(CommonSelectActivity.this, R.layout.commonselitem, itemList);
					CommonSelectActivity.this.selListview.setAdapter(mSelitemAdapter);
					itemList = _initArrayList;
				}
			}
		}
		
	}
	/**
	 * Callback required by ItemBaseActivity; this screen does its loading on its own thread and
	 * leaves it empty.
	 */
	@Override
	public void onPostExecuteCallBack(Message<?> result) {
		
	}

}
