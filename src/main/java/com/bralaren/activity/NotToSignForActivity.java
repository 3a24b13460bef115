/*
 * Shows a wide detail table of shipments that were sent but not yet signed for. findViews sets the
 * title, wires the back button and gives DetailsListView eleven column headers, field keys and
 * widths. No rows are supplied here, and onPostExecuteCallBack does nothing.
 */
package com.bralaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.entity.Message;
import com.bralaren.widget.DetailsListView;

public class NotToSignForActivity extends ItemBaseActivity {
	/**
	 * titles and columns are parallel: the same index pairs a header with its field key. Both
	 * arrays, and the widths array, hold 11 entries.
	 */
	private static final String[] titles = { "寄件日期", "运单号码", "子单号码", "件数", "重量", "现金", "到付", "代收货款",
			"月结", "目的地", "目的网点" };
	private static final String[] columns = { "date", "billCode",
			"subBillCode", "votes", "weight", "cash", "toPay",
			"collectingLoan", "monthly", "destination", "destSite" };
	ImageButton title_back;
	TextView title_name;
	private DetailsListView notToSignForList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_to_sign_for);
		findViews();
	}

	private void findViews() {
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(click);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("寄件未签收");
		// title_state is inherited, because it is not declared in this class.
		title_state = (TextView) findViewById(R.id.title_state);
		notToSignForList = (DetailsListView) findViewById(R.id.not_to_sign_for_list);
		
		// Integer division comes first, so the table is four screen widths wide; with screenWidth
		// 720 this gives 720/4*16 = 2880, and size16 = 180.
		int width = screenWidth / 4 * 16;//总宽度
		int size16 = width / 16;
		// The units are 2+2+2+1+1+1+1+2+1+1+2 = 16, so the columns fill exactly the computed
		// width.
		notToSignForList.setWidths(new int[] { size16 * 2, size16 * 2,
				size16 * 2, size16, size16, size16, size16, size16 * 2, size16,
				size16, size16 * 2 });
		notToSignForList.setTitle(titles, columns);
		
	}

	@Override
	public void onPostExecuteCallBack(Message<?> m) {
		
	}

	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.title_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
}
