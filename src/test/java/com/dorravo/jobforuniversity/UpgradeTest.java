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
import android.os.Environment;

import com.dorravo.jobforuniversity.until.Constant;
import com.dorravo.jobforuniversity.until.UpgradeActivity;

import java.io.File;
import java.nio.file.Files;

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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void noUpdateUrl() {
		Constant.UPVERSIONURL = null;
	}

	@Test
	public void newVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		Constant.UPVERSIONURL = Constant.URL + "upversion.json";
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		Background.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] started = new Intent[1];
		Background.waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(UpgradeActivity.class.getName(), started[0].getComponent().getClassName());
		String path = started[0].getStringExtra("path");
		assertEquals(Constant.getSDPath() + "/whutjobinfo.apk", path);
		assertArrayEquals(Files.readAllBytes(new File("stubs/pages/whutjobinfo.apk").toPath()),
				Files.readAllBytes(new File(path).toPath()));
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		assertNotNull(notifications.getNotification(0));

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
		assertEquals("没有符合要求的数据", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
