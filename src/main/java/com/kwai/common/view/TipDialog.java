/*
 * Builds a plain dialog in code: a vertical layout holding the title, the text and one button. The
 * constructor is private, so the static factory is the only way to get one, and it shows the
 * dialog before handing it back. Clicking the button first dismisses the dialog and only then
 * calls the given listener, if there is one.
 */
package com.kwai.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a text and one button; the button closes the dialog and then runs its listener.
 */
public class TipDialog extends Dialog {

    private TipDialog(Activity activity, String title, String desc, String buttonText, final View.OnClickListener listener) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        TextView descView = new TextView(activity);
        descView.setText(desc);
        Button button = new Button(activity);
        button.setText(buttonText);
        root.addView(titleView);
        root.addView(descView);
        root.addView(button);
        setContentView(root);
        // Dismiss comes first, so the listener runs with the dialog already closing. A null
        // listener just closes the dialog.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public static TipDialog showTipWithoutIcon(Activity activity, String title, String desc, String buttonText,
                                               View.OnClickListener listener) {
        // The caller gets a dialog that is already visible and can still dismiss it later.
        TipDialog dialog = new TipDialog(activity, title, desc, buttonText, listener);
        dialog.show();
        return dialog;
    }
}
