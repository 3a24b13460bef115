/*
 * Shows one notification's title, content and arrival time from the extras written by
 * NotificationActivity.showNotifyDetails. The back button finishes the screen, and title_state is
 * hidden.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;

public class NotificationItemActivity extends Activity {
	private TextView title_name;
	private ImageButton title_back;
	private Button title_state;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_item);
		// Expects the extras under the keys title, content and update_time set by
		// NotificationActivity.
		Bundle bundle = getIntent().getExtras();
		((TextView) this.findViewById(R.id.notification_item_title)).setText(bundle.getString("title"));
		((TextView) this.findViewById(R.id.notification_item_content)).setText(bundle.getString("content"));
		((TextView) this.findViewById(R.id.notification_item_update_time)).setText("到达时间：" + bundle.getString("update_time"));
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("通知详情");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_state = (Button)findViewById(R.id.title_state);
		title_state.setVisibility(View.GONE);
	}

}
