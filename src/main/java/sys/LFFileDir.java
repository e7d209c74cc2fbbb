/*
 * File helpers for external storage state and for deleting files. One pass removes plain files in
 * a directory last modified more than three days ago, and a recursive pass deletes a file or a
 * whole directory tree. Directories are emptied depth first, so each one is deleted only after its
 * children.
 */
package sys;

import android.os.Environment;

import java.io.File;
import java.sql.Date;
import java.util.Calendar;

public class LFFileDir {
	public Boolean isSdcard() {
		Boolean isSdcard;
		String status = Environment.getExternalStorageState();
		// Only the mounted state counts; read-only and every other state give false.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			isSdcard = true;
		} else {
			isSdcard = false;
		}
		return isSdcard;
	}

	/**
	 * 删除过期的文件
	 * 
	 * @param dir
	 */
	public static void DeleteTempFile(String dir) {
		// Any exception, including the one from iterating a null listing when dir is missing or
		// unreadable, is swallowed, and the call just returns.
		try {
			File file = new File(dir);
			File[] childFile = file.listFiles();
			for (File f : childFile) {
				// Subdirectories are skipped; only plain files directly inside dir are checked.
				if (f.isFile()) {
					Date date = new Date(f.lastModified()); // 获取该文件最后一次修改的时间
					Calendar ca = Calendar.getInstance(); // 获取Calendar实例
					ca.setTime(date); // 设置时间为上次修改的时间
					// Example: a file last modified at noon on the 1st expires at noon on the 4th
					// and is deleted by any later run.
					ca.add(Calendar.DAY_OF_MONTH, 3); // 最后一次修改的时间加上该值，也就是文件最后有效期
					Calendar can = Calendar.getInstance(); // 获取当前时间的Calendar实例
					if (ca.getTimeInMillis() < can.getTimeInMillis()) { // 如果有效期比当前时间小就会清楚
						f.delete();
					}
				}
			}
		} catch (Exception io) {
		}
	}

	/**
	 * 删除文件或文件夹 dir:路径
	 */
	public static void RecursionDeleteFile(String dir) {
		File file = new File(dir);
		RecursionDeleteFile(file);
	}

	/**
	 * 递归删除文件或文件夹
	 * 
	 * @param fileDir
	 */
	public static void RecursionDeleteFile(File fileDir) {
		if (fileDir.isFile()) {
			fileDir.delete();
			return;
		}
		if (fileDir.isDirectory()) {
			File[] childFileList = fileDir.listFiles();
			// A null listing and an empty directory both lead to deleting the directory directly.
			if (childFileList == null || childFileList.length == 0) {
				fileDir.delete();
				return;
			}
			for (File childFile : childFileList) {
				RecursionDeleteFile(childFile);
			}
			fileDir.delete(); // 如果文件夹里面没有文件了,则删除文件夹
		}
	}
}
