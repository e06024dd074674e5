/*
 * Shared directory paths for the poster image cache, downloaded app apks and the downloaded
 * upgrade apk.
 */
package com.calnovex.video;

/**
 * 应用的文件路径，由AppContext在启动时设置
 */
public class AppConfig {

	public static String imageCachePath;
	public static String downFileTmpPath;
	public static String upgradeApkTmpPath;

}
