package com.ixnevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Other apps on the device, each with an activity that takes shares (ACTION_SEND) of one type, as such apps do. */
public class ShareTargets {

	public static void install(Application app, String pkg, String mimeType) throws Exception {
		PackageManager packages = app.getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(packages).installPackage(info);
		ComponentName component = new ComponentName(pkg, pkg + ".ShareActivity");
		shadowOf(packages).addActivityIfNotPresent(component);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType(mimeType);
		shadowOf(packages).addIntentFilterForActivity(component, filter);
	}
}
