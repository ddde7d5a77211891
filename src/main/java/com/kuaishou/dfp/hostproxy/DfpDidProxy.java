package com.kuaishou.dfp.hostproxy;

/**
 * The host's hook that receives each did the SDK saves.
 */
public interface DfpDidProxy {
    void onDid(String did);
}
