/*
 * Shows a joke list whose feed address is built from two parts, a list kind chosen in the spinner
 * and a content type chosen by the four menu images, and reloads the list through the inherited
 * setListData when either changes. showUrl holds the kind prefix and showUrltype the type suffix;
 * basicMain joins them, so each handler sets its field before calling it. Each menu handler first
 * calls basicManu to reset all four images and show the spinner, then marks its own image as
 * pressed. A left gesture on the root layout starts SlideSecondActivity.
 */
package lf.toop.easy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sys.LfSys;

public class MainActivity extends basicActivity {

	private LayoutInflater layoutInflater;
	private ViewFlipper viewFlipper;
	private int view_num = 0;

	Spinner spin;
	TextView textView1;

	/**
	 * Prefix of the feed address; showUrltype is appended to it, so the starting values give the
	 * hot feed with type txt.
	 */
	private String showUrl = "http://jokes.example/post/hot.json?type=";
	/**
	 * Content type suffix; it starts as "txt" to match the text image that onCreate marks as
	 * pressed.
	 */
	protected String showUrltype = "txt";
	protected ImageView img_txt, img_img, img_Sound, img_Day;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		StartBaiduAd();
		spin = (Spinner) findViewById(R.id.spin);
		// The spinner rows come from getData, and their order fixes the positions handled in the
		// selection listener below.
		SimpleAdapter spinAdapter = new SimpleAdapter(this, getData(),
				R.layout.cellitems, new String[] { "ivLogo", "applicationName" },
				new int[] { R.id.imgCell, R.id.txtCell });
		spin.setAdapter(spinAdapter);
		img_txt = (ImageView) findViewById(R.id.img_txt);
		// Text is the default type, so its image starts pressed; onCreate itself never calls
		// setListData, which runs only from the listeners and menu handlers.
		img_txt.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_txt_press));
		RelativeLayout relmain = (RelativeLayout) findViewById(R.id.relmain);
		// Gestures are read on the root layout, and MyGestureListener reacts only to left.
		relmain.setOnTouchListener(new MyGestureListener(this));
		img_img = (ImageView) findViewById(R.id.img_img);
		img_Sound = (ImageView) findViewById(R.id.img_Soung);
		img_Day = (ImageView) findViewById(R.id.img_Day);

		// 切换列表类型：0 热门，1 最新，2 推荐
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Each case replaces only the prefix and keeps the current type, e.g. position 1
				// while showUrltype is "pic" loads late.json?type=pic.
				switch (position) {
				case 2:
					showUrl = "http://jokes.example/post/recommend.json?type=";
					basicMain();
					break;
				case 1:
					showUrl = "http://jokes.example/post/late.json?type=";
					basicMain();
					break;
				// Position 0, and any position not listed, falls back to the hot feed.
				default:
					showUrl = "http://jokes.example/post/hot.json?type=";
					basicMain();
					break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Starts the second screen on a left gesture, then returns whatever the base class returns for
	 * it.
	 */
	private class MyGestureListener extends GestureListener {

		public MyGestureListener(Context context) {
			super(context);
		}

		@Override
		public boolean left() {
			moveSlideSecondActivity();
			return super.left();
		}
	}

	/**
	 * No transition override is set here, unlike the way back in SlideSecondActivity.
	 */
	private void moveSlideSecondActivity() {
		Intent intent = new Intent(this, SlideSecondActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Each row map's ivLogo and applicationName keys feed the cell's image and text views, and a
	 * row's index in the list is the position the selection listener switches on.
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ivLogo", R.drawable.def_0_32000048);
		map.put("applicationName", "热  门");
		data.add(map);
		map = new HashMap<String, Object>();
		map.put("ivLogo", R.drawable.skin_new);
		map.put("applicationName", "最  新");
		data.add(map);
		map = new HashMap<String, Object>();
		map.put("ivLogo", R.drawable.icon_recommend);
		map.put("applicationName", "推  荐");
		data.add(map);
		return data;
	}

	public void manuSound_Click(View view) {
		// Setting the type before basicMain makes the reload use the sound suffix with whatever
		// prefix the spinner last set.
		showUrltype = "sound";
		basicManu();
		basicMain();
		img_Sound.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_sound_press));
	}

	public void manuTxt_Click(View view) {
		showUrltype = "txt";
		basicManu();
		basicMain();
		img_txt.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_txt_press));
	}

	public void manuImg_Click(View view) {
		showUrltype = "pic";
		basicManu();
		basicMain();
		img_img.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_img_press));
	}

	/**
	 * Loads one random day's feed instead of the prefix and type feed, leaving showUrl and
	 * showUrltype untouched, so the next type tap or spinner pick goes back to them.
	 */
	public void manuDay_Click(View view) {
		basicManu();
		// The same date string goes into the day parameter and the toast, so the user sees the day
		// that was loaded.
		String rday = LfSys.randomYMD("2013-09-01");
		setListData("http://jokes.example/post/random.json?day=" + rday);
		img_Day.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_day_press));
		// The spinner is hidden because the list kind does not apply to a day feed; basicManu
		// shows it again on the next menu tap.
		spin.setVisibility(View.GONE);
		LfSys.Toast(this, "穿越到:" + rday, Gravity.BOTTOM);
	}

	/**
	 * Resets all four menu images to unpressed and makes the spinner visible again after
	 * manuDay_Click hid it; callers mark their own image afterwards.
	 */
	private void basicManu() {
		img_txt.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_txt));
		img_img.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_img));
		img_Sound.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_sound));
		img_Day.setImageDrawable(getResources().getDrawable(
				R.drawable.manu_day));
		spin.setVisibility(View.VISIBLE);
	}

	/**
	 * Reloads the list from the current prefix and type, e.g. the recommend prefix with "sound".
	 */
	private void basicMain() {
		setListData(showUrl + showUrltype);
	}
}
