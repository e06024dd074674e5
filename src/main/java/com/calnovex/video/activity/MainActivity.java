/*
 * Home screen for a remote-driven TV interface. It shows a navigation bar of video categories with
 * an inserted app-recommendation entry, plus two overlapping grids of which only one is visible at
 * a time. onCreate loads all categories once. Choosing a navigation item either swaps the video
 * grid to that category's list or fetches recommended apps. The focused grid cell is scaled up and
 * the previous one scaled back through the shared currentView/lastView pair, which doCleanUp
 * resets on every category change. Clicking a video hands its URL to JPlayer; clicking an app
 * downloads it through DownloadManager and installs the APK on success.
 */
package com.calnovex.video.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnovex.player.JPlayer;
import com.calnovex.video.adapter.AppAdapter;
import com.calnovex.video.adapter.VideoAdapter;
import com.calnovex.video.bean.AppBean;
import com.calnovex.video.bean.Classify;
import com.calnovex.video.bean.VideoBean;
import com.calnovex.video.common.ActivityManager;
import com.calnovex.video.data.DataManager;
import com.calnovex.video.data.parser.JsonParser;
import com.calnovex.video.download.DownloadManager;
import com.calnovex.video.listener.DownloadAppListener;
import com.calnovex.video.listener.ResponseListener;
import com.calnovex.video.receiver.InstalledOrUninstalledReceiver;
import com.calnovex.video.utils.AppUtils;
import com.calnovex.video.utils.StringUtil;
import com.calnovex.video.widget.NavigationView;
import com.calnovex.video.widget.TVAlertDialog;
import com.calnovex.video.widget.TVGridView;
import com.calnovex.video.widget.TVToast;
import com.calnovex.video.widget.TipsLoadingView;
import com.calnovex.video2.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

	private TVGridView mVideoGridView ;
	private TVGridView mAppGridView ;
	private TextView mTitleView ;
	
	private NavigationView navigationView ;
	private TipsLoadingView loadingView ;
	
	private VideoAdapter videoAdapter ;
	private AppAdapter appAdapter ;
	
    /**
     * These hold the cell focused now and the one focused before. loseFocused scales lastView back
     * to 1.0 and getFocused scales currentView up to 1.15.
     */
    private View currentView ;
    private View lastView;
    
    /**
     * Index into classifyList of the category on screen. It starts at 0 so setData shows the first
     * entry, and onItemSelectedEnd ignores a reselection of the same index.
     */
    private int currentPosition = 0 ;

	private List<Classify> classifyList ;
	private List<VideoBean> currentVideoList ;
    private List<AppBean> appList ;
    /**
     * The single listener this activity adds to DownloadManager for app downloads. doDownload
     * replaces it on each click and onDestroy removes it.
     */
    private DownloadAppListener mDownloadListener ;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		init();
		getData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		 // Registers the package-install receiver declared at the bottom of the class.
		 mReceiver.register(MainActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mReceiver.unRegister(MainActivity.this);
		// Both the click listener and the app adapter are removed from the DownloadManager
		// singleton so it stops calling back into this destroyed activity.
		DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
		DownloadManager.getInstance().removeDownloadListener(appAdapter);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		switch (keyCode) {
		
			// Back pressed at activity level asks for confirmation. Confirming exits the whole app
			// through ActivityManager and cancelling only dismisses the dialog. Returning true
			// consumes the key, so the default finish does not happen.
			case KeyEvent.KEYCODE_BACK:{
				new TVAlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle("确定退出么？")
				.setFirstButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 ActivityManager.getInstance().AppExit();
					}
				})
				.setSecondButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
				result = true;
				break;
			}
			
			default:{
				result = super.onKeyDown(keyCode, event);
				break;
			}
		}
		
		return result;
	}
	
	private void init(){
		navigationView = (NavigationView) findViewById(R.id.nav);
		
		mVideoGridView = (TVGridView) findViewById(R.id.video_grid);
		mAppGridView = (TVGridView) findViewById(R.id.app_grid);
		
		mTitleView = (TextView) findViewById(R.id.title);
		
		loadingView = (TipsLoadingView) findViewById(R.id.mloading);
	    
	    // The title shows the application's name as returned by AppUtils.
	    String appName = AppUtils.getAppName(this);
	    updateTitle(appName);
	}
	
	private void getData() {
		// The loading animation runs until the response arrives. A response without "data", or a
		// network error, only stops the animation and leaves the navigation hidden.
		loadingView.showLoadingAnimation();
		DataManager.getInstance().getAllVideoData(new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if(response.has("data")){
					// Each element of the data array becomes one Classify. If parsing throws
					// partway through, the categories parsed so far are kept and setData still
					// runs.
					classifyList = new ArrayList<Classify>();
					try {
						JSONArray jsonArray = response.getJSONArray("data");
						if(jsonArray != null){
							for(int index = 0; index<jsonArray.length(); index++){
								JSONObject jsonObject = jsonArray.getJSONObject(index);
								Classify classify =  JsonParser.getParser().parseClassify(jsonObject);
								classifyList.add(classify);
							}	
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					setData();
				}else{
					loadingView.stopLoadingAnimation();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingView.stopLoadingAnimation();
			}
		});
	}

	private void setData() {
		loadingView.hideLoadingAnimation();
		// 视频分类之后加一行应用推荐
		final int appPosition = Math.min(classifyList.size(), 4);
		Classify appClassify = new Classify();
		appClassify.setClassifyName("应用推荐");
		// add inserts rather than replaces. With 6 categories appPosition is 4, so the
		// recommendation entry takes index 4 and the old indices 4 and 5 move to 5 and 6. With 2
		// categories it is appended at index 2.
		classifyList.add(appPosition, appClassify);
		// The navigation becomes visible only once data has arrived.
		navigationView.setVisibility(View.VISIBLE);
		navigationView.setData(classifyList);
		navigationView.setOnItemSelectedListener(new NavigationView.OnActionListener() {
			
			@Override
			public void onKeyRight(int postion) {
				
			}

			@Override
			public void onItemSelectedStart(int postion) {
			
			}

			@Override
			public void onItemSelectedEnd(int postion) {
				// Reselecting the current index is ignored. Otherwise the focus bookkeeping is
				// cleared before the grid is replaced, so the scale animations do not target cells
				// of the old grid.
				if(currentPosition != postion){
					currentPosition = postion;
					doCleanUp();
					// appPosition is captured as final and equals the index where the placeholder
					// was inserted. Selecting that entry therefore loads apps instead of reading a
					// category list.
					if(postion == appPosition){
						getAppData();
					}else{
						currentVideoList =  classifyList.get(currentPosition).getList();
						updateVideoGridView(currentVideoList);
					}
				}
			}
});
		
		// On first load currentPosition is 0, so the first category is shown. With no video
		// categories, the list holds only the placeholder at index 0, and that entry's list is
		// what gets passed on.
		if(classifyList!=null && classifyList.size()>0){
			Classify classify = classifyList.get(currentPosition);
			if(classify!=null){
				currentVideoList = classify.getList();
				updateVideoGridView(currentVideoList);
			}
		}
	}
	
	/**
	 * Every selection of the app entry sends a new request. On error nothing changes on screen, so
	 * the previous category's video grid stays visible.
	 */
	private void getAppData() {
		DataManager.getInstance().getRecommendApp(new ResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				updateAppGridView(JsonParser.getParser().parseAppList(response));
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
    /**
     * Animates lastView from its current scale back to 1.0 over 200 ms. Starting from getScaleX
     * rather than a fixed value means an interrupted grow animation does not jump.
     */
    private void loseFocused(){
    	if(lastView!=null){
    		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX",lastView.getScaleX(), 1.0f);
    		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY",lastView.getScaleY(), 1.0f);
    		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(lastView, pvhX, pvhY);
    		oa.setDuration(200);
    		oa.start();
    	}
    }
    
    /**
     * Grows currentView to 1.15 over 200 ms from whatever scale it has now.
     */
    private void getFocused(){
    	if(currentView!=null){
    		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", currentView.getScaleX(), 1.15f);
    		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", currentView.getScaleY(), 1.15f);
    		ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(currentView, pvhX, pvhY);
    		oa.setDuration(200);
    		oa.start();
    	}
    }
    
    private void updateTitle(String string) {
		mTitleView.setText(string);
	}
    
    /**
     * Builds a new adapter and reinstalls all listeners on each category change. The click handler
     * reads currentVideoList, which is set here so click positions match the adapter's list.
     */
    private void updateVideoGridView(final List<VideoBean> videoBeans){
    	mVideoGridView.setVisibility(View.VISIBLE);
    	mAppGridView.setVisibility(View.INVISIBLE);
    	
    	currentVideoList = videoBeans;
    	
		videoAdapter = new VideoAdapter(videoBeans, this);
		mVideoGridView.setAdapter(videoAdapter);
		mVideoGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> groupView, View view,int postion, long id) {
			
				// The order matters: the previous cell shrinks before the new one grows. The new
				// cell then becomes lastView for the next selection.
				currentView = view;
                loseFocused();
                getFocused();
                lastView = currentView ;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		
		mVideoGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					// After doCleanUp currentView is null, so regaining focus falls back to the
					// grid's selected cell.
					if(currentView == null){
						currentView = mVideoGridView.getSelectedView();
					}
					getFocused();
					lastView = currentView;
				}else{
					loseFocused();
				}
			}
		});
		
		mVideoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view,int position, long id) {
				VideoBean bean = currentVideoList.get(position);
				doPlay(bean.getPlayUrl(),bean.getName());
			}
		});
		
		mVideoGridView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandle = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN){
					switch (keyCode) {
					
					   // Back while the grid has focus only removes focus from the grid and is
					   // consumed. That press therefore does not reach onKeyDown and does not open
					   // the exit dialog.
					   case KeyEvent.KEYCODE_BACK:{
						   mVideoGridView.clearFocus();
						   isHandle = true;
						   break;
					   }
					   
					   default:{
						   break;   
					   }
					}
				}
				return isHandle;
			}
		});
    }
    
    private void updateAppGridView(final List<AppBean> appBeans){
    	mAppGridView.setVisibility(View.VISIBLE);
    	mVideoGridView.setVisibility(View.INVISIBLE);
    	
    	// The adapter and listeners of the app grid are set up only on the first app response.
    	if(appAdapter == null){
    		appList = appBeans;
			appAdapter = new AppAdapter(appBeans, this);
			mAppGridView.setAdapter(appAdapter);
			mAppGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> groupView, View view,int postion, long id) {
					currentView = view;
	                loseFocused();
	                getFocused();
	                lastView = currentView ;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
			});
			
			mAppGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						if(currentView == null){
							currentView = mAppGridView.getSelectedView();
						}
						getFocused();
						lastView = currentView;
					}else{
						loseFocused();
					}
				}
			});
			
			mAppGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parentView, View view,int position, long id) {
					// appList is the same list given to the adapter, so click positions map
					// directly onto it.
					if(appList!=null){
						AppBean bean = appList.get(position);
						doDownload(bean);
					}
				}
			});
			
			mAppGridView.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean isHandle = false;
					if (event.getAction() == KeyEvent.ACTION_DOWN){
						switch (keyCode) {
						
						   case KeyEvent.KEYCODE_BACK:{
							   mAppGridView.clearFocus();
							   isHandle = true;
							   break;
						   }
						   
						   default:{
							   break;   
						   }
						}
					}
					return isHandle;
				}
			});
    	}else{
    		if(appList != appBeans){
    			
    		}
    	}
    } 
    
    /**
     * Forgets the focused cells so views from a replaced adapter are not animated.
     */
    private void  doCleanUp(){
    	currentView =null;
    	lastView =null;
    }
    
    /**
     * Empty listeners are set on the shared JPlayer instance before startPlay receives this
     * activity, the URL and the title.
     */
    private void doPlay(String playUrl,String videoName){
        
    	JPlayer.getInstance().setJPlayerListener(new JPlayer.JPlayerListener() {
			@Override
			public void onActivityStop() {
			}
			
			@Override
			public void onActivityPause() {
			}
			
			@Override
			public void onActivityDestory() {
			}
			
			@Override
			public void onActivityCreate() {
			}
		});
        JPlayer.getInstance().setJPlayerStatusListener(new JPlayer.JPlayerStatusListener() {
			
			@Override
			public void onStopPlay() {
				
			}
			
			@Override
			public void onStartPlay() {
				
			}
			
			@Override
			public void onPreparePlay() {
				
			}
			
			@Override
			public void onPausePlay() {
				
			}
			
			@Override
			public void onCompletedPlay() {
				
			}
		});
		
		JPlayer.getInstance().startPlay(MainActivity.this, playUrl, videoName);
	}
    
    private void doDownload(final AppBean bean){
    	// A download needs a non-empty URL; without one, only a toast is shown.
    	if(bean!=null && !StringUtil.isEmpty(bean.getAppDownloadUrl())){
    		DownloadManager.getInstance().startDownload(bean);
    		// 只留一个监听者：它对所有应用都有效，每次点击换掉上一个
    		DownloadManager.getInstance().removeDownloadListener(mDownloadListener);
    		mDownloadListener = new DownloadAppListener() {

				@Override
				public void onStart(AppBean bean) {
					TVToast.showToast(MainActivity.this, "开始下载!!!");
				}

				@Override
				public void onLoading(AppBean bean, long total, long current,boolean isUploading) {
					TVToast.showToast(MainActivity.this, "下载中!!!");
				}

				@Override
				public void onSuccess(AppBean bean, ResponseInfo<File> responseInfo) {
					
					TVToast.showToast(MainActivity.this, "下载完成:"+"name="+responseInfo.result.getName());
					File apkFile = responseInfo.result;
                    if(apkFile!=null){
                    	// The APK is made readable by everyone and writable by the owner before
                    	// installApp hands it over, so the package installer running as another
                    	// process can read it.
                    	apkFile.setReadable(true, false);
                    	apkFile.setWritable(true, true);
                    	AppUtils.installApp(MainActivity.this, apkFile);
                    }
				}

				@Override
				public void onFailure(AppBean bean, HttpException error, String msg) {
					TVToast.showToast(MainActivity.this, "下载失败");
				}

				@Override
				public void onCancel(AppBean bean) {
					TVToast.showToast(MainActivity.this, "取消下载");
				}
			};
    		DownloadManager.getInstance().addDownloadListener(mDownloadListener);
    	}else{
    		TVToast.showToast(this, "下载地址是空");
    	}
		
	}
    
    /**
     * Reads the package name from the broadcast's data URI. For a URI of the form package:NAME,
     * the scheme-specific part is NAME.
     */
    private InstalledOrUninstalledReceiver mReceiver = new InstalledOrUninstalledReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Uri uri = intent.getData();
			String packageName = uri.getSchemeSpecificPart();
			TVToast.showToast(context, "应用安装---->"+packageName);
		}
	};
	
}
