package com.kuaishou.dfp.hostproxy;

/**
 * The host's hook that receives the tag of each did the SDK saves.
 */
public interface DfpDidTagProxy {
    void onDidTag(String didTag);
}
