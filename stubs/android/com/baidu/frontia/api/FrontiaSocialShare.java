// Stand-in for Baidu Frontia's social share: instead of Baidu's platform window, show hands the content
// to the device's own share chooser (ACTION_SEND). Client ids and names are kept by no one: only the
// real platforms need them.
package com.baidu.frontia.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class FrontiaSocialShare {
	public enum FrontiaTheme {
		LIGHT
	}

	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void show(View parent, FrontiaSocialShareContent content, FrontiaTheme theme,
			FrontiaSocialShareListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.title);
		send.putExtra(Intent.EXTRA_TEXT, content.content + " " + content.linkUrl);
		send.putExtra(Intent.EXTRA_STREAM, content.imageUri);
		context.startActivity(Intent.createChooser(send, content.title));
		listener.onSuccess();
	}
}
