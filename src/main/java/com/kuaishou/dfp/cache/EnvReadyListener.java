/*
 * Registered by prepareEnvCheck; onReady calls startReport on the singleton rather than on the
 * stored manager.
 */
package com.kuaishou.dfp.cache;

import com.kuaishou.dfp.env.EnvCallback;

class EnvReadyListener implements EnvCallback
{
    final DfpManager manager;

    EnvReadyListener(DfpManager manager){
        this.manager = manager;
    }

    @Override
    public void onReady() {
        DfpManager.getInstance().startReport();
    }
}
