/*
 * Shows the company-profile screen: it loads the com_info layout, sets the header title to the
 * profile label, looks up the inherited title_state view, and closes the screen when the header
 * back button is tapped.
 */
package com.bralaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;

public class ComInfoActivity extends LBBaseActivity {

	
	TextView title_name;
	ImageButton title_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.com_info);
		
		findViews();
	}
	private void findViews() {
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("公司简介");
		title_state = (TextView) findViewById(R.id.title_state);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}

}
