// Stand-in for the WeChat open SDK's BaseReq: the common part of a request sent to WeChat.
package com.tencent.mm.sdk.openapi;

public class BaseReq {
	public String transaction;
}
