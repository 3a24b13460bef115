/*
 * Stand-in for the scale-settings screen of the unserved solteTra library
 * (solteTra.SetBluetoothActivity), which the weighed-send screen opens to set up its Bluetooth scale.
 * Why: no registry here serves the library. A plain screen without layout: a TextView built in code.
 */
package solteTra;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SetBluetoothActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView view = new TextView(this);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setText("电子秤蓝牙设置");
		setContentView(view);
	}
}
