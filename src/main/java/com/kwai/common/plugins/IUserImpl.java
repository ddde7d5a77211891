package com.kwai.common.plugins;

/**
 * The channel's account plugin. A subclass names the calls it handles in {@link #methods}; the
 * others stay with AllIn.
 */
public abstract class IUserImpl {
    protected static String[] methods = new String[0];

    public boolean isMethodSupport(String methodName) {
        if (methods == null || methodName == null) {
            return false;
        }
        for (String method : methods) {
            if (methodName.equals(method)) {
                return true;
            }
        }
        return false;
    }

    public abstract void login();

    public abstract void logoff();
}
