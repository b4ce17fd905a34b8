/*
 * Serializable bean for a search keyword, its s value and a state byte that SelectAdapter turns
 * into an icon level; the NAME_ constants hold each field's name as a string.
 */
package com.example.bell_more.bean;

import java.io.Serializable;

public class SearchKey implements Serializable {

	private static final long serialVersionUID = 1L;
	String key;
	int s;
	byte state;
	/*** KEY内容(String) */
	public static final String NAME_KEY = "key";
	/*** S字段(int) */
	public static final String NAME_S = "s";
	/*** 状态值(byte):0：资源较少，1：有资源，-1：无资源*/
	public static final String NAME_STATE = "state";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getS() {
		return s;
	}

	public void setS(int s) {
		this.s = s;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}
}
