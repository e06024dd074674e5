/*
 * Formats a byte count as megabytes with two decimals and a dot, for example 1572864 bytes as
 * 1.50MB.
 */
package com.calnovex.video.utils;

import java.util.Locale;

public class FormatUtil {

	/**
	 * 字节数转成MB，保留两位小数
	 */
	public static String formatMB(long bytes) {
		return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
	}
}
