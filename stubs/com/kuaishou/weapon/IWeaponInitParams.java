// Stand-in for the Weapon security SDK's init parameters (the maker's own SDK, not here): what the
// app hands the engine at init.
package com.kuaishou.weapon;

import android.location.Location;

import java.util.List;

public interface IWeaponInitParams {
    int getPS();

    String getHost();

    String getAppKey();

    String getSecKey();

    String getChannel();

    List<String> getInstalledPackages();

    String getMacAddress();

    String getAndroidID();

    String getImei();

    String[] getImeis();

    Location getLocation();

    String getDeviceId();

    String getProductName();

    String getUserId();

    boolean getPrivacySwitch();

    String getOaid();
}
