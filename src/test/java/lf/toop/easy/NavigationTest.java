package lf.toop.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NavigationTest extends PostServerCase {

	static void press(Activity activity, int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Presses back, which must toast the exit hint; toasts from other work don't count. */
	static void backToasts(Activity activity) throws InterruptedException {
		ShadowToast.reset();
		press(activity, KeyEvent.KEYCODE_BACK);
		waitFor(() -> ShadowToast.showedToast("再按一次,退出"));
	}

	@Test
	public void backTwiceExitsAndAnyOtherKeyResets() throws Exception {
		MainActivity activity = start();
		backToasts(activity);
		press(activity, KeyEvent.KEYCODE_MENU);
		backToasts(activity);
		press(activity, KeyEvent.KEYCODE_VOLUME_UP);
		backToasts(activity);
		assertFalse(activity.isFinishing());
		press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	/** Moves a finger on the screen's root by (dx, dy) in 100 ms, through its touch listener. */
	static void swipe(Activity activity, float dx, float dy) {
		View relmain = activity.findViewById(R.id.relmain);
		View.OnTouchListener listener = shadowOf(relmain).getOnTouchListener();
		long t = 1000;
		listener.onTouch(relmain, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
		listener.onTouch(relmain, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx / 2, 200 + dy / 2, 0));
		listener.onTouch(relmain, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 200 + dy, 0));
	}

	@Test
	public void flingLeftOpensSecondScreenAndRightComesBack() {
		MainActivity main = start();
		swipe(main, -50, 0);
		swipe(main, -200, 250);
		assertNull(shadowOf(main).getNextStartedActivity());
		swipe(main, 200, 0);
		assertNull(shadowOf(main).getNextStartedActivity());
		swipe(main, -200, 0);
		assertEquals(SlideSecondActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		SlideSecondActivity second = Robolectric.buildActivity(SlideSecondActivity.class).setup().get();
		swipe(second, -200, 0);
		assertNull(shadowOf(second).getNextStartedActivity());
		swipe(second, 200, 0);
		assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}
