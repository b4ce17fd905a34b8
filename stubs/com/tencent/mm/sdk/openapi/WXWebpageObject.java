// Stand-in for the WeChat open SDK's WXWebpageObject: a web page link carried by a shared message.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
