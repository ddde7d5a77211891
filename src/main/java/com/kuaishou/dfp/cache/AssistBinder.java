package com.kuaishou.dfp.cache;

import com.kuaishou.dfp.AssistInterfaceStub;

/**
 * DfpAssistService's binder: available once the assist process's start task has run.
 */
public class AssistBinder extends AssistInterfaceStub {
    public static volatile boolean ready;

    @Override
    public boolean isAvailable() {
        return ready;
    }
}
