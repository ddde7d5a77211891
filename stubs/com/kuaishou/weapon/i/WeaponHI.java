// Stand-in for the Weapon security engine (the maker's own SDK, native, not here). It keeps what
// the app gives it, the init params and the privacy switch, and does no checks.
package com.kuaishou.weapon.i;

import android.content.Context;

import com.kuaishou.weapon.IWeaponInitParams;

public class WeaponHI {
    public static volatile IWeaponInitParams params;
    public static volatile boolean ps;

    public static void init(Context context, IWeaponInitParams initParams, Object listener) {
        params = initParams;
    }

    public static void setPS(boolean privacySwitch) {
        ps = privacySwitch;
    }
}
