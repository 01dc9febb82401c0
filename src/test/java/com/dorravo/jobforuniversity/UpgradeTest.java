/*
 * Checks the update flow in three cases. When MainTabActivity is given a version list with a newer
 * version, it shows a prompt, downloads the apk into the SD path with notification 0, and
 * UpgradeActivity then hands the apk to the installer and clears that notification. An empty list
 * only shows a toast. In the third case a local HttpServer stops in the middle of a download, and
 * cancleUpgrade must keep the install screen from starting.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;

import com.dorravo.jobforuniversity.until.Constant;
import com.dorravo.jobforuniversity.until.UpVersionBean;
import com.dorravo.jobforuniversity.until.Upgrade;
import com.dorravo.jobforuniversity.until.UpgradeActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@Before
	public void startSites() throws Exception {
		Background.startSites();
		// External storage is reported as mounted before any test reads getSDPath or writes the
		// apk there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void noUpdateUrl() {
		// UPVERSIONURL is a shared static, so it is cleared after each test. MainTabActivity in
		// other tests then skips the version check.
		Constant.UPVERSIONURL = null;
	}

	@Test
	public void newVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		Constant.UPVERSIONURL = Constant.URL + "upversion.json";
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The prompt appears only after the fetch and parse, so the test waits for it.
		Background.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The prompt has to name the new version code, 1.1.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));

		// Confirming starts the download. UpgradeActivity is started only after the whole file has
		// arrived.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] started = new Intent[1];
		Background.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(UpgradeActivity.class.getName(), started[0].getComponent().getClassName());
		String path = started[0].getStringExtra("path");
		// The apk is saved as whutjobinfo.apk directly under the SD path that MainTabActivity put
		// in Constant.Path.
		assertEquals(Constant.getSDPath() + "/whutjobinfo.apk", path);
		// The saved file must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/pages/whutjobinfo.apk").toPath()),
				Files.readAllBytes(new File(path).toPath()));
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		// Notification 0 is posted while the download runs, and UpgradeActivity removes it later.
		assertNotNull(notifications.getNotification(0));

		// The download's intent is used to build UpgradeActivity, which reads its "path" and
		// "notifyId" extras from it.
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, started[0]).setup().get();
		Intent install = shadowOf(upgrade).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(new File(path)), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertNull(notifications.getNotification(0));
		assertTrue(upgrade.isFinishing());
	}

	@Test
	public void emptyVersionListOnlyTellsSo() throws Exception {
		Constant.UPVERSIONURL = Constant.URL + "upversion-none.json";
		Robolectric.buildActivity(MainTabActivity.class).setup();
		Background.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// An empty version list shows only this toast and never opens the upgrade prompt.
		assertEquals("没有符合要求的数据", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelledDownloadIsNotInstalled() throws Exception {
		// A download server that sends half the file and goes on only once the user has cancelled.
		CountDownLatch halfSent = new CountDownLatch(1);
		CountDownLatch cancelled = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The response declares 8192 bytes, so the client keeps waiting after the first 4096.
			exchange.sendResponseHeaders(200, 8192);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[4096]);
				out.flush();
				halfSent.countDown();
				// The server thread blocks here, so the download stays half finished until the
				// test releases it.
				cancelled.await();
				out.write(new byte[4096]);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		server.start();
		// The version bean is set directly, which skips the JSON fetch and the version comparison
		// and goes straight to the prompt.
		UpVersionBean version = new UpVersionBean();
		version.setNewVersionCode("1.1");
		version.setDownLoadURL("http://127.0.0.1:" + server.getAddress().getPort() + "/whutjobinfo.apk");
		Constant.mUpVersionBean = version;
		// Path is set the same way UpVersionTask sets it before it calls Upgrade.
		Constant.Path = Constant.getSDPath() + "/";
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		Upgrade upgrade = new Upgrade(main);
		upgrade.validVersion();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling delivers the click and lets the download begin.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("no download", halfSent.await(10, TimeUnit.SECONDS));
		// The cancel happens while the download is between the two halves of the file.
		upgrade.cancleUpgrade();
		cancelled.countDown();
		// This waits until the tasks on the serial executor have ended after the server sends the
		// rest.
		Background.tasksRun();
		server.stop(0);
		// A cancelled download must not start UpgradeActivity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
