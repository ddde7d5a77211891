package com.kwai.chat.sdk;

import android.os.Build;

import java.util.Locale;

/**
 * The common client fields sent in Basic.Register (ZtCommonInfo). Nothing sets them, so they are
 * read from the device; what the device cannot tell (user, location, client IP) stays empty.
 */
public class IMZtCommonInfo {

    public String getAppVer() {
        return "";
    }

    public String getC() {
        return "";
    }

    public long getClientIp() {
        return 0;
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getDid() {
        return "";
    }

    public String getKpf() {
        return "ANDROID_PHONE";
    }

    public String getKpn() {
        return "";
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getLat() {
        return "";
    }

    public String getLon() {
        return "";
    }

    public String getMod() {
        return Build.MANUFACTURER + "(" + Build.MODEL + ")";
    }

    public String getNet() {
        return "";
    }

    public String getSys() {
        return "ANDROID_" + Build.VERSION.RELEASE;
    }

    public long getUid() {
        return 0;
    }

    public String getVer() {
        return "";
    }
}
