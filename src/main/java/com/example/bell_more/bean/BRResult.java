/*
 * Carries one call's outcome from a worker to the UI as an ok flag plus an arbitrary result
 * object. It is Serializable, so it can be put in a Bundle.
 */
package com.example.bell_more.bean;

import java.io.Serializable;

/**
 * 服务器或本地任务的结果：ok 表示成功；服务器的 result 为其 JSON 文本
 */
public class BRResult implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean ok;
	private Object result;

	public boolean isOk() {
		return ok;
	}

	public void setOk(boolean ok) {
		this.ok = ok;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
