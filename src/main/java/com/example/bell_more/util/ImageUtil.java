/*
 * Loads remote images into views off the main thread. The view's tag is used to drop results that
 * arrive after the view was rebound.
 */
package com.example.bell_more.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

	/**
	 * 先显示默认图片，再在后台线程加载 url 的图片；行被复用给别的图片时不再设置
	 */
	public static void setImage(final String url, final ImageView view, int defaultRes) {
		view.setImageResource(defaultRes);
		// The tag is set before the blank check, so a blank url also stops an earlier load for
		// this view from setting its bitmap.
		view.setTag(url);
		if (StringUtil.isBlank(url)) {
			return;
		}
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && url.equals(view.getTag())) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
