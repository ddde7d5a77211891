/*
 * A non-cancelable dialog, built in code, with a title and agree and disagree buttons; each button
 * only forwards its click to the listener set through setPrivacyClickListener.
 */
package com.kwai.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The oversea privacy consent: agree or leave.
 */
public class PrivacyDialog extends Dialog {
    /**
     * Stays null until it is set; clicks before then do nothing.
     */
    private PrivacyClickListener mListener;

    public interface PrivacyClickListener {
        void onPositiveClick();

        void onCancel();
    }

    public PrivacyDialog(Activity activity) {
        super(activity);
        // Back presses and touches outside the dialog do not close it, so the user has to pick a
        // button.
        setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText("Privacy Policy");
        Button agree = new Button(activity);
        agree.setText("Agree");
        Button cancel = new Button(activity);
        cancel.setText("Disagree");
        root.addView(text);
        root.addView(agree);
        root.addView(cancel);
        setContentView(root);
        // Neither button closes the dialog itself; the listener has to dismiss it.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    /**
     * Returns this so calls can be chained, for example new
     * PrivacyDialog(activity).setPrivacyClickListener(listener).show().
     */
    public PrivacyDialog setPrivacyClickListener(PrivacyClickListener listener) {
        mListener = listener;
        return this;
    }
}
