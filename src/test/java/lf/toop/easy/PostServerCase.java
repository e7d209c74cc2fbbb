package lf.toop.easy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import lf.toop.data.EasyAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import poststub.PostServer;

/** Starts the post server stand-in for each test and points the app's URLs at it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class PostServerCase {
	static final long DAY = 24 * 3600 * 1000L;
	static final long NOW = System.currentTimeMillis();
	File data;
	HttpServer server;

	@Before
	public void startServer() throws Exception {
		data = Files.createTempDirectory("posts").toFile();
		server = PostServer.start(0, data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** A posts.tsv line: id, text, image, sound, publishDate, likes, recommended; user "u"+id with an avatar. */
	static String post(String id, String text, String image, String sound, long date, int likes, int recommended) {
		return String.join("\t", id, "u" + id, "avatars/" + id + ".png", "" + date, "" + date, text, image, "", "",
				sound, "" + likes, "" + recommended);
	}

	void posts(String... lines) throws Exception {
		Files.write(new File(data, "posts.tsv").toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** Gives background work a second, then runs what it left for the main thread. */
	static void settle() throws InterruptedException {
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the list shows posts and returns its adapter. */
	static EasyAdapter loaded(MainActivity activity) throws InterruptedException {
		ListView list = activity.findViewById(R.id.listData);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return (EasyAdapter) list.getAdapter();
	}
}
