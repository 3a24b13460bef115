/*
 * Shows the about screen: a title bar whose back button closes the screen, the app label loaded
 * through the package manager, and the version name read from the app's own package info.
 */
package com.bralaren.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;

/**
 * 关于：显示软件名称和版本号
 */
public class AboutActivity extends LBBaseActivity {

	ImageButton title_back;
	TextView title_name;
	TextView about_app_name;  // 软件名称
	TextView about_version;   // 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_name = (TextView) findViewById(R.id.title_name);
		// title_state is inherited from the base activity; it is looked up here, but this screen
		// sets nothing on it.
		title_state = (TextView) findViewById(R.id.title_state);
		title_name.setText("关于");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		about_app_name = (TextView) findViewById(R.id.about_app_name);
		about_version = (TextView) findViewById(R.id.about_version);

		PackageManager pm = getPackageManager();
		about_app_name.setText(getApplicationInfo().loadLabel(pm));
		try {
			// Flag 0 asks only for the basic package info, which already includes versionName.
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			about_version.setText("版本号：" + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the lookup fails, the label still shows its prefix, with nothing after it.
			about_version.setText("版本号：");
		}
	}
}
