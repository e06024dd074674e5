package com.calnovex.video.listener;

import com.android.volley.Response;

/**
 * Volley请求的回调：onResponse(T)与onErrorResponse(VolleyError)
 */
public interface ResponseListener<T> extends Response.Listener<T>, Response.ErrorListener {

}
