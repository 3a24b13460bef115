/*
 * Builds a loading dialog in code: a rounded, translucent black panel holding a spinner above a
 * line of white text, sized in dp through the private dp helper. createLoadingDialog shows the
 * dialog before returning it, so the caller keeps the Dialog to pass to closeDialog later.
 */
package com.bralaren.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class WeiboDialogUtils {

	/**
	 * 建好并显示加载对话框（返回键可关，点外面不关）
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		int pad = dp(context, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		// 0xCC000000 is black at about 80% opacity.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(dp(context, 8));
		layout.setBackground(bg);

		ProgressBar progressBar = new ProgressBar(context);
		// The spinner is fixed at 48 by 48 dp; the text below it wraps its content, with a 10 dp
		// gap.
		layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));

		TextView tipText = new TextView(context);
		tipText.setText(msg);
		tipText.setTextColor(Color.WHITE);
		tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tipText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.topMargin = dp(context, 10);
		layout.addView(tipText, textParams);

		Dialog loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(layout);
		// The back key cancels the dialog, but a touch outside it does not.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		Window window = loadingDialog.getWindow();
		if (window != null) {
			// A transparent window background lets the rounded panel show instead of the default
			// dialog frame.
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 关闭对话框
	 */
	public static void closeDialog(Dialog mDialogUtils) {
		// A null or already dismissed dialog is ignored, so closeDialog can be called more than
		// once.
		if (mDialogUtils != null && mDialogUtils.isShowing()) {
			mDialogUtils.dismiss();
		}
	}

	private static int dp(Context context, int dp) {
		// Converts dp to pixels by the display density and truncates the result: 20 dp at density
		// 2.0 gives 40 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
}
