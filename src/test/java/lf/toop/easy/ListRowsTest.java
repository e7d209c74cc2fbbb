package lf.toop.easy;

import static lf.toop.easy.MainListTest.row;
import static lf.toop.easy.MainListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import lf.toop.data.EasyAdapter;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListRowsTest extends PostServerCase {

	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	@Test
	public void pullShowsReloadedListAndEndsThePull() throws Exception {
		posts(post("a", "first", "", "", NOW, 1, 0));
		MainActivity activity = start();
		ListView list = activity.findViewById(R.id.listData);
		for (String text : new String[] { "changed", "changed again" }) {
			EasyAdapter before = loaded(activity);
			posts(post("b", text, "", "", NOW, 1, 0));
			pull(list);
			waitFor(() -> list.getAdapter() != before && list.getAdapter().getCount() > 0);
			assertEquals(text, text(row(loaded(activity), 0), R.id.txtpostText));
		}
	}

	@Test
	public void pullWithoutNetworkToastsAndKeepsTheList() throws Exception {
		posts(post("a", "first", "", "", NOW, 1, 0));
		MainActivity activity = start();
		EasyAdapter before = loaded(activity);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ListView list = activity.findViewById(R.id.listData);
		pull(list);
		waitFor(() -> "无网络服务".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertSame(before, list.getAdapter());
	}

	static Intent shared(MainActivity activity, EasyAdapter adapter, int position) {
		row(adapter, position).findViewById(R.id.but_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareHandsOnPostTextAndImageOrTheFixedOnes() throws Exception {
		posts(post("t", "", "", "", NOW, 2, 0), post("u", "plain", "", "", NOW, 1, 0),
				post("p", "picture text", "img/p.png", "", NOW, 1, 0));
		MainActivity activity = start();
		Intent send = shared(activity, loaded(activity), 0);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("吐槽、内涵、美女福利、夫妻、冷笑话、糗事、屌丝、恶搞 http://cdn.example/apps/booksound/Easy.apk",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("http://cdn.example/apps/booksound/Easy.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		send = shared(activity, loaded(activity), 1);
		assertEquals("plain http://cdn.example/apps/booksound/Easy.apk", send.getStringExtra(Intent.EXTRA_TEXT));
		activity.findViewById(R.id.img_img).performClick();
		send = shared(activity, loaded(activity), 0);
		assertEquals("picture text http://cdn.example/apps/booksound/Easy.apk", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("http://posts.example/img/p.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void soundIconPlaysThePostsSound() throws Exception {
		posts(post("t", "text", "", "", NOW, 1, 0), post("s", "sound", "", "snd/s.mp3", NOW, 1, 0));
		MainActivity activity = start();
		assertEquals(View.GONE, row(loaded(activity), 0).findViewById(R.id.imgSound).getVisibility());
		activity.findViewById(R.id.img_Soung).performClick();
		View imgSound = row(loaded(activity), 0).findViewById(R.id.imgSound);
		assertEquals(View.VISIBLE, imgSound.getVisibility());
		imgSound.performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/MP3", play.getType());
		assertEquals(Uri.parse("http://posts.example/snd/s.mp3"), play.getData());
	}
}
