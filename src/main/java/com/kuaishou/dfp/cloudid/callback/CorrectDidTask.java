/*
 * Worker-thread step of CorrectCallBack: it passes the corrected did, its tag parsed as an int and
 * source "12" to the caller's ResponseDidCallback, then sends "new_did" over the bridge; a
 * non-numeric tag makes parseInt throw before the send.
 */
package com.kuaishou.dfp.cloudid.callback;

import com.kuaishou.dfp.cloudid.bridge.BridgeManager;
import com.kuaishou.dfp.util.task.BaseTask;

class CorrectDidTask extends BaseTask {
    final CorrectCallBack owner;
    final String did;
    final String didTag;

    CorrectDidTask(CorrectCallBack owner, String did, String didTag) {
        this.owner = owner;
        this.did = did;
        this.didTag = didTag;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onGetDid(did, Integer.parseInt(didTag), "12");
            BridgeManager.getInstance().send("new_did");
        }
    }
}
