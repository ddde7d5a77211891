/*
 * Reads screen geometry: the display size in pixels, the system status bar height, and the
 * position of a view within its window.
 */
package com.ixnevio.gamecenter.utl;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtil {
	private final static String TAG = "ScreenUtil";

	/**
	 * 获取屏幕尺寸
	 * the two elements of return array 0,1 are screenWidth and screenHeitht
	 */
	public static int[] getScreentSize(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// The returned array holds width at index 0 and height at index 1, as reported by the
		// metrics of the default display.
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeitht = dm.heightPixels;  
		int[] array = { screenWidth, screenHeitht };
		return array;
	}

	// 获取通知栏高度
	public static int getStatubarHeight(Context context) {
		// Stays -1 when the platform exposes no status_bar_height dimension, so callers must treat
		// a negative value as unknown.
		int statusBarHeight = -1;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = context.getResources().getDimensionPixelSize(
					resourceId);
		}
		YKLog.getInstance().ykLog("StatubarHeight    height="+statusBarHeight);
		return statusBarHeight;

	}

	/**
	 * 获取控件在当前窗口内的坐标
	 * @param view
	 * @return 下标 0 为 x 坐标，1 为 y 坐标
	 */
	public static int[] getViewPosition(View view){  
		int location [] = new int[2] ;  
		  
		// The array is filled in place. Index 0 is x and index 1 is y, measured from the window
		// rather than the screen.
		view.getLocationInWindow(location); //获取在当前窗口内的绝对坐标  
		Log.e(TAG, "getlocation: X坐标-="+ location[0] + "y坐标" +" ===" +location[1]) ;  
		return location ;  
		}  
}
