/* Stand-in for Unity's UnityPlayer (the Unity engine is not available here): only the members this SDK calls. */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Java side of a Unity game as the SDK's Unity bridge sees it: the game's Activity and the
 * message channel to the C# scripts. With no engine here, each message is kept in
 * {@link #sentMessages} and logged.
 */
public class UnityPlayer {

    private static final String TAG = "UnityPlayer";

    /** The Activity running the Unity game; the host sets it when the game Activity is created. */
    public static Activity currentActivity;

    /** Every message sent to the scripts, in order, as {gameObject, methodName, message}. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

    /** Sends {@code message} to method {@code methodName} of the scripts on GameObject {@code gameObject}. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        sentMessages.add(new String[]{gameObject, methodName, message});
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
    }
}
