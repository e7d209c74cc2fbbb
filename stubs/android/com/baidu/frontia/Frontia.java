// Stand-in for Baidu Frontia (no registry serves it): only the social share that the app calls.
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {
	public static FrontiaSocialShare getSocialShare() {
		return new FrontiaSocialShare();
	}
}
