package sys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 后台下载 APK 到应用目录，下载完成后打开安装
 */
public class DownloadFile {
	Activity _activity;
	String _fileName;

	public DownloadFile(Activity activity, String fileName) {
		_activity = activity;
		_fileName = fileName;
	}

	public void downLoadFile(final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(6000);
					conn.setReadTimeout(6000);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						Log.i("LF", "下载失败:" + url);
						return;
					}
					final File file = new File(_activity.getFilesDir(), _fileName);
					InputStream is = conn.getInputStream();
					OutputStream os = new FileOutputStream(file);
					byte[] bs = new byte[1024];
					int len;
					while ((len = is.read(bs)) != -1) {
						os.write(bs, 0, len);
					}
					os.close();
					is.close();
					_activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");
							_activity.startActivity(intent);
						}
					});
				} catch (Exception e) {
					Log.i("LF", "下载失败:" + e.getMessage());
				}
			}
		}.start();
	}
}
