/*
 * Shows an upgrade prompt built from two intent extras: "apkPath", the path of a package file, and
 * "version", an AppUpgradeInfo whose description fills the text view. update hands that file to
 * AppUtils.installApp, and notUpdate asks ActivityManager to finish an activity.
 */
package com.calnovex.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnovex.video.bean.AppUpgradeInfo;
import com.calnovex.video.common.ActivityManager;
import com.calnovex.video.utils.AppUtils;
import com.calnovex.video2.R;

import java.io.File;

/**
 * 更新提示dialog
 */
public class TipsUpgradeActivity extends BaseActivity {

    private String apkPath;
    private AppUpgradeInfo mInfo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_upgrade);
        // init must run after setContentView, because findViewById returns null until the layout
        // is inflated.
        init();
        
    }

    private void init() {
        Intent intent = getIntent();
        apkPath=intent.getStringExtra("apkPath");
        // The "version" extra must hold an AppUpgradeInfo, or this cast throws.
        mInfo = (AppUpgradeInfo) intent.getExtras().get("version");
        
        TextView desView = (TextView) findViewById(R.id.main_update_content);
        desView.setText(mInfo.getDescription());
    }

    /**
     * Both handlers take a View, which is the signature a layout's onClick attribute requires.
     */
    public void update(View view){
        AppUtils.installApp(this, new File(apkPath));
    }
    
    public void notUpdate(View view){
        ActivityManager.getInstance().finishActivity();
    }
    
}
