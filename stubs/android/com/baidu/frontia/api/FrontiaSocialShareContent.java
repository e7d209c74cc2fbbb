// Stand-in for Baidu Frontia's share content: what FrontiaSocialShare.show hands on.
package com.baidu.frontia.api;

import android.net.Uri;

public class FrontiaSocialShareContent {
	String title, content, linkUrl;
	Uri imageUri;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUri(Uri imageUri) {
		this.imageUri = imageUri;
	}
}
