/*
 * Builds the login screen, which pre-fills site, account and password from the userInfo
 * preferences and lets a recent site/account pair, typed or picked from a popup, fill all three
 * fields from the user-log table. On login it validates the fields and disables the button. It
 * then either runs LoginAsyncTask directly or first checks the local tab_user table when offline
 * mode is ticked. The task's result comes back through onPostExecuteCallBack, which re-enables the
 * button and, depending on the status, shows an error, starts an update dialog or opens
 * HomeActivity.
 */
package com.bralaren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.asynctask.LoginAsyncTask;
import com.bralaren.dao.TabUserDao;
import com.bralaren.dao.UserLogDao;
import com.bralaren.entity.CheckVersion;
import com.bralaren.entity.Message;
import com.bralaren.entity.User;
import com.bralaren.entity.UserLogEntity;
import com.bralaren.update.UpdateManager;
import com.bralaren.util.Logs;
import com.bralaren.util.PopUpWindow;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登陆页面
 */
public class LoginActivity extends Activity {

	// 站点名、账号、密码
	private EditText siteCodeText, userNameText, passWordText;
	// 登陆按钮，版本号
	private Button loginButton;
	private TextView tv_version;
	// 进度对话框
	private ProgressDialog dialog;
	/**
	 * When ticked, login matches the credentials against the local tab_user table before doing
	 * anything else.
	 */
	private CheckBox cb_offline;
	
