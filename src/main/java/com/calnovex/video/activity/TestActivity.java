/*
 * Test screen with a single button that starts JPlayer on a fixed stream URL and title, with empty
 * listener callbacks.
 */
package com.calnovex.video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calnovex.player.JPlayer;
import com.calnovex.video2.R;

public class TestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	    init();
	}
	
	private void init(){
		Button btn = (Button) findViewById(R.id.btn);
		btn.setText("点击测试播放");
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toPlay();
			}
		});
	}
	
	/**
	 * Follows the same order as MainActivity.doPlay: both listeners are set with no-op callbacks
	 * before startPlay. The hard-coded URL and title take the place of values from a VideoBean.
	 */
	private void toPlay(){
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
		
		JPlayer.getInstance().startPlay(TestActivity.this, "http://vr.tudou.com/v2proxy/v2?it=218668394&st=52", "测试");
	}

}
