/*
 * Tracks the current ring as a pair kept in F.CONTACT_ACTIVITY (which list: 1, 2 or 3) and
 * F.CONTACT_POSTION (index within it), treating -1 as no selection. Rings are marked through
 * setFlag: 0 when cleared, 1 by setWaitSong, and 2 by setStartSong or setPlaySong.
 */
package com.example.bell_more.activity;

import com.example.bell_more.F;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.util.FileUtil;

import java.util.ArrayList;

//主要用于管理播放
public class PlayManage {

	//设置等待播放音乐
	public RingDo setWaitSong(int what,int postion){
		RingDo song;
		if(F.CONTACT_ACTIVITY != -1 && F.CONTACT_POSTION != -1){
			song = findRing(F.CONTACT_ACTIVITY,F.CONTACT_POSTION);
			if(song != null){
				song.setFlag(0);
			}
		}
		F.CONTACT_ACTIVITY = what;
		F.CONTACT_POSTION = postion;
		song = findRing(F.CONTACT_ACTIVITY,F.CONTACT_POSTION);
		song.setFlag(1);
		return song;
	}
	
	//设置开始播放音乐
	public RingDo setStartSong(int what,int postion){
		// The what and postion arguments are ignored; the ring chosen by an earlier setWaitSong or
		// setPlaySong call is used.
		RingDo song = findRing(F.CONTACT_ACTIVITY,F.CONTACT_POSTION);
		song.setFlag(2);
		return song;
	}
	
	//用于歌曲间的顺序播放
	public RingDo setPlaySong(int what,int postion){
		if(F.CONTACT_ACTIVITY != -1 && F.CONTACT_POSTION != -1){
			RingDo song = findRing(F.CONTACT_ACTIVITY,F.CONTACT_POSTION);
			song.setFlag(0);
		}
		F.CONTACT_ACTIVITY = what;
		F.CONTACT_POSTION = postion;
		RingDo song = findRing(F.CONTACT_ACTIVITY,F.CONTACT_POSTION);
		song.setFlag(2);
		return song;
	}
	
	//查看本地是否存在相同的歌曲
	public Boolean findLocalSong(String path){
		Boolean bs = false;
		/** 扫描本地歌曲，并查询是否下载过  **/ 
		FileUtil fu = new FileUtil();
		ArrayList<String> temp = new ArrayList<String>();
		temp = fu.getNameList();
		
		for(int i = 0;i < temp.size();i++){
			// Matching is exact String equality against every name FileUtil returns.
			if(path.equals(temp.get(i))){
				bs = true;
				break;
			}
		}
		return bs;
	}
	
	//根据ID找到对应的歌曲
	private RingDo findRing(int what,int postion){
		
		RingDo song = null;
		switch (what) {
		case 1:
			song = F.listNew.get(postion);
			break;
		case 2:
			song = F.listHot.get(postion);
			break;
		case 3:
			song = F.listShare.get(postion);
			break;
		// Any other value of what leaves song null.
		default:
			break;
		}
		
		return song;
	}
}
