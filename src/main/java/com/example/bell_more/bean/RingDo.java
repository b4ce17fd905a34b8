/*
 * Describes one ring both as the server sends it and as the local database stores it. MusicBaseDao
 * turns each instance field into a column, so adding, renaming or retyping a field changes the
 * table. _id is the local row key that the database assigns, and id is the server's number. ctime
 * also serves as the paging cursor, and flag holds the row state in lists.
 */
package com.example.bell_more.bean;

import java.io.Serializable;

/**
 * 铃声
 */
public class RingDo implements Serializable {

	/**
	 * Static, so MusicBaseDao skips it and it never becomes a column.
	 */
	private static final long serialVersionUID = 1L;
	// 本地数据库编号
	private long _id;
	// 服务器编号
	private long id;
	private String name;
	private String author;
	// 下载地址，系统铃声为文件路径
	private String uri;
	private String localuri;
	private String format;
	// 创建时间，分页的游标
	private long ctime;
	// 时长(毫秒)
	private int duration;
	private int plays;
	private int sets;
	private int shares;
	private long size;
	private int hotWeight;
	private int newWeight;
	private int shareWeight;
	// 列表状态：0 无，1 下载，2 播放，3 停止，4 待下载
	private int flag;

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public long getId() {
		return id;
	}

	/**
	 * DialogUtil sends its server request after a set only when id is not 0.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUri() {
		return uri;
	}

	/**
	 * DialogUtil uses a uri that starts with /system/media/audio/ as a file path as it is. Any
	 * other uri is mapped to the file with the same name under F.SDPath.
	 */
	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getLocaluri() {
		return localuri;
	}

	public void setLocaluri(String localuri) {
		this.localuri = localuri;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public long getCtime() {
		return ctime;
	}

	/**
	 * The ctime of the last ring on one page is the cursor for the next page request; the first
	 * request uses Long.MAX_VALUE.
	 */
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getPlays() {
		return plays;
	}

	public void setPlays(int plays) {
		this.plays = plays;
	}

	public int getSets() {
		return sets;
	}

	public void setSets(int sets) {
		this.sets = sets;
	}

	public int getShares() {
		return shares;
	}

	public void setShares(int shares) {
		this.shares = shares;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public int getHotWeight() {
		return hotWeight;
	}

	public void setHotWeight(int hotWeight) {
		this.hotWeight = hotWeight;
	}

	public int getNewWeight() {
		return newWeight;
	}

	public void setNewWeight(int newWeight) {
		this.newWeight = newWeight;
	}

	public int getShareWeight() {
		return shareWeight;
	}

	public void setShareWeight(int shareWeight) {
		this.shareWeight = shareWeight;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
