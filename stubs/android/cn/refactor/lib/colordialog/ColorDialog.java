/*
 * Stand-in for the unserved ColorDialog library (cn.refactor.lib.colordialog.ColorDialog).
 * Why: no registry here serves the library. A small working dialog built on AlertDialog: title,
 * content text, and a positive and a negative button whose listeners get this dialog.
 */
package cn.refactor.lib.colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ColorDialog extends AlertDialog {

	public interface OnPositiveListener {
		void onClick(ColorDialog dialog);
	}

	public interface OnNegativeListener {
		void onClick(ColorDialog dialog);
	}

	public ColorDialog(Context context) {
		super(context);
	}

	public ColorDialog setContentText(CharSequence text) {
		setMessage(text);
		return this;
	}

	public ColorDialog setPositiveListener(CharSequence text, final OnPositiveListener listener) {
		setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(ColorDialog.this);
				}
			}
		});
		return this;
	}

	public ColorDialog setNegativeListener(CharSequence text, final OnNegativeListener listener) {
		setButton(BUTTON_NEGATIVE, text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(ColorDialog.this);
				}
			}
		});
		return this;
	}
}
