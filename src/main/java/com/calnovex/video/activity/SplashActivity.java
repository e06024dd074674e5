/*
 * Startup screen that starts a background version check and then opens the main screen. autoCheck
 * passes the installed version code to UpgradeManager and calls gotoMain without waiting. A
 * second, interactive path runs through checkVersion, hintUpgrade and doUpgrade. It compares the
 * server's version code with the installed one, asks the user, shows download progress in the bar
 * and text, and installs the downloaded APK.
 */
package com.calnovex.video.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnovex.video.bean.AppUpgradeInfo;
import com.calnovex.video.common.ActivityManager;
import com.calnovex.video.listener.ResponseListener;
import com.calnovex.video.upgrade.UpgradeManager;
import com.calnovex.video.utils.AppUtils;
import com.calnovex.video.utils.FormatUtil;
import com.calnovex.video.widget.TipsLoadingView;
import com.calnovex.video2.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class SplashActivity extends BaseActivity {

	private TipsLoadingView loadingView;
	private ProgressBar bar;
	private TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		init();
		
		autoCheck();
	}

	/**
	 * The check is handed off and gotoMain runs at once, so this activity finishes whatever the
	 * check finds.
	 */
	private void autoCheck(){
		int versionCode = AppUtils.getVersionCode(this);
		UpgradeManager.getInstance().autoCheckVersion(versionCode);
		gotoMain();
	}
	
	private void checkVersion(){
		loadingView.showLoadingAnimation();
		
		final int versionCode = AppUtils.getVersionCode(this);
		UpgradeManager.getInstance().checkVersion(versionCode,getPackageName(),new ResponseListener<AppUpgradeInfo>() {

			@Override
			public void onResponse(AppUpgradeInfo response) {
				loadingView.hideLoadingAnimation();
				if(response!=null){
					// The server sends the version as a string, which is parsed as an integer. For
					// example, server 12 against installed 11 prompts for an upgrade, while 11 or
					// lower goes straight to the main screen.
					if(Integer.parseInt(response.getVersionCode())>versionCode){
						hintUpgrade(response);
					}else{
						gotoMain();
					}
				}else{
					gotoMain();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingView.hideLoadingAnimation();
				gotoMain();
			}
		});
	}

	private void init() {
		tv = (TextView) findViewById(R.id.tv);
		bar = (ProgressBar) findViewById(R.id.bar);
		loadingView = (TipsLoadingView) findViewById(R.id.mloading);
		// The animation starts here and is hidden only on the checkVersion path.
		loadingView.showLoadingAnimation();
	}
	
	private void hintUpgrade(final AppUpgradeInfo info){
		new AlertDialog.Builder(this)
				.setTitle("升级")
				.setMessage("新版本更精彩，是否更新到最新版本？")
				.setCancelable(false)
				.setPositiveButton("立即更新",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						// The progress widgets are shown before the download starts, so onLoading
						// has visible targets.
						showUpgradeView();
						doUpgrade(info);
					}
				})
				.setNegativeButton("暂不更新",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						gotoMain();
					}
				 })
				.show();		 
	}
	
	private void doUpgrade(final AppUpgradeInfo info){
		String downloadUrl = info.getDownloadUrl();
		UpgradeManager.getInstance().downloadApk(downloadUrl,new RequestCallBack<File>() {

					@Override
					public void onSuccess(ResponseInfo<File> response) {
					    hideUpgradeView();
					    File apkFile = response.result;
					    if(apkFile!=null){
					    	apkFile.setReadable(true, false);
					    	apkFile.setWritable(true, true);
					    	AppUtils.installApp(SplashActivity.this, apkFile);
					    }
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						downloadFailure();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						// Total and current byte counts are cast to int for the bar. The text
						// shows both values in MB through FormatUtil.
						bar.setMax((int)total);
						bar.setProgress((int)current);
						tv.setText(FormatUtil.formatMB(current)+"/"+FormatUtil.formatMB(total));
					}

					@Override
					public void onCancelled() {
						super.onCancelled();
					}

				});
	}
	
	private void showUpgradeView(){
		tv.setVisibility(View.VISIBLE);
		bar.setVisibility(View.VISIBLE);
	}
	
	private void hideUpgradeView(){
		tv.setVisibility(View.INVISIBLE);
		bar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * A failed download offers only an exit; the user cannot continue to the main screen from
	 * here.
	 */
	private void downloadFailure(){
		new AlertDialog.Builder(this)
				.setTitle("下载出错,请重试!")
				.setCancelable(false)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					   ActivityManager.getInstance().AppExit();
					}
				}).show();
	}
	
	/**
	 * finish() removes the splash, so Back from the main screen does not return to it.
	 */
	private void gotoMain(){
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, MainActivity.class);
		startActivity(intent);
		finish();
	}
}
