/*
 * Builds its layout in code: a vertical root holding the title, the description and a button row.
 * Setters return this so calls can be chained. setTextScrollable can later move the description
 * into a ScrollView.
 */
package com.kwai.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A title, a text and two buttons; built in code. Each button runs its listener and then closes
 * the dialog (so what the listener posts on the button's view still runs).
 */
public class RemindDialog extends Dialog {
    private final TextView mTitle;
    private final TextView mDesc;
    /**
     * Created at once but attached only when setTextScrollable(true) moves the description into
     * it.
     */
    private final ScrollView mScroll;
    private final Button mPositive;
    private final Button mNegative;
    /**
     * Optional; when it is null, the button still dismisses the dialog.
     */
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public RemindDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(activity);
        mDesc = new TextView(activity);
        mScroll = new ScrollView(activity);
        mPositive = new Button(activity);
        mNegative = new Button(activity);
        root.addView(mTitle);
        root.addView(mDesc);
        LinearLayout buttons = new LinearLayout(activity);
        // Added first, so the negative button sits to the left of the positive one in the
        // horizontal row.
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        root.addView(buttons);
        setContentView(root);
        mPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v);
                }
                dismiss();
            }
        });
        mNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public RemindDialog setTitleText(String title) {
        mTitle.setText(title);
        return this;
    }

    public RemindDialog setDescText(CharSequence desc) {
        mDesc.setText(desc);
        return this;
    }

    public RemindDialog setPositiveText(String text) {
        mPositive.setText(text);
        return this;
    }

    public RemindDialog setNegativeText(String text) {
        mNegative.setText(text);
        return this;
    }

    /**
     * Stops both back-press and outside-touch dismissal, leaving the buttons or an explicit
     * dismiss call to close the dialog.
     */
    public RemindDialog dialogNotCancelable() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return this;
    }

    /**
     * A long text scrolls inside the dialog instead of growing it.
     */
    public RemindDialog setTextScrollable(boolean scrollable) {
        // Null once the description already sits in the ScrollView, so a second call changes
        // nothing.
        LinearLayout root = mDesc.getParent() instanceof LinearLayout
                ? (LinearLayout) mDesc.getParent() : null;
        // Passing false does nothing; the text is never moved back out.
        if (scrollable && root != null) {
            // Reinserting at the old index keeps the description between the title and the
            // buttons, at index 1.
            int index = root.indexOfChild(mDesc);
            root.removeView(mDesc);
            mScroll.addView(mDesc);
            root.addView(mScroll, index);
        }
        return this;
    }

    public RemindDialog setPositiveListener(View.OnClickListener listener) {
        // Can be replaced at any time, since the click handler reads the field when the button is
        // clicked.
        mPositiveListener = listener;
        return this;
    }

    public RemindDialog setNegativeListener(View.OnClickListener listener) {
        mNegativeListener = listener;
        return this;
    }
}
