/*
 * Splash screen: shows the welcome layout without a title bar, then, after 1.5 seconds on a
 * background thread, opens MainTabActivity and finishes itself.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * 启动
 */
public class WelcomeActivity extends Activity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wel);
        
        
		final Intent intent = new Intent(this, MainTabActivity.class);
		// The flag is required because the activity is started from the application context, which
		// is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					// Not when the user has left during the splash.
					if (!WelcomeActivity.this.isFinishing()) {
						getApplicationContext().startActivity(intent);
						WelcomeActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
}
