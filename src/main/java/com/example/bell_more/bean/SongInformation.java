/*
 * Holds four display strings, name, come_from, count and time, with getters and setters and no
 * checks. count and time stay text, so any formatting is done by whoever sets them.
 */
package com.example.bell_more.bean;

/**
 * 收藏页面的歌曲信息
 */
public class SongInformation {
	private String name;
	private String come_from;
	private String count;
	private String time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCome_from() {
		return come_from;
	}

	public void setCome_from(String come_from) {
		this.come_from = come_from;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
