// Stand-in for Azeroth's upgrade checker (maker's library): records which SDKs run at which version.
package com.kwai.middleware.azeroth;

import java.util.HashMap;
import java.util.Map;

public class UpgradeChecker {
    private final Map<String, String> mVersions = new HashMap<>();

    public synchronized void register(String sdkName, String version) {
        mVersions.put(sdkName, version);
    }
}
