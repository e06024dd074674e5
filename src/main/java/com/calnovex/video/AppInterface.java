/*
 * The endpoint URLs are built from HOST only when init() runs. They stay null before that call and
 * do not follow later HOST changes until init() runs again.
 */
package com.calnovex.video;

public class AppInterface {

	public static String HOST = "http://203.0.113.18";
	
	
	public static String ALL_VIDEO;
	public static String UPGRADE_CHECK;
	public static String RECOMMEND_APP;
	
	public static void init(){
		ALL_VIDEO = HOST + "/videoapi/classifyRes/selectAll";
		UPGRADE_CHECK = HOST + "/videoapi/version/queryLatestVersion";
		RECOMMEND_APP = HOST + "/videoapi/appRecommend/selectAll";
	}
	
}
