// Stand-in for Unity's UnityPlayer: UnitySendMessage logs the message that would reach the game.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Real Unity calls the method on the named GameObject instead.
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
