/*
 * Asks the server whether a newer build of a package exists and downloads its apk. checkVersion
 * builds the query URL, fetches JSON through DataManager and gives the caller the data object
 * parsed into AppUpgradeInfo. autoCheckVersion chains the steps: when the reported version code is
 * above the running one, it downloads the apk to a fixed file under AppConfig.upgradeApkTmpPath
 * and then starts TipsUpgradeActivity with the file path and the info. An error at either step
 * ends the flow without a message.
 */
package com.calnovex.video.upgrade;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.calnovex.video.AppConfig;
import com.calnovex.video.AppContext;
import com.calnovex.video.AppInterface;
import com.calnovex.video.activity.TipsUpgradeActivity;
import com.calnovex.video.bean.AppUpgradeInfo;
import com.calnovex.video.data.DataManager;
import com.calnovex.video.data.parser.JsonParser;
import com.calnovex.video.listener.ResponseListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONObject;

/**
 * 版本检查与升级包下载
 */
public class UpgradeManager {

	private static UpgradeManager instance;

	public static synchronized UpgradeManager getInstance() {
		if (instance == null) {
			instance = new UpgradeManager();
		}
		return instance;
	}

	/**
	 * 查询服务器上该包的最新版本，没有版本时回调null
	 */
	public void checkVersion(int versionCode, String packageName, final ResponseListener<AppUpgradeInfo> listener) {
		// Example: package com.example.app at version 5 queries
		// UPGRADE_CHECK?packageName=com.example.app&versionCode=5.
		String url = AppInterface.UPGRADE_CHECK + "?packageName=" + packageName + "&versionCode=" + versionCode;
		DataManager.getInstance().getData(url, new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				JSONObject data = response.optJSONObject("data");
				// A response with no data object reaches the caller as null, meaning the server
				// has no version to offer.
				listener.onResponse(data == null ? null : JsonParser.getParser().parseUpgradeInfo(data));
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				listener.onErrorResponse(error);
			}
		});
	}

	public void downloadApk(String url, RequestCallBack<File> callBack) {
		// The file name never changes, so each upgrade download overwrites the previous one.
		new HttpUtils().download(url, AppConfig.upgradeApkTmpPath + File.separator + "upgrade.apk", callBack);
	}

	/**
	 * 后台检查版本，有更高的版本时下载升级包，然后打开升级提示
	 */
	public void autoCheckVersion(final int versionCode) {
		final Context context = AppContext.getInstance();
		checkVersion(versionCode, context.getPackageName(), new ResponseListener<AppUpgradeInfo>() {

			@Override
			public void onResponse(final AppUpgradeInfo info) {
				// If the server reports "7" while the app is at 5, the download starts. If it
				// reports "5", or the info is null, the flow stops here. A non-numeric code throws
				// inside this callback.
				if (info != null && Integer.parseInt(info.getVersionCode()) > versionCode) {
					downloadApk(info.getDownloadUrl(), new RequestCallBack<File>() {

						@Override
						public void onSuccess(ResponseInfo<File> response) {
							Intent intent = new Intent(context, TipsUpgradeActivity.class);
							intent.putExtra("apkPath", response.result.getAbsolutePath());
							// AppUpgradeInfo is Serializable, so it travels whole as the version
							// extra.
							intent.putExtra("version", info);
							// Required because context is the application, not an activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
						}
					});
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
}
