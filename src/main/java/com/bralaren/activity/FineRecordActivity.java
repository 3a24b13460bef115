/*
 * Sets up a fine-record screen. onCreate loads the layout, and findViews titles the page, makes
 * the back button finish the activity, and configures a DetailsListView with seven column titles,
 * matching data keys and widths.
 */
package com.bralaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Message;
import com.bralaren.widget.DetailsListView;

/**
 * 描述: 罚款记录页面
 */
public class FineRecordActivity extends ItemBaseActivity {

	@Override
	public void onPostExecuteCallBack(Message<?> msg) {

	}

	private EditText siteEditText;// 网点输入框
	private Button searchBtn;// 查询按钮
	private DetailsListView fineRecordList;// 罚款记录栏表

	private ImageButton title_back;
	private TextView title_name;

	/**
	 * titles and columns pair up by index, and both need the same length as the widths array.
	 */
	private String titles[] = {
			"网点编号", "运单编号", "罚款金额", "罚款类型", "罚款原因", "登记时间",
			"登记网点" };
	private String columns[] = {
			"site", "bill", "fineMoney", "fineType",
			"fineWhy", "time", "site" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fine_record);
		findViews();
	}

	/**
	 * 找到各个控件，并初始化
	 */
	private void findViews() {

		// 初始化标题控件
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("罚款记录");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		title_state = (TextView) findViewById(R.id.title_state);

		fineRecordList = (DetailsListView) findViewById(R.id.fine_record_list);
		// Each column gets two sevenths of the screen width, so the seven columns span about twice
		// the screen. For example, at 720 px camWidth is 102, each column is 204 and the total is
		// 1428.
		int camWidth = super.screenWidth / 7;
		int widths[] = {
				camWidth * 2, camWidth * 2, camWidth * 2, camWidth * 2, camWidth * 2, camWidth * 2, camWidth * 2 };
		fineRecordList.setWidths(widths);
		fineRecordList.setTitle(titles, columns);

		siteEditText = (EditText) findViewById(R.id.fine_record_edittext);
		searchBtn = (Button) findViewById(R.id.searchFineRecordBtn);
	}

	/**
	 * Handles title_back only; clicks with any other id are ignored.
	 */
	View.OnClickListener viewClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_back:
					finish();
					break;
			}
		}
	};

}
