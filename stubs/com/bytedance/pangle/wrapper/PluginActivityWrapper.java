// Stand-in for the Pangle plugin wrapper (com.bytedance.pangle): not served here; an activity that wraps the real one.
package com.bytedance.pangle.wrapper;

import android.app.Activity;
import android.content.Context;

public class PluginActivityWrapper extends Activity {
    public Context mOriginActivity;
}
