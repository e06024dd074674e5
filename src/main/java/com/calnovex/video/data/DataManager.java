/*
 * Sends GET requests for JSON objects through one Volley queue, which is created from the
 * application context on first use. One listener receives either the parsed object or the error.
 */
package com.calnovex.video.data;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.calnovex.video.AppContext;
import com.calnovex.video.AppInterface;
import com.calnovex.video.listener.ResponseListener;

import org.json.JSONObject;

/**
 * 接口数据请求，所有请求共用一个Volley请求队列
 */
public class DataManager {

	private static DataManager instance;

	private RequestQueue mQueue;

	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	private DataManager() {
		// AppContext.getInstance must already return the application before the first getInstance
		// call here.
		mQueue = Volley.newRequestQueue(AppContext.getInstance());
	}

	/**
	 * 全部视频分类
	 */
	public void getAllVideoData(ResponseListener<JSONObject> listener) {
		// The URL field is read at call time, so host changes made by AppInterface.init apply to
		// later requests.
		getData(AppInterface.ALL_VIDEO, listener);
	}

	/**
	 * 推荐应用
	 */
	public void getRecommendApp(ResponseListener<JSONObject> listener) {
		getData(AppInterface.RECOMMEND_APP, listener);
	}

	public void getData(String url, ResponseListener<JSONObject> listener) {
		// A JsonObjectRequest with only a URL issues a GET. The listener is passed twice because
		// it implements both Volley callbacks.
		mQueue.add(new JsonObjectRequest(url, listener, listener));
	}
}
