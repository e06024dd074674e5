/*
 * Turns server JSON into beans: a category with its videos, upgrade info, and a list of apps. A
 * single shared instance is created lazily. Each parse method creates its result first and catches
 * JSONException itself. It prints the error and returns whatever was filled in so far, so callers
 * never see the exception and must cope with partly filled objects.
 */
package com.calnovex.video.data.parser;

import com.calnovex.player.utils.LogUtil;
import com.calnovex.video.bean.AppBean;
import com.calnovex.video.bean.AppUpgradeInfo;
import com.calnovex.video.bean.Classify;
import com.calnovex.video.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    // 单例
    private static JsonParser parser;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static JsonParser getParser() {
        if (parser == null) {
            synchronized (JsonParser.class) {
                if (parser == null) {
                    parser = new JsonParser();
                }
            }
        }
        return parser;
    }

    /**
     * Reads classifyId, classifyName and the "list" array in that order. If a key is missing, the
     * fields set before it are kept and the rest are left unset.
     */
    public Classify parseClassify(JSONObject jsonObject) {
        Classify data = new Classify();
        try {

            int classifyId = jsonObject.getInt("classifyId");
            String classifyName = jsonObject.getString("classifyName");
            data.setClassifyId(classifyId);
            data.setClassifyName(classifyName);

            JSONArray list = jsonObject.getJSONArray("list");
            List<VideoBean> lists = new ArrayList<>();
            // For each entry, the five keys id, name, description, playUrl and showPicUrl are all
            // required. getString throws when one is absent.
            for (int i = 0; i < list.length(); i++) {
                VideoBean videoBean = new VideoBean();
                JSONObject jo = list.getJSONObject(i);

                int vid = jo.getInt("id");
                String name = jo.getString("name");
                String description = jo.getString("description");
                String playUrl = jo.getString("playUrl");
                String showPicUrl = jo.getString("showPicUrl");
                videoBean.setId(vid);
                videoBean.setName(name);
                videoBean.setDescription(description);
                videoBean.setPlayUrl(playUrl);
                videoBean.setShowPicUrl(showPicUrl);
                lists.add(videoBean);
            }
            // The video list is assigned only after every entry has parsed. If any entry fails,
            // this line is skipped and the Classify keeps whatever list it had by default.
            data.setList(lists);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * The JSON keys differ from the setter names: versionName fills appName and fileName fills
     * downloadUrl. versionCode is read as a string. For example, if "fileName" is missing, the
     * download URL and the description both stay unset.
     */
    public AppUpgradeInfo parseUpgradeInfo(JSONObject obj) {
        AppUpgradeInfo info = new AppUpgradeInfo();
        try {
            LogUtil.d("parseUpgradeInfo---->");
            info.setAppName(obj.getString("versionName"));
            info.setVersionCode(obj.getString("versionCode"));
            info.setDownloadUrl(obj.getString("fileName"));
            info.setDescription(obj.getString("description"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Reads the "data" array of recommended apps, each field named as AppBean's. On the first
     * missing or mistyped value, the JSONException is printed and the apps read so far are returned.
     */
    public List<AppBean> parseAppList(JSONObject response) {
        // The list is created before the try block, so a response without "data" still returns a
        // non-null, empty list.
        List<AppBean> apps = new ArrayList<>();
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject jo = data.getJSONObject(i);
                AppBean bean = new AppBean();
                bean.setAppId(jo.getString("appId"));
                bean.setAppName(jo.getString("appName"));
                bean.setAppPackgeName(jo.getString("appPackgeName"));
                bean.setAppIconUrl(jo.getString("appIconUrl"));
                bean.setAppDownloadUrl(jo.getString("appDownloadUrl"));
                // A bean is added only after all five of its fields have been read, so a half-read
                // entry never appears in the list.
                apps.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return apps;
    }
}
