/*
 * Helper activity that SystemVideoRecord launches during startup. On creation it asks the
 * singleton to start the live recording, then relays its activity results (screen-capture consent)
 * back to the singleton, which finishes it. Transition animations are disabled on both entry and
 * exit.
 */
package com.kwai.opensdk.share.sysrecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PermissionRequestActivity extends Activity {


    /**
     * 弹窗申请视频采集权限
     */
    private void requestPermission() {
        SystemVideoRecord.getInstance().startRecordingFromPermissionRequestActivity(this);
    }

    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SystemVideoRecord.getInstance().onActivityResultFromPermissionRequestActivity(this,requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置Activity的进入进出动画为空，实现activity隐身
        overridePendingTransition(0, 0);
        requestPermission();
    }
}
