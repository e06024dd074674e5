/*
 * Application subclass that runs once at process start. It fills the global image, download and
 * upgrade paths in AppConfig. It then picks the server host for AppInterface and builds its
 * endpoint URLs. The constructor overwrites the static instance, so after the framework creates
 * the application, getInstance returns that framework-created object. Any code that reads
 * AppConfig paths or AppInterface URLs depends on onCreate having run first.
 */
package com.calnovex.video;

import android.app.Application;
import android.os.Environment;

import com.calnovex.player.utils.LogUtil;
import com.calnovex.video.common.ModelSwitch;
import com.calnovex.video.widget.TVToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AppContext extends Application {

	public static AppContext instance = new AppContext();


	public AppContext(){
		 instance = this;
	}
	
	public static AppContext getInstance(){
		return instance;
	}
	
	
	public void onCreate() {
		super.onCreate();
		
		//=========================友盟数据分析===============================//
        MobclickAgent.setDebugMode(true);
        
        //=========================初始化应用===============================//
        init();
	}
	
	private void init(){
		
		// The image cache sits under the internal cache directory and ends with a separator, so
		// callers can append file names directly.
		AppConfig.imageCachePath = getApplicationContext().getCacheDir().getAbsolutePath() + File.separator+"image" + File.separator;
        LogUtil.d("imageCache----"+">"+AppConfig.imageCachePath);
        
        //=========================初始化文件缓存路径===============================//
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	// External storage is used only while it is mounted. Otherwise the download folder
        	// falls back to the internal cache directory with the same CalnoVex/download suffix.
        	AppConfig.downFileTmpPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"CalnoVex"+File.separator+"download";
        } else {
        	AppConfig.downFileTmpPath = getApplicationContext().getCacheDir().getAbsolutePath() + File.separator+"CalnoVex"+File.separator+"download";
        }
        LogUtil.d("downFileTmpPath----"+">"+AppConfig.downFileTmpPath);
        
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	// The upgrade folder uses the same mounted-or-cache choice as the download folder
        	// above.
        	AppConfig.upgradeApkTmpPath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"CalnoVex"+File.separator+"upgrade";
        } else {
        	AppConfig.upgradeApkTmpPath = getApplicationContext().getCacheDir().getAbsolutePath() + File.separator+"CalnoVex"+File.separator+"upgrade";
        }
        LogUtil.d("upgradeApkTmpPath----"+">"+AppConfig.upgradeApkTmpPath);
        
        //=========================初始化接口===============================//
        if("0".equals(ModelSwitch.getInstance().getMode())){
        	// HOST must be assigned before init(), because init() concatenates it into every
        	// endpoint. Mode "0" selects the first host; any other value selects the second host
        	// and also shows a toast.
        	AppInterface.HOST = "http://api.video-service.example";
        	AppInterface.init();
        }else{
        	AppInterface.HOST = "http://203.0.113.18";
        	AppInterface.init();
        	TVToast.showToast(this,"已经转换成测试环境");
        }
	}
}
