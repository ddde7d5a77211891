/*
 * Looks up resource ids by name in the app's own package. Each public method fixes the resource
 * type and passes it to one shared lookup.
 */
package com.ixnevio.gamecenter.utl;

import android.content.Context;

/**
 * 按名称查找应用包内的资源 id
 */
public class ResourceUtils {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getStringId(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// Resources.getIdentifier returns 0 when no resource has that name and type, so callers
		// need to check for 0 before using the id.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
