/*
 * When the splash ends, opens the game center activity, found by class name at run time; if that
 * class is missing, only an error is logged.
 */
package com.netease.yofun.plugin;

import android.content.Intent;

import com.netease.yofun.external.BaseSplashActivity;
import com.netease.yofun.external.Lgs;

public class SplashActivity extends BaseSplashActivity {
	
	@Override
	public void onSplashEnd() {
		try {
			Intent intent = new Intent(this, Class.forName("com.ixnevio.gamecenter.GameCenterActivity"));
			startActivity(intent);		
		} catch (ClassNotFoundException e) {
			Lgs.e("Please check main activity name");
			e.printStackTrace();
		}	
	}

}
