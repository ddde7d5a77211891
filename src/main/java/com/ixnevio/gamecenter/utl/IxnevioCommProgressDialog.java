/*
 * Shows a centered, themed loading dialog whose image plays a frame animation. createDialog builds
 * the dialog, keeps it in a static field and sets its layout. onWindowFocusChanged starts the
 * animation once that field is set. setMessage looks up the text view and remembers it, and
 * setMessageColor acts only on the view that setMessage found, so call setMessage first.
 */
package com.ixnevio.gamecenter.utl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

public class IxnevioCommProgressDialog extends Dialog {

	private Context context = null;
	/**
	 * Holds the last dialog built by createDialog. onWindowFocusChanged does nothing until it is
	 * set.
	 */
	private static IxnevioCommProgressDialog commProgressDialog;
	/**
	 * Drawable resource for the loading image background. Zero keeps the background from the
	 * layout.
	 */
	private int anim = 0;
	private TextView tvMsg = null;

	public IxnevioCommProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public IxnevioCommProgressDialog(Context context, int theme, int anim) {
		super(context, theme);
		this.context = context;
		this.anim = anim;
	}

	public static IxnevioCommProgressDialog createDialog(Context context, int anim) {
		commProgressDialog = new IxnevioCommProgressDialog(context,
				ResourceUtils.getStyleId(context, "Ixnevio_CommProgressDialog"), anim);
		commProgressDialog.setContentView(ResourceUtils.getLayoutId(context,
				"ixnevio_progress_dialog"));
		commProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return commProgressDialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key stops the user from dismissing the dialog with it. Other keys get
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (commProgressDialog == null) {
			return;
		}
		ImageView loadingImageView = (ImageView) this
				.findViewById(ResourceUtils.getId(context, "ixnevio_iv_loading"));
		// The background is cast to AnimationDrawable, so whatever is there, from anim or from the
		// layout, must be a frame animation.
		if (this.anim != 0) {
			loadingImageView.setBackgroundResource(anim);
		}
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImageView
				.getBackground();
		animationDrawable.start();
	}

	public IxnevioCommProgressDialog setMessage(Context context, String msg) {
		tvMsg = (TextView) this.findViewById(ResourceUtils.getId(context,
				"ixnevio_tv_loading_msg"));

		// If the layout lacks the id, the lookup is null and the text is left unset instead of
		// failing.
		if (tvMsg != null) {
			tvMsg.setText(msg);
		}
		return this;
	}
	
	public IxnevioCommProgressDialog setMessageColor(int color){
		if(tvMsg != null){
			tvMsg.setTextColor(color);
		}
		
		return this;
	}
}
