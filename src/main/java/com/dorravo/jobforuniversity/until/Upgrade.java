/*
 * Offers and performs an in-app update. validVersion asks the user, showing the version code from
 * Constant.mUpVersionBean. On OK, a downloadTask streams the package from that bean's address into
 * Constant.Path and reports percent progress in notification 0. It then points that notification
 * at UpgradeActivity and starts that activity with the file path. cancleUpgrade stops the task and
 * clears the same notification.
 */
package com.dorravo.jobforuniversity.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;

import com.dorravo.jobforuniversity.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自动更新
 */
public class Upgrade {
	private static final String TAG = "Upgrade";
	private Context context;
	private NotificationManager mNotificationManager;
	private downloadTask download;

	/**
	 * The context must be an Activity: the dialog is built on it, and installApp casts it to
	 * Activity in order to finish it.
	 */
	public Upgrade(Context context) {
		this.context = context;
		mNotificationManager = (NotificationManager) context
		        .getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void cancleUpgrade() {
		if (download != null)
			download.cancel(true);
		// Id 0 is the only notification id used for both progress and completion, so this removes
		// whichever of them is showing.
		mNotificationManager.cancel(0);
	}

	public void validVersion() {
		// Any exception while building or showing the dialog, such as mUpVersionBean still being
		// null, is only logged.
		try {
			AlertDialog ad = new AlertDialog.Builder(context)
			.setTitle("更新提示")
					.setMessage(
					        "有新版本 " + Constant.mUpVersionBean.getNewVersionCode()
					                + "了," + "确定升级吗?")
					.setPositiveButton(android.R.string.ok,
					        new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog,
						                int whichButton) {
							        download = new downloadTask(context);
							        download.execute();
						        }
					        }).setNegativeButton(android.R.string.cancel, null)
					.create();
			ad.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private class downloadTask extends AsyncTask<Integer, Integer, Integer> {
		private Context context;
		private int BUFFER_SIZE = 2048;
		private Notification notification;
		private PendingIntent contentIntent;

		public downloadTask(Context context) {
			this.context = context;
			// The notification is created once and updated in place under id 0 on every progress
			// report.
			notification = new Notification(R.drawable.ic_launcher, null,
			        System.currentTimeMillis());
			contentIntent = PendingIntent.getActivity(context, 0, new Intent(),
			        0);
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			try {
				byte[] buf = new byte[BUFFER_SIZE];
				URL url = new URL(Constant.mUpVersionBean.getDownLoadURL());
				HttpURLConnection httpUrl = (HttpURLConnection) url
				        .openConnection();
				httpUrl.connect();
				BufferedInputStream bis = new BufferedInputStream(
				        httpUrl.getInputStream());
				String path = Constant.Path + "whutjobinfo.apk";
				FileOutputStream fos = new FileOutputStream(path);
				int totalLen = httpUrl.getContentLength();
				int size, count = 0;
				// isCancelled is checked before each read, so cancleUpgrade stops the copy within
				// one 2048-byte chunk.
				while (!isCancelled() && (size = bis.read(buf)) != -1) {
					fos.write(buf, 0, size);
					count += size;
					// Progress uses long arithmetic so count*100 cannot overflow: 1,500,000 bytes
					// of 3,000,000 gives 150,000,000 / 3,000,000 = 50. When the server sends no
					// length, getContentLength returns -1 and no progress is shown.
					if (totalLen > 0)
						publishProgress((int) (count * 100L / totalLen));
				}

				fos.close();
				bis.close();
				httpUrl.disconnect();
				// A cancelled download keeps its partial file but does not start installation.
				if (!isCancelled())
					installApp(path);
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			String progess = "已下载" + values[0] + "%";
			showNotification(progess);
			super.onProgressUpdate(values);
		}

		private void showNotification(String content) {
			notification
			        .setLatestEventInfo(context, "下载进度", content, contentIntent);
			mNotificationManager.notify(0, notification);
		}

		/**
		 * Points the notification at UpgradeActivity with notifyId 0 and the file path, so tapping
		 * it later reopens the install. It then opens that activity at once and finishes the
		 * calling Activity.
		 */
		private void installApp(String path) {

			Intent activityIntent = new Intent(context, UpgradeActivity.class);
			activityIntent.putExtra("notifyId", 0);
			activityIntent.putExtra("path", path);
			contentIntent = PendingIntent.getActivity(context, 0,
			        activityIntent, 0);
			notification.setLatestEventInfo(context, "下载完成", "", contentIntent);
			mNotificationManager.notify(0, notification);
			context.startActivity(activityIntent);
			((Activity) context).finish();
		}

	}

}
