/*
 * Checks the settings screen's title and that each of its five entries opens TestActivity.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void entriesOpenTheTestScreen() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("软件设置", ((TextView) settings.findViewById(R.id.titlename)).getText().toString());
		// Every entry must lead to the same TestActivity. getNextStartedActivity takes the intent
		// off the queue, so each check sees only its own tap.
		for (int id : new int[] { R.id.passwordmanage, R.id.movement, R.id.about, R.id.help, R.id.suggest }) {
			settings.findViewById(id).performClick();
			assertEquals(TestActivity.class.getName(),
					shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
