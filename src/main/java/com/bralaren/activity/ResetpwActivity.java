/*
 * Lets the user change the password. reset checks the three fields and starts ResetpwAsyncTask
 * with the old and new password, and the task's result comes back through onPostExecuteCallBack.
 * There the result's message is shown as a toast, and status 4 ends the session through the
 * application object and closes the screen.
 */
package com.bralaren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bralaren.activity.heimao.R;
import com.bralaren.application.BaseApplication;
import com.bralaren.asynctask.ResetpwAsyncTask;
import com.bralaren.entity.Message;
import com.bralaren.util.StringUtils;
import com.bralaren.util.ToastUtils;

/** 修改密码界面
 */
public class ResetpwActivity extends ItemBaseActivity
{
	private TextView title_name;
	private ImageButton title_back;
	private EditText oldPW, newPW, newAgainPW;//旧密码，新密码，新密码输入第二次
	private Button sure;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.resetpw);
		
		findViews();
	}

	@Override
	protected String getBillCode()
	{
		// No bill code belongs to this screen, so null is returned.
		return null;
	}
	
	private void findViews()
	{
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("修改密码");
		title_back = (ImageButton) findViewById(R.id.title_back);
		title_back.setOnClickListener(viewClick);
		title_state = (TextView) findViewById(R.id.title_state);
		
		oldPW = (EditText) findViewById(R.id.resetpw_old);
		newPW = (EditText) findViewById(R.id.resetpw_new);
		newAgainPW = (EditText) findViewById(R.id.resetpw_newagain);
		
		sure = (Button) findViewById(R.id.resetpw_sure);
		sure.setOnClickListener(viewClick);
	}

	View.OnClickListener viewClick = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.title_back:
				ResetpwActivity.this.finish();
				break;
			case R.id.resetpw_sure:
				reset();
				break;
			default:
				break;
			}
		}
		
	};

	@Override
	public void onPostExecuteCallBack(Message<?> result)
	{
		// A null result shows nothing and leaves the screen open.
		if (result==null) {return;}
		String msg = result.getMsg();
		if (!StringUtils.isStrEmpty(msg))
		{
			ToastUtils.show(ResetpwActivity.this, msg);
		}
		//返回4需手动重新登录
		if (result.getStauts()==4)
		{
			// The application's cancle is given this activity before finish runs, so it still gets
			// an open activity.
			BaseApplication _app=(BaseApplication) getApplication();
			_app.cancle(ResetpwActivity.this);
			finish();
		}
	}
	
	/**
	 * 执行重置密码
	 */
	private void reset()
	{
		String _old = oldPW.getText().toString();
		String _new = newPW.getText().toString();
		String _newAgain = newAgainPW.getText().toString();
		// All three fields must be non-empty before the two new entries are compared; an empty
		// field shows the fill-in toast, a mismatch shows the mismatch toast, and either case
		// returns before any task starts.
		if (!StringUtils.isStrEmpty(_old)&&!StringUtils.isStrEmpty(_new)&&!StringUtils.isStrEmpty(_newAgain))
		{
			if (!_new.equals(_newAgain))
			{
				ToastUtils.show(ResetpwActivity.this, "新密码两次输入不一致");
				return;
			}
		}else
		{
			ToastUtils.show(ResetpwActivity.this, "请完整填写信息");
			return;
		}
		//跳转重置密码异步
		opType = 5;
		// Only the old and new password go to the task; the repeated entry serves only the check
		// above.
		new ResetpwAsyncTask(ResetpwActivity.this,opType).execute(_old,_new);
	}

}
