package com.kuaishou.dfp.hostproxy;

/**
 * Gives the host's own (old) device id.
 */
public interface DfpODidProxy {
    String getODid();
}
