/*
 * Checks whether another app package is present and launches it through the package manager's
 * launch intent. Presence is judged only by whether the package's data directory exists under
 * /data/data. The private variants add an install-from-file fallback and a version check that
 * returns one of the three status codes.
 */
package sys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;
import java.util.List;

public class IsSetupApplication {
	Context _context;

	private static final int INSTALLED = 1; // 已安装

	private static final int NOTINSTALL = 0; // 未安装

	private static final int OLDVERSION = 2; // 安装过旧版本

	public IsSetupApplication(Context context) {
		_context = context;
	}

	/*
	 * 通过数据目录是否存在判断是否已安装
	 */
	public boolean isInstallByread(String packageName) {
		// True only when the directory /data/data/ followed by the package name exists.
		return new File("/data/data/" + packageName).exists();
	}

	// 启动这个APP
	public void launchApp(String packageName) {
		// Does nothing when the directory is missing or the package has no launch intent.
		if (isInstallByread(packageName)) {
			Intent localIntent = _context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (localIntent != null)
				_context.startActivity(localIntent);
		}
	}

	//没用到
	private void launchApp(String packageName, String appPath) {
		if (isInstallByread(packageName)) {
			Intent localIntent = _context.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			if (localIntent != null)
				_context.startActivity(localIntent);
		} else {
			Intent intent = new Intent();
			// The package archive MIME type makes the system treat the file as an app to install.
			intent.setDataAndType(Uri.fromFile(new File(appPath)),
					"application/vnd.android.package-archive");
			_context.startActivity(intent);
		}
	}

	// 未用到
	private int isInstallByread(String packageName, int versionCode) {
		// Stays NOTINSTALL when the directory is missing or no installed package has this name; a
		// match gives INSTALLED when its versionCode is at least the one requested (installed 3,
		// requested 2) and OLDVERSION otherwise (installed 1, requested 2).
		int appStatus = NOTINSTALL;
		if (new File("/data/data/" + packageName).exists()) {
			List<PackageInfo> pinfo = _context.getPackageManager()
					.getInstalledPackages(0);
			for (int i = 0; i < pinfo.size(); i++) {
				if (packageName.equals(pinfo.get(i).packageName)) {
					if (pinfo.get(i).versionCode >= versionCode) {
						appStatus = INSTALLED;
					} else {
						appStatus = OLDVERSION;
					}
					break;
				}
			}
		}

		return appStatus;
	}

}
