package com.kuaishou.dfp;

import com.kuaishou.dfp.cache.AssistBinder;
import com.kuaishou.dfp.envdetect.EnvDetector;
import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.task.BaseTask;

/**
 * Start work of the assist process: checks the environment from there (report sent at once) and
 * then says the process is available.
 */
class AssistServiceTask extends BaseTask {
    private final DfpAssistService service;

    AssistServiceTask(DfpAssistService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            EnvDetector.detect(service.getApplicationContext(), false, true, true);
        } catch (Throwable t) {
            Logger.error(t);
        }
        AssistBinder.ready = true;
    }
}
