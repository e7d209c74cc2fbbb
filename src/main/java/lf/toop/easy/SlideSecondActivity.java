/*
 * Second screen, reached by a left gesture from MainActivity; it shows the same layout without a
 * title bar, and a right gesture on the root layout starts MainActivity again with a
 * slide-in-from-left transition.
 */
package lf.toop.easy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

public class SlideSecondActivity extends basicActivity {

	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, because window features must be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.relmain).setOnTouchListener(new MyGestureListener(this));
	}

	private class MyGestureListener extends GestureListener {

		public MyGestureListener(Context context) {
			super(context);
			Log.i("LF", "SlideSecondActivity");
		}

		@Override
		public boolean right() {
			moveMainActivity();
			return super.right();
		}
	}

	private void moveMainActivity() {
		Intent intent = new Intent("lf.toop.easy.MainActivity");
		// setClass makes the intent explicit, so MainActivity is started by class whatever the
		// action string says.
		intent.setClass(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
