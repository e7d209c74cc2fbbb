/*
 * Decodes an image file at reduced size: a bounds-only decode reads the width, the sample size is
 * that width divided by 250 with a floor of 1, and the second decode loads the subsampled bitmap,
 * or null is returned on failure.
 */
package sys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class LFImage {
	/*
	 * 按宽度约250像素缩小读取图片
	 */
	public static Bitmap ImgCompression(String srcPath) {
		int w = 0;
		int h = 0;
		try {
			BitmapFactory.Options newOpts = new BitmapFactory.Options();
			newOpts.inJustDecodeBounds = true;// 只读边,不读内容
			BitmapFactory.decodeFile(srcPath, newOpts);

			// 计算否需要缩放
			float hh = 250;
			// Example: a 1000 pixel wide image gives be = 4; a 200 pixel one gives 0, which is
			// raised to 1.
			int be = (int) (newOpts.outWidth / hh);
			if (be <= 0)
				be = 1;
			newOpts.inSampleSize = be;

			// 开始读入图片，此时把options.inJustDecodeBounds 设回false了
			newOpts.inJustDecodeBounds = false;
			Bitmap bit = BitmapFactory.decodeFile(srcPath, newOpts);
			w = bit.getWidth();
			h = bit.getHeight();
			return bit;
		} catch (OutOfMemoryError e) {
			// w and h are still 0 unless the error came after decoding.
			Log.d("LF", "w:" + w + "|h:" + h + "|" + e.getMessage());
		} catch (Exception e) {

		}
		return null;
	}

}
