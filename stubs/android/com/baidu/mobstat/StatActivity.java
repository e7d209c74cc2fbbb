// Stand-in for Baidu mobstat's StatActivity (a statistics service, not rebuilt): a plain Activity.
package com.baidu.mobstat;

import android.app.Activity;

public class StatActivity extends Activity {
}
