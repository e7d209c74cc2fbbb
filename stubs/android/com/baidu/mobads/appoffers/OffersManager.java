// Stand-in for Baidu mobads' offer wall (an ad service, not rebuilt): shows only that it was asked for.
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.widget.Toast;

public class OffersManager {
	public static void showOffers(Context context) {
		Toast.makeText(context, "OffersManager.showOffers", Toast.LENGTH_SHORT).show();
	}
}
