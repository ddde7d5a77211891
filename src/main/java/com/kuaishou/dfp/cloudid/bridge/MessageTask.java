package com.kuaishou.dfp.cloudid.bridge;

import java.util.ArrayList;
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
        // A snapshot of the list is iterated, so adding or removing callbacks during delivery
        // does not disturb the loop.
        List<DfpBridgeCallBack> callbacks = new ArrayList<DfpBridgeCallBack>(owner.manager.callbacks);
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
