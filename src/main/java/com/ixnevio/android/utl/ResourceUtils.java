package com.ixnevio.android.utl;

/**
 * The same look-ups by name as com.ixnevio.gamecenter.utl.ResourceUtils, under the name
 * OnlineService imports.
 */
public class ResourceUtils extends com.ixnevio.gamecenter.utl.ResourceUtils {
}
