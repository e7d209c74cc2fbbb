/*
 * Supplies the grid menu items and handles clicks on them. ManuItem builds eight entries, each a
 * map with an image resource under ItemImage and a label under ItemText, and onItemClick
 * dispatches on the label text rather than the position, so a label changed in one place must be
 * changed in the other too. Three tool entries launch a companion app when its data directory
 * exists and otherwise download its package through DownloadFile; two open shopping links with
 * ACTION_VIEW, and the rest show offers, a share panel or an about box. The caller sets
 * d_dialog_Manu before any click, because each click dismisses it first.
 */
package sys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.baidu.mobads.appoffers.OffersManager;

import java.util.ArrayList;
import java.util.HashMap;

import lf.toop.easy.R;

public class sysManuItem implements AdapterView.OnItemClickListener {
	protected static final String TAG = "LF";
	/**
	 * Menu dialog, set by the caller after construction and dismissed by onItemClick.
	 */
	public Dialog d_dialog_Manu;
	public Dialog d_dialog_Legend;
	public View ShareView;
	Activity _ActivityContext;

	/**
	 * The context argument is not stored; every later call goes through the activity.
	 */
	public sysManuItem(Activity ActivityContext, Context context) {
		_ActivityContext = ActivityContext;
	}

	/**
	 * List order fixes the grid order, and every label here must match a string compared in
	 * onItemClick for its click to do anything.
	 */
	public static ArrayList<HashMap<String, Object>> ManuItem() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> fivepen = new HashMap<String, Object>();
		fivepen.put("ItemImage", R.drawable.fivepen);
		fivepen.put("ItemText", "五笔反查");
		lstImageItem.add(fivepen);

		HashMap<String, Object> zhen = new HashMap<String, Object>();
		zhen.put("ItemImage", R.drawable.zhen);
		zhen.put("ItemText", "在线翻译");
		lstImageItem.add(zhen);
		
		HashMap<String, Object> sf_express = new HashMap<String, Object>();
		sf_express.put("ItemImage", R.drawable.sf_express);
		sf_express.put("ItemText", "快件查询");
		lstImageItem.add(sf_express);

		HashMap<String, Object> tao99 = new HashMap<String, Object>();
		tao99.put("ItemImage", R.drawable.tao99);
		tao99.put("ItemText", "9.9元包邮");
		lstImageItem.add(tao99);

		HashMap<String, Object> taoLove = new HashMap<String, Object>();
		taoLove.put("ItemImage", R.drawable.taolove);
		taoLove.put("ItemText", "淑女潮服");
		lstImageItem.add(taoLove);

		HashMap<String, Object> SocialShare = new HashMap<String, Object>();
		SocialShare.put("ItemImage", R.drawable.socialshare);
		SocialShare.put("ItemText", "分享");
		lstImageItem.add(SocialShare);
		
		HashMap<String, Object> Baidu = new HashMap<String, Object>();
		Baidu.put("ItemImage", R.drawable.baidu_pressed);
		Baidu.put("ItemText", "更多");
		lstImageItem.add(Baidu);				

		HashMap<String, Object> about = new HashMap<String, Object>();
		about.put("ItemImage", R.drawable.about);
		about.put("ItemText", "关于");
		lstImageItem.add(about);
		
		return lstImageItem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IsSetupApplication isapp = new IsSetupApplication(_ActivityContext);
		// The dialog closes before any action, so it is gone even when the label matches no
		// branch.
		d_dialog_Manu.dismiss();
		// The cast holds because the grid adapter built in ShowManu is backed by the maps from
		// ManuItem.
		HashMap<String, Object> map = (HashMap<String, Object>) parent
				.getItemAtPosition(position);
		String txt = map.get("ItemText").toString();
		if (txt.equals("关于")) {
			showInfo();
		} else if (txt.equals("五笔反查")) {
			String packageName = "lf.example.wubi";
			// When the directory exists, launchApp checks it again before starting the launch
			// intent; otherwise the package is downloaded under the file name passed to
			// DownloadFile.
			if (isapp.isInstallByread(packageName))
				isapp.launchApp(packageName);
			else
				new DownloadFile(_ActivityContext, "wubi.apk")
						.downLoadFile("https://downloads.example/apps/wubi.apk");
		} else if (txt.equals("快件查询")) {
			String packageName = "lf.express.sf_express";
			if (isapp.isInstallByread(packageName))
				isapp.launchApp(packageName);
			else
				new DownloadFile(_ActivityContext, "sf-express.apk")
						.downLoadFile("https://downloads.example/apps/express/sf-express.apk");
		} else if (txt.equals("在线翻译")) {
			String packageName = "org.qm.zhen";
			if (isapp.isInstallByread(packageName))
				isapp.launchApp(packageName);
			else
				new DownloadFile(_ActivityContext, "zhenv2.apk")
						.downLoadFile("https://downloads.example/apps/zhenv2.apk.apk");
		} 
		else if (txt.equals("9.9元包邮")) {
			// ACTION_VIEW on the address lets the system pick the handler for the link.
			String url = "http://r.m.taobao.com/m3?p=YOUR_TAOBAO_PID_1&c=1043";
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			_ActivityContext.startActivity(it);
		}else if (txt.equals("淑女潮服")) {
			String url = "http://r.m.taobao.com/m3?p=YOUR_TAOBAO_PID_2&c=1563";
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			_ActivityContext.startActivity(it);
		} else if (txt.equals("分享")) {
			SocialShare();
		} else if (txt.equals("更多")) {
			// Shows the Baidu offers screen over the current activity.
			OffersManager.showOffers(_ActivityContext); 
			Log.i(TAG, "baidu");
		}
	}

	/**
	 * Gives the Frontia share object the activity and a client id for each platform, fills the
	 * content with title, text, link and image, then shows the share panel on the activity's decor
	 * view. All three listener callbacks are empty, so success, failure and cancel end without any
	 * further action.
	 */
	@SuppressWarnings("deprecation")
	private void SocialShare() {
		FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
		FrontiaSocialShare mSocialShare = Frontia.getSocialShare();

		mSocialShare.setContext(_ActivityContext);

		mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_SINAWEIBO_APP_ID");  
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");
		// Only the QQ friend entry is given a display name in addition to its id.
		mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(),"糗事笑话 轻松十分钟");
		mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),"YOUR_WEIXIN_APP_ID"); 	
		mImageContent.setTitle("糗事笑话");
		mImageContent.setContent("吐槽、内涵、美女福利、夫妻、冷笑话、糗事、屌丝、恶搞");
		mImageContent.setLinkUrl("http://downloads.example/apps/booksound/Easy.apk");
		mImageContent.setImageUri(Uri.parse("http://downloads.example/apps/booksound/Easy.png"));
		
		mSocialShare.show(_ActivityContext.getWindow()
						.getDecorView(),
				mImageContent, FrontiaSocialShare.FrontiaTheme.LIGHT,
				new FrontiaSocialShareListener() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onFailure(int errCode, String errMsg) {
					}

					@Override
					public void onCancel() {
					}
				});

	}

	/**
	 * Reads this app's versionName through the package manager; if the package is not found, the
	 * version stays empty and the box is still shown with the activity title and the fixed lines.
	 */
	protected void showInfo() {
		String versionName = "";
		try {
			PackageManager pm = _ActivityContext.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(_ActivityContext.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		LfSys.MsgBox(_ActivityContext, "名称:" + _ActivityContext.getTitle() + "\n版本: "
				+ versionName + "\n作者: 示例作者\nQ Q:10000");
	}

}
