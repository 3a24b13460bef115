/*
 * Base implementation of HttpRequestCallback whose three error callbacks post a message to a
 * Handler on the main looper. The handler shows the text as a short Toast using the stored
 * context, so these callbacks may be called from any thread. Subclasses must supply onSuccess,
 * while onFail and onEndDoNext default to doing nothing.
 */
package com.bralaren.asynctask.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.bralaren.entity.ErrorBean;

import java.util.List;

public abstract class AbsHttpCallback<E> implements HttpRequestCallback<E>
{
	public final static int SERVER_ERROR = 0;
	public final static int EXCEPTION = 1;
	public final static int BUSI_ERROR = 2;
	private Context context;
	
	/**
	 * Bound to the main looper, so toasts appear on the UI thread whichever thread posts the
	 * message. A message with a null obj shows nothing.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SERVER_ERROR:
					if(msg.obj != null){
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
					break;
				case EXCEPTION:
					if(msg.obj != null){
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
					break;
				case BUSI_ERROR:
					if (msg.obj != null)
					{
						Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	};
	
	public abstract void onSuccess(HttpFilter<E> data);
	
	public void onFail(List<ErrorBean> errors){};
	
	public AbsHttpCallback(Context context){
		this.context = context;
	}

	@Override
	public void onServerError(int errorno, String msg)
	{
		Message message = handler.obtainMessage();
		message.what = SERVER_ERROR;
		// The error number is appended directly to the text; for example, "timeout" and 500 give
		// "timeout500".
		message.obj = msg + errorno;
		handler.sendMessage(message);
	}

	@Override
	public void onException(int errorno, String msg)
	{
		Message message = handler.obtainMessage();
		message.what = EXCEPTION;
		message.obj = msg;
		handler.sendMessage(message);
	}

	@Override
	public void onBusiError(int errorno, String msg)
	{
			// Code 3 always replaces the server text with a fixed employee-code-or-password
			// message. Other codes keep msg and fall back to a generic label only when msg is
			// empty.
			switch (errorno)
			{
				case 3:
					msg = "员工码或密码错误:";
					break;
				default:
					if (TextUtils.isEmpty(msg))
					{
						msg = "业务错误:";	
					}
					break;
			}
		Message message = handler.obtainMessage();
		message.what = BUSI_ERROR;
		message.obj = msg;
		handler.sendMessage(message);
	}

	@Override
	public void onEndDoNext(){};
}
