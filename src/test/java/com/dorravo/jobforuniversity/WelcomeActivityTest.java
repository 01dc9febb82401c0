/*
 * Starts the splash screen and checks that it launches MainTabActivity and then finishes itself.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void splashOpensMainTabsAndFinishes() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent[] started = new Intent[1];
		// Polls the application's record of started activities; the one-slot array lets the lambda
		// keep the Intent it found for the assertion below.
		Background.waitFor(() -> (started[0] = app.getNextStartedActivity()) != null);
		assertEquals(MainTabActivity.class.getName(), started[0].getComponent().getClassName());
		Background.waitFor(welcome::isFinishing);
	}
}
