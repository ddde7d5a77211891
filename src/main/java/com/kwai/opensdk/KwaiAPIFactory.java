/*
 * Reads the app id from the global kwai_app_id property, with "" as the fallback.
 */
package com.kwai.opensdk;

import com.kwai.common.GlobalData;

public class KwaiAPIFactory {
    public static String getAppId() {
        return GlobalData.getPropertieByKey("kwai_app_id", "");
    }
}
