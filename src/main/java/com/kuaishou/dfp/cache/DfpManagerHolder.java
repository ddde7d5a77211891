/*
 * Holds the single DfpManager, created when this holder class is first used.
 */
package com.kuaishou.dfp.cache;

class DfpManagerHolder {
    static final DfpManager instance = new DfpManager();
}
