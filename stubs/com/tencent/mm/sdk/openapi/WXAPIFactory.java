// Stand-in for the WeChat open SDK's WXAPIFactory; the IWXAPI it hands out plays the WeChat app and only logs what it is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				Log.i("WXAPI", "registerApp " + id);
				return true;
			}

			public boolean sendReq(BaseReq req) {
				if (req instanceof SendMessageToWX.Req) {
					SendMessageToWX.Req r = (SendMessageToWX.Req) req;
					WXMediaMessage msg = r.message;
					Log.i("WXAPI", "sendReq scene=" + r.scene
							+ " title=" + (msg == null ? null : msg.title)
							+ " description=" + (msg == null ? null : msg.description)
							+ " url=" + (msg == null || msg.mediaObject == null ? null : msg.mediaObject.webpageUrl));
				} else {
					Log.i("WXAPI", "sendReq " + req);
				}
				return true;
			}
		};
	}
}
