/*
 * Lays a full-screen frame with a centred spinner over the activity's decor view. show builds the
 * frame and attaches it, and removeSelf detaches and hides it.
 */
package com.kwai.common.internal.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner laid over the activity while something loads; with blockTouch the game underneath
 * gets no touches until removeSelf.
 */
public class LoadingView extends FrameLayout {

    private LoadingView(Activity activity, boolean blockTouch) {
        super(activity);
        ProgressBar progress = new ProgressBar(activity);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A clickable frame takes the touches that reach it, so the views below get none. With
        // blockTouch false, touches pass through to the views below.
        setClickable(blockTouch);
    }

    public static LoadingView show(Activity activity, boolean blockTouch) {
        LoadingView view = new LoadingView(activity, blockTouch);
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        // MATCH_PARENT makes the frame cover the whole window, so the spinner centres on the
        // screen.
        root.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void removeSelf() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Also hides the view, so a caller still holding it sees it gone even when it had no
        // parent.
        setVisibility(View.GONE);
    }
}
