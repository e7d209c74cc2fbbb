package ranslate.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LFHttpGet {
	/*
	 * GET 请求，返回内容文本；出错时返回 ""
	 */
	public static String WebGet(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] bs = new byte[1024];
			int len;
			while ((len = is.read(bs)) != -1) {
				bos.write(bs, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
