package lf.toop.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import lf.toop.data.EasyAdapter;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainListTest extends PostServerCase {
	static final long T2 = NOW - DAY, P1 = NOW - 2 * DAY;

	@Before
	public void writePosts() throws Exception {
		posts(post("t1", "older text", "", "", NOW - 3 * DAY, 1, 1),
				post("t2", "liked text", "", "", T2, 9, 0),
				post("p1", "new picture", "img/p1.png", "", P1, 2, 0),
				post("p2", "liked picture", "img/p2.png", "", NOW - 5 * DAY, 8, 1),
				post("s1", "a sound", "", "snd/s1.mp3", NOW - 4 * DAY, 3, 1),
				post("old", "before 2013-09-01", "", "", 1377900000000L, 0, 0));
		new File(data, "avatars").mkdir();
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", new File(data, "avatars/t2.png"));
		new File(data, "img").mkdir();
		ImageIO.write(new BufferedImage(1000, 500, BufferedImage.TYPE_INT_RGB), "png", new File(data, "img/p1.png"));
	}

	static View row(EasyAdapter adapter, int position) {
		return adapter.getView(position, null, null);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static List<String> texts(EasyAdapter adapter) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			texts.add(text(row(adapter, i), R.id.txtpostText));
		return texts;
	}

	static int drawableOf(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsHotTextPostsWithUserDateAndAvatar() throws Exception {
		MainActivity activity = start();
		EasyAdapter adapter = loaded(activity);
		assertEquals(List.of("liked text", "older text", "before 2013-09-01"), texts(adapter));
		View row = row(adapter, 0);
		assertEquals("ut2", text(row, R.id.txtUser));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(T2)), text(row, R.id.txtDate));
		assertEquals(View.GONE, row.findViewById(R.id.imgpostImage).getVisibility());
		assertEquals(40, shownWidth(adapter, 0, R.id.imgUser));
		View recycled = adapter.getView(1, row(adapter, 0), null);
		assertEquals(View.GONE, recycled.findViewById(R.id.imgUser).getVisibility());
	}

	@Test
	public void postsReachTheListOnlyWithItsNotification() throws Exception {
		EasyAdapter adapter = (EasyAdapter) ((ListView) start().findViewById(R.id.listData)).getAdapter();
		Thread.sleep(3000);
		assertEquals(0, adapter.getCount());
		waitFor(() -> adapter.getCount() == 3);
	}

	@Test
	public void laidOutRowsShowAvatarsDownloadedAfterThem() throws Exception {
		CountDownLatch laidOut = new CountDownLatch(1);
		server.createContext("/avatars/", exchange -> {
			try {
				laidOut.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			byte[] png = Files.readAllBytes(new File(data, "avatars/t2.png").toPath());
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		ListView list = start().findViewById(R.id.listData);
		waitFor(() -> list.getChildCount() > 0);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgUser).getVisibility());
		laidOut.countDown();
		waitFor(() -> list.getChildAt(0).findViewById(R.id.imgUser).getVisibility() == View.VISIBLE);
	}

	/** Waits until the row, filled again, shows the downloaded image, and returns its width. */
	static int shownWidth(EasyAdapter adapter, int position, int id) throws Exception {
		waitFor(() -> ((ImageView) row(adapter, position).findViewById(id)).getDrawable() != null);
		ImageView image = row(adapter, position).findViewById(id);
		assertEquals(View.VISIBLE, image.getVisibility());
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void typeMenuAndCategoryKeepEachOther() throws Exception {
		MainActivity activity = start();
		loaded(activity);
		activity.findViewById(R.id.img_img).performClick();
		assertEquals(R.drawable.manu_img_press, drawableOf(activity, R.id.img_img));
		assertEquals(R.drawable.manu_txt, drawableOf(activity, R.id.img_txt));
		EasyAdapter adapter = loaded(activity);
		assertEquals(List.of("liked picture", "new picture"), texts(adapter));
		assertEquals(250, shownWidth(adapter, 1, R.id.imgpostImage));
		Spinner spin = activity.findViewById(R.id.spin);
		spin.setSelection(1);
		assertEquals(List.of("new picture", "liked picture"), texts(loaded(activity)));
		spin.setSelection(2);
		assertEquals(List.of("liked picture"), texts(loaded(activity)));
		activity.findViewById(R.id.img_Soung).performClick();
		assertEquals(R.drawable.manu_sound_press, drawableOf(activity, R.id.img_Soung));
		assertEquals(R.drawable.manu_img, drawableOf(activity, R.id.img_img));
		assertEquals(List.of("a sound"), texts(loaded(activity)));
	}

	@Test
	public void randomDayLoadsPostsUpToThatDay() throws Exception {
		MainActivity activity = start();
		loaded(activity);
		activity.findViewById(R.id.img_Day).performClick();
		EasyAdapter adapter = loaded(activity);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("穿越到:"));
		String day = toast.substring(4);
		assertTrue(day, day.compareTo("2013-09-01") >= 0
				&& day.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) <= 0);
		assertEquals(View.GONE, activity.findViewById(R.id.spin).getVisibility());
		assertEquals(R.drawable.manu_day_press, drawableOf(activity, R.id.img_Day));
		for (int i = 0; i < adapter.getCount(); i++)
			assertTrue(text(row(adapter, i), R.id.txtDate).compareTo(day + " 99") < 0);
		assertEquals("before 2013-09-01", text(row(adapter, adapter.getCount() - 1), R.id.txtpostText));
	}

	@Test
	public void noNetworkToasts() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity activity = start();
		waitFor(() -> "无网络服务".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) activity.findViewById(R.id.listData)).getAdapter());
	}

	@Test
	public void emptyReplyToasts() throws Exception {
		server.stop(0);
		start();
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newListDeletesTmpFilesOlderThanThreeDays() throws Exception {
		File tmp = RuntimeEnvironment.getApplication().getExternalFilesDir("tmp");
		File old = new File(tmp, "old"), recent = new File(tmp, "recent");
		assertTrue(old.createNewFile() && recent.createNewFile());
		old.setLastModified(NOW - 3 * DAY - 60000);
		recent.setLastModified(NOW - 3 * DAY + 60000);
		loaded(start());
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}
}
