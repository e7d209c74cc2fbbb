package sys;

import android.app.Activity;

public class ExitApplication {
	private static ExitApplication instance;

	public static ExitApplication getInstance() {
		if (instance == null)
			instance = new ExitApplication();
		return instance;
	}

	// 关闭本应用的所有界面
	public void exit(Activity activity) {
		activity.finishAffinity();
	}
}
