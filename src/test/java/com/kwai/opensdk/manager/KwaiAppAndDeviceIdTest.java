/*
 * Checks KwaiOauthManager's detection of an installed app and how IDUtil forms the device id. The
 * first test installs a package under PACKAGE_NAME_NEBULA with an api-level entry in its metadata
 * and an arbitrary signature. Detection, API support and the OAuth scheme then follow that
 * package, while validateApp still rejects it. The second test shows the device id made up for a
 * non-hex ANDROID_ID, kept until the all_in_sdk preferences are cleared, and then built from a hex
 * ANDROID_ID.
 */
package com.kwai.opensdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;

import com.kwai.baseapi.util.IDUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Kwai app detection (the signature check stays in force) and the device id's sources.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiAppAndDeviceIdTest {

    @Test
    public void anInstalledKwaiAppIsUsableOnlyWithItsApiLevelAndNeverPassesTheSignatureCheck() {
        Application app = RuntimeEnvironment.getApplication();
        // Before any install nothing is detected and getOauthScheme returns null.
        assertFalse(KwaiOauthManager.isKwaiAppInstalled(app));
        assertFalse(KwaiOauthManager.isKwaiAppSupportAPI(app));
        assertEquals(null, KwaiOauthManager.getOauthScheme());

        PackageInfo nebula = new PackageInfo();
        nebula.packageName = KwaiOauthManager.PACKAGE_NAME_NEBULA;
        // The signature is an arbitrary value, so validateApp must reject the package even though
        // the other checks accept it.
        nebula.signatures = new Signature[]{new Signature("0123abcd")};
        nebula.applicationInfo = new android.content.pm.ApplicationInfo();
        nebula.applicationInfo.packageName = nebula.packageName;
        nebula.applicationInfo.metaData = new Bundle();
        // With level 2 under this metadata key, isKwaiAppSupportAPI turns true.
        nebula.applicationInfo.metaData.putInt("com.kwai.opensdk.api.level", 2);
        shadowOf(app.getPackageManager()).installPackage(nebula);

        assertTrue(KwaiOauthManager.isKwaiAppInstalled(app));
        assertTrue(KwaiOauthManager.isKwaiAppSupportAPI(app));
        assertEquals(KwaiOauthManager.APP_SCHEME_NEBULA, KwaiOauthManager.getOauthScheme());
        assertFalse(KwaiOauthManager.validateApp(app));
    }

    @Test
    public void deviceIdComesFromAndroidIdOrIsMadeUpAndThenKept() {
        Application app = RuntimeEnvironment.getApplication();
        // For "not-hex" the id takes the form ANDROID_, sixteen hex digits, an underscore and
        // more.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "not-hex");
        String soft = IDUtil.getDeviceId(app);
        assertTrue(soft, soft.matches("ANDROID_[0-9a-f]{16}_.+"));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // A valid ANDROID_ID set later does not replace the id already given out.
        assertEquals(soft, IDUtil.getDeviceId(app));

        // Clearing all_in_sdk drops the kept id, so the next call builds it from the hex
        // ANDROID_ID.
        app.getSharedPreferences("all_in_sdk", 0).edit().clear().commit();
        assertEquals("ANDROID_0123456789abcdef", IDUtil.getDeviceId(app));
    }
}
