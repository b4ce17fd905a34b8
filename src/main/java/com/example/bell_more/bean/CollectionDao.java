/*
 * Stores collected songs as RingDo records through the db handle inherited from MusicBaseDao,
 * matching records by their name and uri pair. Both insert and del(RingDo) return the full list
 * read back after the change.
 */
package com.example.bell_more.bean;

import android.content.Context;

import cn.com.orm.MusicBaseDao;

import java.util.List;

public class CollectionDao extends MusicBaseDao {

	public CollectionDao(Context context) {
		super(context);
	}

	public List<RingDo> insert(RingDo bean) {
		// Deleting first keeps a single record per name and uri pair when the same song is saved
		// again.
		del(bean.getName(), bean.getUri());
		db.insert(bean);
		return queryAll();
	}

	/**
	 * 查询所有收藏的歌曲
	 */
	public List<RingDo> queryAll() {
		return db.findForList(RingDo.class, "", new String[] {});
	}

	/**
	 * 
	 * 删除一条(name,uri)
	 */
	public int del(String name, String uri) {
		return db.delete(RingDo.class, "name=? AND uri=?", new String[] { name,
				uri });
	}

	public int delByRingDo(RingDo ringDo) {
		return del(ringDo.getName(), ringDo.getUri());
	}

	public List<RingDo> del(RingDo ringDo) {
		del(ringDo.getName(), ringDo.getUri());
		return queryAll();
	}

}
