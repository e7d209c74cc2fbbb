package lf.toop.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends PostServerCase {
	/** Https URLs the app opened; here they reach the stand-in as plain http, through the same proxy. */
	static final List<String> https = new CopyOnWriteArrayList<>();
	MainActivity activity;

	static {
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				https.add(url.toString());
				return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
			}
		});
	}

	/** Opens the grid menu with its button and clicks the item with that word, which closes the menu. */
	void click(String word) {
		activity = start();
		activity.butBaidu_Click(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.gridManu);
		assertEquals(8, grid.getAdapter().getCount());
		for (int i = 0; i < 8; i++)
			if (word.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("ItemText")))
				grid.performItemClick(null, i, i);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aboutShowsTitleVersionAndAuthor() {
		click("关于");
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message, message.startsWith("名称:糗事笑话\n版本: 1.0\n作者: 示例作者"));
	}

	@Test
	public void appNotInstalledIsDownloadedAndHandedToTheInstaller() throws Exception {
		new File(data, "apps").mkdir();
		Files.write(new File(data, "apps/wubi.apk").toPath(), "apk".getBytes());
		click("五笔反查");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		File apk = new File(activity.getFilesDir(), "wubi.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("apk", new String(Files.readAllBytes(apk.toPath())));
		assertTrue(https.contains("https://downloads.example/apps/wubi.apk"));
	}

	@Test
	public void failedDownloadStartsNothing() throws Exception {
		click("快件查询");
		settle();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void shopItemOpensItsPage() {
		click("9.9元包邮");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://r.m.taobao.com/m3?p=YOUR_TAOBAO_PID_1&c=1043"), view.getData());
	}

	@Test
	public void shareItemSharesTheApp() {
		click("分享");
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("吐槽、内涵、美女福利、夫妻、冷笑话、糗事、屌丝、恶搞 http://downloads.example/apps/booksound/Easy.apk",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("http://downloads.example/apps/booksound/Easy.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void moreReachesTheOfferWall() {
		click("更多");
		assertEquals("OffersManager.showOffers", ShadowToast.getTextOfLatestToast());
	}
}
