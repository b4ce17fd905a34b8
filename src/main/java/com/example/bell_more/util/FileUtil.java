/*
 * Lists the names in the download folder F.SDPath. When the folder is missing or cannot be listed,
 * it returns an empty list that can still be modified.
 */
package com.example.bell_more.util;

import com.example.bell_more.F;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileUtil {

	// 下载目录中的文件名
	public ArrayList<String> getNameList() {
		String[] names = new File(F.SDPath).list();
		return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
	}
}
