/*
 * Downloads a URL into path + ".tmp" and renames that file to the target, so the target appears
 * only after the whole body has been written.
 */
package com.example.bell_more.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * 下载 url 到 path，目录不存在时先建立；成功返回 1，失败返回 -1
	 */
	public int downloadBinaryWithDir(String url, String path) {
		File file = new File(path);
		File temp = new File(path + ".tmp");
		file.getParentFile().mkdirs();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(20000);
			// Any status other than 200 returns -1 before the temp file is created.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return temp.renameTo(file) ? 1 : -1;
		} catch (Exception e) {
			e.printStackTrace();
			// A failure part-way deletes the partial temp file and leaves any existing target
			// untouched.
			temp.delete();
			return -1;
		}
	}
}
