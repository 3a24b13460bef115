/*
 * Searches service sites by area and keyword. search() reads both fields and starts an
 * AreaAsyncTask, and the result comes back through onPostExecuteCallBack. That callback refills
 * the shared sites list, which SiteAdapter shows as two-line rows. Tapping a row passes that site
 * to SiteInfoActivity, together with the keyword from the last search.
 */
package com.bralaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.AreaAsyncTask;
import com.bralaren.entity.AreaSearchEntity;
import com.bralaren.entity.Message;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域查询：输入区域（省-市）和关键字查询服务网点，点击网点查看详情
 */
public class AreaActivity extends ItemBaseActivity {

	ImageButton title_back;
	TextView title_name;
	EditText area_et;      // 区域，如：湖南省-长沙市
	EditText keyword_et;   // 关键字
	Button search_btn;     // 查询
	ListView area_list;    // 查询结果
	/**
	 * Backing list for SiteAdapter; it is cleared and refilled in place so the adapter always
	 * reads the same list object.
	 */
	private List<AreaSearchEntity> sites = new ArrayList<AreaSearchEntity>();
	private SiteAdapter adapter;
	/**
	 * Keyword from the most recent search attempt, sent along with the tapped site; it is updated
	 * even when the search is then rejected for empty input.
	 */
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_state = (TextView) findViewById(R.id.title_state);
		title_name.setText("区域查询");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		area_et = (EditText) findViewById(R.id.area_et);
		keyword_et = (EditText) findViewById(R.id.area_keyword_et);
		search_btn = (Button) findViewById(R.id.area_search_btn);
		area_list = (ListView) findViewById(R.id.area_list);
		adapter = new SiteAdapter();
		area_list.setAdapter(adapter);
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		area_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AreaActivity.this, SiteInfoActivity.class);
				// position indexes sites directly, because the adapter shows sites in list order
				// with no header rows.
				intent.putExtra(SiteInfoActivity.ENTITY_KEY, sites.get(position));
				intent.putExtra(SiteInfoActivity.AREA_KEYWORD, keyword);
				startActivity(intent);
			}
		});
	}

	/**
	 * 查询网点
	 */
	private void search() {
		String area = area_et.getText().toString().trim();
		keyword = keyword_et.getText().toString().trim();
		// Either field alone is enough and only both empty is rejected; for example, area
		// "湖南省-长沙市" with an empty keyword still searches.
		if (StringUtils.isStrEmpty(area) && StringUtils.isStrEmpty(keyword)) {
			ToastUtils.show(this, "请输入区域或关键字");
			return;
		}
		// The trimmed values are passed in the order area, keyword.
		new AreaAsyncTask(this).execute(area, keyword);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecuteCallBack(Message<?> msg) {
		// Clearing first means a failed or empty search also removes the previous results instead
		// of leaving them on screen.
		sites.clear();
		if (msg == null) {
			adapter.notifyDataSetChanged();
			ToastUtils.show(this, "查询失败，请稍后再试");
			return;
		}
		// Any status other than 4 counts as failure; the server's message is shown when it has
		// one, otherwise a generic text.
		if (msg.getStauts() != 4) {
			adapter.notifyDataSetChanged();
			ToastUtils.show(this, StringUtils.isStrEmpty(msg.getMsg()) ? "查询失败" : msg.getMsg());
			return;
		}
		// Unchecked cast: on success the data is taken to be a list of AreaSearchEntity.
		List<AreaSearchEntity> list = (List<AreaSearchEntity>) msg.getData();
		if (list != null) {
			sites.addAll(list);
		}
		adapter.notifyDataSetChanged();
		// Covers both a null data list and an empty one.
		if (sites.size() == 0) {
			ToastUtils.show(this, "没有查询到网点");
		}
	}

	class SiteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return sites.size();
		}

		@Override
		public Object getItem(int position) {
			return sites.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			AreaSearchEntity entity = sites.get(position);
			TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
			TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
			// Uses the platform two-line row: site name with its code in full-width brackets, then
			// the phone number.
			text1.setText(entity.getSite() + "（" + entity.getSiteCode() + "）");
			text2.setText("电话：" + entity.getTel());
			return convertView;
		}
	}
}
