/*
 * Base screen for MainActivity and SlideSecondActivity: it loads a pull-to-refresh list from a
 * feed address, exits the app on two back presses in a row, and shows a grid menu in a dialog.
 * setListData keeps the address in durl, and the refresh task builds a new adapter from it, so a
 * pull always reloads the last address set. The manu*_Click methods do nothing here and
 * MainActivity overrides them; butBaidu_Click opens the grid menu, whose clicks go to sysManuItem.
 */
package lf.toop.easy;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import lf.toop.data.EasyAdapter;

import sys.ExitApplication;
import sys.LFActivity;
import sys.LfSys;
import sys.sysManuItem;

public class basicActivity extends LFActivity {
	private Dialog d_dialog_Manu;
	private boolean isExit;
	PullToRefreshListView listData;
	private String durl;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any subclass calls setContentView, which is the order window features
		// require.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected void setListData(String url) {
		// durl is stored even without a network, so a later pull refresh uses this address.
		durl = url;
		ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!LfSys.isNetwork(cManager)) {
			LfSys.Toast(this, "无网络服务");
		} else {
			listData = (PullToRefreshListView) findViewById(R.id.listData);
			// Each call replaces the list adapter and the refresh listener; the adapter receives
			// the address to load.
			listData.setAdapter(new EasyAdapter(this,url));
			listData.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					new GetDataTask().execute();
					Log.i("LF", "更新");
				}
			});
		}
	}

	/**
	 * isExit is set by the first back press and cleared by any other key, so only two back presses
	 * with no key between them exit; back, menu, back shows the toast twice. Back and menu return
	 * true and are consumed, and other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = true;

		// 连按两次返回键退出
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isExit) {
				ExitApplication.getInstance().exit(this);
			} else {
				isExit = true;
				LfSys.Toast(this, "再按一次,退出", Gravity.BOTTOM);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			isExit = false;
		} else {
			isExit = false;
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}

	/**
	 * Does nothing by default; MainActivity overrides it, and the other three handlers below, to
	 * switch the content type.
	 */
	public void manuSound_Click(View view) {
	}

	public void manuTxt_Click(View view) {
	}

	public void manuImg_Click(View view) {
	}

	public void manuDay_Click(View view) {

	}

	public void butBaidu_Click(View view) {
		ShowManu();
	}

	/**
	 * Inflates the menu layout into a translucent dialog and fills its grid from
	 * sysManuItem.ManuItem; the click listener is handed the dialog so it can dismiss it.
	 */
	protected void ShowManu() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.manusys,
				(ViewGroup) findViewById(R.id.manusys));

		d_dialog_Manu = new Dialog(this, R.style.dialog_translucent);
		d_dialog_Manu.setContentView(layout);
		d_dialog_Manu.show();

		GridView gridview = (GridView) layout.findViewById(R.id.gridManu);
		sysManuItem manu_Click = new sysManuItem(this, this);
		// This must be set before any grid click, since onItemClick dismisses the dialog first.
		manu_Click.d_dialog_Manu = d_dialog_Manu;
		ArrayList<HashMap<String, Object>> lstImageItem = sysManuItem.ManuItem();
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.cell_menu, new String[] { "ItemImage", "ItemText" },
				new int[] { R.id.ItemImage, R.id.ItemText });
		gridview.setAdapter(saImageItems);
		gridview.setOnItemClickListener(manu_Click);
	}
	/**
	 * Pull-refresh work: it waits two seconds in the background, then builds a new adapter for
	 * durl; onPostExecute ends the refresh indicator and swaps in the adapter when one was built.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, EasyAdapter> {
		@Override
		protected EasyAdapter doInBackground(Void... params) {
			EasyAdapter easyAdapter = null;
			try {
				ConnectivityManager cManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!LfSys.isNetwork(cManager)) {
					LfSys.Toast(basicActivity.this, "无网络服务");
					return null;
				} else {
					// The pause happens only when the network is present; an interrupt cuts it
					// short and the adapter is still built.
					Thread.sleep(2000);
				}
			} catch (InterruptedException e) {
			}
			// durl is null only if setListData has never run; null is then returned and the
			// current adapter stays.
			if(durl!=null)
				easyAdapter = new EasyAdapter(basicActivity.this,durl);
			return easyAdapter;
		}

		@Override
		protected void onPostExecute(EasyAdapter result) {
			// Called for every result, null included, so the pull indicator always ends.
			listData.onRefreshComplete();
			if (result != null)
				listData.setAdapter(result);
			super.onPostExecute(result);
		}
	}

}
