package sys;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LfSys {

	public static void Toast(Context context, String text) {
		Toast(context, text, Gravity.NO_GRAVITY);
	}

	/*
	 * 任何线程都可调用，在主线程显示；gravity 为 NO_GRAVITY 时用默认位置
	 */
	public static void Toast(final Context context, final String text, final int gravity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
				if (gravity != Gravity.NO_GRAVITY)
					toast.setGravity(gravity, 0, 0);
				toast.show();
			}
		});
	}

	// 是否有可用网络
	public static boolean isNetwork(ConnectivityManager cManager) {
		NetworkInfo info = cManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/*
	 * 从 start(yyyy-MM-dd) 到今天之间的随机一天
	 */
	public static String randomYMD(String start) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long from = sdf.parse(start).getTime();
			long to = System.currentTimeMillis();
			return sdf.format(new Date(from + (long) (Math.random() * (to - from))));
		} catch (ParseException e) {
			return start;
		}
	}

	public static void MsgBox(Context context, String text) {
		new AlertDialog.Builder(context).setMessage(text)
				.setPositiveButton("确定", null).show();
	}
}
