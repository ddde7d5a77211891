/*
 * Stand-in for the Unity engine's player class (unity-classes.jar is not on Maven Central): the activity that
 * Unity runs in, and the message channel back to the game's scripts. Each message is kept and printed.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;

    /** every message sent to the game, as {gameObject, method, message} */
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (messages) {
            messages.add(new String[]{gameObject, method, message});
            messages.notifyAll();
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
