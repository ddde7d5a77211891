/*
 * Static shortcuts that pass a foreground-activity check to NotificationUtl and an MD5 signature
 * request to IXNEVIO_MD5.
 */
package com.ixnevio.android.utl;

import android.content.Context;

import com.ixnevio.gamecenter.utl.IXNEVIO_MD5;
import com.ixnevio.notification.NotificationUtl;

public class Util {

	public static boolean isTopActivity(Context context) {
		return NotificationUtl.IsTopActivity(context);
	}

	public static String md5(String content) {
		return IXNEVIO_MD5.sign(content);
	}
}
