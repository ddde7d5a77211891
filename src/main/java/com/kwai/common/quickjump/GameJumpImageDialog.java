package com.kwai.common.quickjump;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * The quick-jump picture; a click on it (when a listener is set) starts the jump.
 */
public class GameJumpImageDialog extends Dialog {
    private final ImageView mImage;

    public GameJumpImageDialog(Activity activity) {
        super(activity);
        mImage = new ImageView(activity);
        setContentView(mImage);
    }

    public void setBitmap(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }

    public void setClickListener(View.OnClickListener listener) {
        mImage.setOnClickListener(listener);
    }
}
