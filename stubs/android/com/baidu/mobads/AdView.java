// Stand-in for Baidu mobads' AdView (an ad service, not rebuilt): takes the app's ids and shows no ads.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
	public static void setAppSid(Context context, String appSid) {
	}

	public static void setAppSec(Context context, String appSec) {
	}
}
