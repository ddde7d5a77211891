package com.kuaishou.dfp.cloudid.bridge;

import java.util.List;

class MessageTask implements Runnable {
    final BridgeStub owner;
    final String message;
    MessageTask(BridgeStub owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The live list is iterated. Adding or removing callbacks during delivery makes the
        // iterator throw outside the per-callback catch.
        List<DfpBridgeCallBack> callbacks = owner.manager.callbacks;
            for (DfpBridgeCallBack callback : callbacks) {
                try {
                    // A failing callback does not stop delivery to the rest.
                    callback.receiveMessage(message);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
    }
}
