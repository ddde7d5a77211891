/*
 * Live-stream controls whose bodies are empty, so every call returns at once; getInstance creates
 * a fresh object each time.
 */
package com.ixnevio.gamecenter;

public class KuaishouLive extends BaseMainActivity {

    public static KuaishouLive getInstance(){
        return new KuaishouLive();
    }

    public void closeMicrophone() {
    }

    public void openMicrophone() {
    }

    public void pauseLive(){
    }

    public void resumeLive() {
    }

    public void startLive() {
    }


    public void stopLive(){
    }

}
