// Stand-in for Baidu Frontia's authorization: only the platform names that the app sets client ids for.
package com.baidu.frontia.api;

public class FrontiaAuthorization {
	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN
	}
}
