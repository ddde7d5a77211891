package com.kwai.common;

public interface AllInExitListener {
    /**
     * 4001: the game should exit; 4002: the player stays.
     */
    void onExit(int code);
}
