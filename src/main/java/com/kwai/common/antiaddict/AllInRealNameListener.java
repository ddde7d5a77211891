package com.kwai.common.antiaddict;

public interface AllInRealNameListener {
    /**
     * @param code 0 when the player is certified
     */
    void onResult(int code, String msg, AddictionInfo info);
}
