/*
 * Shows one two-button alert at a time, held in a static field that the next showDialog or
 * dialogDismiss closes first.
 */
package com.ixnevio.gamecenter.utl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 两个按钮的提示框；同一时间只显示一个
 */
public class DialogManager {
	private static AlertDialog dialog;

	public static void showDialog(Context context, String title, String msg, String btn1,
			View.OnClickListener listener1, String btn2, View.OnClickListener listener2) {
		dialogDismiss();
		dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(btn1, null).setNegativeButton(btn2, null).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Listeners are attached to the button views after show(), when getButton can return them,
		// so a click runs the listener without closing the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(listener1);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(listener2);
	}

	public static void dialogDismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
