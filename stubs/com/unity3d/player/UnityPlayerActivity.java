// Stand-in for Unity's UnityPlayerActivity: no engine, a plain Activity. Unity supplies the real one.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
