/*
 * Stand-in for Unity's UnityPlayer, which the game engine hands in at run time and which is not
 * rebuilt here. It forwards each message to android.util.Log, tagged with the game object's name.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(gameObject, methodName + ": " + message);
    }
}
