/*
 * Shows the problem-item query screen: a title bar whose back button finishes the activity, and a
 * DetailsListView table with eleven columns. findViews sets each column's width and pairs each
 * heading in titles with the field name at the same index in columns.
 */
package com.bralaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Message;
import com.bralaren.widget.DetailsListView;

/**
 * 问题件查询
 */
public class SendAnNotSignForActivity extends ItemBaseActivity{

	private static final String[] titles = { "寄件日期", "运单号码", "子单号码", "件数", "重量","现金","到付","代收货款","月结","寄件网点", "派件员"};
	private static final String[] columns = { "date", "billCode", "subBillCode", "votes", "weight", "cash", "toPay", "collectingLoan", "monthly", "sendSite", "sender" };
	private DetailsListView sendAnNotSignForList;
	ImageButton title_back;
	TextView title_name;
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.title_back) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_an_not_sign);
		findViews();
	}

	private void findViews() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("问题件查询");
		title_state = (TextView) findViewById(R.id.title_state);
		sendAnNotSignForList = (DetailsListView) findViewById(R.id.query_problem_list);
		// levelWidthDivide equals levelWidth, a quarter of the screen width. The width units
		// (2,2,2,1,1,1,1,2,1,1,2) add up to 16, so the table is four screens wide. For example,
		// with screenWidth 1080 each unit is 270 and the table is 4320 wide.
		int divide = 16;
		int levelWidth = screenWidth/4;
		int width = levelWidth * divide;
		int levelWidthDivide = width / divide;
		sendAnNotSignForList.setWidths(new int[] {levelWidthDivide * 2,levelWidthDivide * 2,levelWidthDivide * 2, levelWidthDivide,levelWidthDivide,levelWidthDivide,levelWidthDivide,
				levelWidthDivide * 2,levelWidthDivide  ,levelWidthDivide  , levelWidthDivide * 2});	
		sendAnNotSignForList.setTitle(titles,columns);
	}

	@Override
	public void onPostExecuteCallBack(Message<?> message) {
		
	}
	
}
