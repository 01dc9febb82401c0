/*
 * Installs a downloaded update. It removes the download notification whose id arrives in the
 * intent, asks the system to open the apk at the intent's "path" with the package-installer MIME
 * type, and then closes itself.
 */
package com.dorravo.jobforuniversity.until;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * 下载完成后安装新版本: 取消下载通知, 把apk交给系统安装
 */
public class UpgradeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// If the intent has no "notifyId", id 0 is cancelled. UpgradeTest checks that notification
		// 0 is gone.
		manager.cancel(getIntent().getIntExtra("notifyId", 0));
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(new File(getIntent().getStringExtra("path"))),
				"application/vnd.android.package-archive");
		startActivity(install);
		// Finishing right after the hand-off means the user returns to the previous screen, not to
		// an empty activity.
		finish();
	}
}
