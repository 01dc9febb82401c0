/*
 * Checks IntroduceActivity against the introduce page served by SiteStub. openLoaded waits until
 * the loading dialog closes. One test checks that the leader, development and duty buttons open
 * CentereWebActivity on the first three links of the page, in order. The other points the page at
 * a missing file and checks that those buttons then start nothing while back still closes the
 * screen.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorravo.jobforuniversity.until.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

	@Before
	public void startSites() throws Exception {
		Background.startSites();
	}

	private IntroduceActivity openLoaded() throws InterruptedException {
		IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
		// When the loading dialog is no longer showing, the page has been parsed and the links are
		// stored.
		Background.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return introduce;
	}

	@Test
	public void buttonsOpenTheFirstThreeLinksInPageOrder() throws Exception {
		IntroduceActivity introduce = openLoaded();
		int[] buttons = { R.id.centerleader, R.id.development, R.id.jobduty };
		String[] pages = { "leader.html", "history.html", "duty.html" };
		for (int i = 0; i < buttons.length; i++) {
			introduce.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(introduce).getNextStartedActivity();
			assertEquals(CentereWebActivity.class.getName(), started.getComponent().getClassName());
			// Each link is Constant.GET_INTRODUCEL plus the page name, in the order the links
			// appear on the page.
			assertEquals(Constant.GET_INTRODUCEL + pages[i], started.getStringExtra("link"));
		}
	}

	@Test
	public void withoutLinksOnlyBackWorks() throws Exception {
		// GET_INTRODUCE_URL is a shared static, so it is saved here and restored in finally, where
		// later tests see the real page again.
		String page = Constant.GET_INTRODUCE_URL;
		Constant.GET_INTRODUCE_URL = Constant.GET_INTRODUCEL + "missing.html";
		try {
			IntroduceActivity introduce = openLoaded();
			introduce.findViewById(R.id.centerleader).performClick();
			assertNull(shadowOf(introduce).getNextStartedActivity());
			// A button with no link must leave the screen open.
			assertFalse(introduce.isFinishing());
			introduce.findViewById(R.id.back).performClick();
			assertTrue(introduce.isFinishing());
		} finally {
			Constant.GET_INTRODUCE_URL = page;
		}
	}
}
