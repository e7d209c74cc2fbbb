/*
 * Activity base on the Baidu statistics activity; StartBaiduAd sets the ad app id and secret, and
 * the other hooks are empty or only call the superclass.
 */
package sys;

import android.os.Bundle;

import com.baidu.mobads.AdView;
import com.baidu.mobstat.StatActivity;

public class LFAdActivity extends StatActivity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void isWandoujia() {
	}

	// 百度
	protected void StartBaiduAd() {
		AdView.setAppSid(LFAdActivity.this, "YOUR_BAIDU_APP_SID");
		AdView.setAppSec(LFAdActivity.this, "YOUR_BAIDU_APP_SEC");
	}

	protected void StatAdbanner() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
