/*
 * Sends GET requests to the ring server and turns the JSON reply into a BRResult. execute builds
 * the URL from the server base, the path and URL-encoded parameters, reads the whole body as
 * UTF-8, and copies ok and the result element's JSON text. Any exception, such as a timeout, an
 * error status raised by getInputStream, bad JSON or a missing ok, gives ok=false and leaves
 * result null.
 */
package com.example.bell_more.thread;

import com.example.bell_more.bean.BRResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 访问服务器：GET 地址加参数，回答为 {"ok":..,"result":..}；任何失败都得到 ok=false 的结果
 */
public class BaseService {

	/**
	 * 服务器地址，可由系统属性 bell.server 改变，每次请求时读取
	 */
	public static final String SERVER = "http://203.0.113.17:8180";

	protected BRResult execute(String path, Map<String, String> params) {
		BRResult result = new BRResult();
		try {
			// The property is read on every call, so a test can redirect requests to a local
			// server after the class has loaded.
			StringBuilder url = new StringBuilder(System.getProperty("bell.server", SERVER)).append(path);
			char separator = '?';
			// Parameters follow the map's iteration order: the first gets ? and the rest get &, so
			// {key=a b} gives ?key=a+b.
			for (Map.Entry<String, String> param : params.entrySet()) {
				url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				separator = '&';
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			JsonObject json = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
			JsonElement data = json.get("result");
			result.setResult(data == null || data.isJsonNull() ? null : data.toString());
			result.setOk(json.get("ok").getAsBoolean());
		} catch (Exception e) {
			e.printStackTrace();
			result.setOk(false);
		}
		return result;
	}
}
