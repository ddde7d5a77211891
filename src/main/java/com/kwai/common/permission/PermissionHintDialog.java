package com.kwai.common.permission;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Tells the player why the permissions being asked for are needed.
 */
public class PermissionHintDialog extends Dialog {
    private final TextView mDesc;

    public PermissionHintDialog(Activity activity) {
        super(activity);
        mDesc = new TextView(activity);
        setContentView(mDesc);
    }

    public PermissionHintDialog setDescText(String text) {
        mDesc.setText(text);
        return this;
    }
}
