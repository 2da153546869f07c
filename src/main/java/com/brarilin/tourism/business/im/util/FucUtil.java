/*
 * Reads files from the app's assets: readFile decodes one into a string with the given charset,
 * and readAudioFile returns its raw bytes. Both size the buffer from available() and make a single
 * read call.
 */
package com.brarilin.tourism.business.im.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FucUtil {

	/**
	 * 读取asset目录下文件。
	 * 
	 * @return content
	 */
	public static String readFile(Context mContext, String file, String code) {
		int len = 0;
		byte[] buf = null;
		// Returned unchanged as "" if opening, reading or decoding throws.
		String result = "";
		try {
			InputStream in = mContext.getAssets().open(file);
			len = in.available();
			buf = new byte[len];
			in.read(buf, 0, len);

			result = new String(buf, code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}



	public static byte[] readAudioFile(Context act, String filename) {

		try {
			// 找到要播放的音频资源和加载到并转换为byte[]类型，以便于写入缓冲区
			InputStream open = act.getAssets().open(filename);
			byte[] buffer = new byte[open.available()];
			open.read(buffer);
			open.close();

			return buffer;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException, so null means the asset could not be read.
		return null;

	}
}