	private TextView tvChooseUser;   //用户下拉框
	private PopUpWindow mPopUser;    //用户弹出框
	private UserLogDao userLogDao;  //用户登录记录表
	/**
	 * Holds "site/emp" labels for the recent-user popup. showPopUser clears and refills this same
	 * list object rather than replacing it.
	 */
	List<String> mUserLogList = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login2);

		findViews();

		startdata();
		userLogDao = new UserLogDao(this);
	}

	/**
	 * 启动数据，显示上次登录的站点、账号和密码
	 */
	private void startdata() {
		// Uses the same userInfo file that login writes is_offline into. A missing key returns
		// null, and setText shows null as an empty field.
		SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		siteCodeText.setText(preferences.getString("SITENAME", null));
		userNameText.setText(preferences.getString("U_CODE", null));
		passWordText.setText(preferences.getString("U_PWDS", null));
	}

	/**
	 * 
	 * 作用：初始化视图控件
	 */
	protected void findViews() {

		// 获取版本号
		tv_version = (TextView) findViewById(R.id.tv_version);
		// 获取账号站点及密码
		siteCodeText = (EditText) findViewById(R.id.loginSite);
		userNameText = (EditText) findViewById(R.id.loginUserName);
		passWordText = (EditText) findViewById(R.id.loginPassWord);

		// 获取按钮
		loginButton = (Button) findViewById(R.id.LoginButton);
		cb_offline = (CheckBox) findViewById(R.id.cb_offline);
		// 登录
		loginButton.setOnClickListener(viewClick);
		
		tv_version.setText("版本号:1.0.063");
		
		tvChooseUser = (TextView)findViewById(R.id.tvChooseUser);
		tvChooseUser.setOnClickListener(viewClick);
		
		// Typing "site/emp" into the site field looks up the latest login for that pair and fills
		// in all three fields. This uses the same label format that showPopUser builds.
		siteCodeText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//如果有斜杠的话，判断id中是否有值
				if (s.toString().contains("/")){
					// For "S1/E9" the split gives ["S1","E9"]. Text such as "S1/" splits to a
					// single element, so the length check skips it.
					String[] tmpStr = s.toString().split("/");
					if (tmpStr.length > 1){
						// Rows come back newest first, so only the most recent login for the pair
						// is used.
						List<UserLogEntity> list = userLogDao.rawQuery("select * from tab_user_log where site_name = ? and emp_code=? order by login_time desc", new String[]{tmpStr[0],tmpStr[1]}); 
						if (list != null && list.size() > 0 ){
							//设置页面元素
							UserLogEntity ul = list.get(0);
							// Setting the site text fires this watcher again, this time with the
							// stored site name in place of the typed "site/emp" text.
							siteCodeText.setText(ul.getSiteName());
							userNameText.setText(ul.getEmpCode());
							passWordText.setText(ul.getPassword());
						}
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * 弹出用户
	 */
	private void showPopUser(){
		// At most five entries, newest first, regardless of site.
		List<UserLogEntity> list = userLogDao.rawQuery("select * from tab_user_log order by login_time desc limit 5", null); 
		mUserLogList.clear();
		if (list != null && list.size() > 0 ) {
			for(int i = 0 ; i < list.size();i++){
				String str = list.get(i).getSiteName() + "/" + list.get(i).getEmpCode();
				mUserLogList.add(str);
			}
		}
		// The popup is built only on first use, with the list and anchor it is given then.
		if (mPopUser == null ){
			mPopUser = new PopUpWindow(this, siteCodeText, mUserLogList);
		}
		mPopUser.showPopUpWindow(siteCodeText, siteCodeText);
	}

	View.OnClickListener viewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.LoginButton:
				login();
				break;
			case R.id.tvChooseUser:
				showPopUser();
				break;
			}
		}
	};

	/**
	 * 登陆
	 */
	private void login() {
		String siteCode = siteCodeText.getText().toString();
		String userName = userNameText.getText().toString();
		String passWord = passWordText.getText().toString();
		if (StringUtils.isStrEmpty(siteCode)) {
			ToastUtils.show(this, "站点名称为空");
			return;
		}
		if (StringUtils.isStrEmpty(userName)) {
			ToastUtils.show(this, "用户名为空");
			return;
		}
		if (StringUtils.isStrEmpty(passWord)) {
			ToastUtils.show(this, "用户密码为空");
			return;
		}
		// The button stays disabled until onPostExecuteCallBack runs or the offline lookup fails,
		// since only those two places re-enable it.
		loginButton.setEnabled(false);

		if (!cb_offline.isChecked()) {
			// Online path: is_offline is recorded as false before the task starts, and the task
			// receives site, user, password in that order.
			SharedPreferences pre = this.getSharedPreferences("userInfo", MODE_PRIVATE);
			SharedPreferences.Editor edit = pre.edit();
			edit.putBoolean("is_offline", false);
			edit.commit();
			LoginAsyncTask loginAsyncTask = new LoginAsyncTask(this);
			loginAsyncTask.execute(siteCode, userName, passWord);
		} else {
			offLineLogin(siteCode, userName, passWord);
		}
	}

	/**
	 * 进行离线登录操作
	 * 
	 * @param siteCode
	 * @param userName
	 * @param passWord
	 */
	private void offLineLogin(String siteCode, String userName, String passWord) {
		// The query parameters below must follow the placeholder order: employee code, then site
		// name, then password.
		String sql = "select * from tab_user where empCode = ? and siteName = ? and barPassword = ?";
		List<User> list = new TabUserDao(this).rawQuery(sql, new String[] { userName, siteCode, passWord });
		if (list != null && list.size() > 0) {
			SharedPreferences pre = this.getSharedPreferences("userInfo", MODE_PRIVATE);
			SharedPreferences.Editor edit = pre.edit();
			edit.putBoolean("is_offline", true);
			edit.commit();
			// On an offline match the task is still started, but the home screen opens and this
			// activity finishes right away without waiting for its callback.
			LoginAsyncTask loginAsyncTask = new LoginAsyncTask(this);
			loginAsyncTask.execute(siteCode, userName, passWord);
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		} else {
			ToastUtils.show(this, "当前用户未登录过!");
			loginButton.setEnabled(true);
		}
	}

	/**
	 * 登录之后的回调方法
	 * 
	 * @param message
	 */
	public void onPostExecuteCallBack(Message<?> message) {
		// Re-enabled first so that every outcome below, the null case included, leaves the button
		// usable.
		loginButton.setEnabled(true);
		if (message == null) {
			ToastUtils.show(this, "网络异常");
			return;
		}
		// Status 3 shows a wrong-credentials toast, 8 starts the update flow, and 100 opens the
		// home screen. Any other value shows the server message if it has one.
		int stauts = message.getStauts();
		if (stauts == 3) {
			ToastUtils.show(this, "用户名或密码错误");
		} else if (stauts == 8) {
			UpdateManager upManager = new UpdateManager(this);
			// For status 8 the payload must be a CheckVersion, whose URL is handed to
			// UpdateManager before the notice dialog shows.
			CheckVersion cv = (CheckVersion) message.getData();
			String apkUrl = cv.getUrl();
			Logs.i(getClass(), " apkUrl ===" + apkUrl);
			upManager.setApkUrl(apkUrl);
			upManager.showNoticeDialog();
		} else if (stauts == 100) {
			String successMsg = message.getMsg();
			if (!StringUtils.isStrEmpty(successMsg)) {
				ToastUtils.show(this, successMsg);
			}
			// 进入菜单选择界面
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		} else {
			String failMsg = message.getMsg();
			if (!StringUtils.isStrEmpty(failMsg)) {
				ToastUtils.show(this, failMsg);
			}
		}
	}

	/**
	 * 
	 * 作用：显示进度对话框
	 */
	public void showDialog(String msg) {
		// The dialog is created lazily on first use; getDialog also stores it in the field.
		if (dialog == null) {
			dialog = getDialog();
		}
		dialog.setMessage(msg);
		// Showing is skipped while the activity is finishing or the dialog is already visible.
		if (!isFinishing() && dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * 
	 * 作用：隐藏进度对话框
	 */
	public void hideDialog() {
		if (!isFinishing() && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 
	 * 作用：初始化进度对话框
	 */
	private ProgressDialog getDialog() {
		dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); // 设置进度条的形式为圆形转动的进度条
		dialog.setTitle("提示"); // 设置标题
		dialog.setIcon(android.R.drawable.ic_dialog_map);// 图标

		dialog.setIndeterminate(false);// 是否模糊
		// Back can cancel the dialog, but touching outside it cannot.
		dialog.setCancelable(true);// 是否点击退回取消
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 输入框输入特殊字符限制 第一个参数是当前界面一个EditText对象 第二个是限制位数
	 */
	public static void setEditTextInhibitInputSpeChat(EditText editText, int nums) {
		// A regex character class of ASCII and full-width punctuation. Any one of these characters
		// in the inserted text rejects the whole insertion.
		String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				Pattern pattern = Pattern.compile(speChat);
				Matcher matcher = pattern.matcher(source.toString());
				// Returning null accepts the insertion unchanged. Returning "" drops the whole
				// inserted chunk when it contains a listed character or is exactly one space.
				if (!matcher.find() && !source.equals(" ")) {
					return null;
				} else {
					return "";
				}
			}
		};
		// The length filter runs after the character filter and caps the field at nums characters.
		editText.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(nums) });
	}
}
