/*
 * A read-only category label holding an id, a name and an image address, exposed only through
 * getters.
 */
package com.example.bell_more.bean;

import java.io.Serializable;

/**
 * 分类标签
 */
public class LabelDo implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	// 标签图片地址
	private String photo;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}
}
