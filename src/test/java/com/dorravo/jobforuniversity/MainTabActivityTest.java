/*
 * Checks that each bottom radio button switches the TabHost to its tag, and that the tab for each
 * tag holds an intent for the expected activity.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Test
	public void radioButtonsSwitchToTheirTabs() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TabHost host = main.getTabHost();
		// Home is checked last. This makes every setChecked call a change from the previous
		// button, and only a change fires onCheckedChanged.
		int[] buttons = { R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button0 };
		String[] tags = { "nation", "personal", "settings", "home" };
		Class<?>[] screens = { NationActivity.class, PersonalActivity.class, SettingsActivity.class, HomeActivity.class };
		// buttons, tags and screens are matched by index.
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) main.findViewById(buttons[i])).setChecked(true);
			assertEquals(tags[i], host.getCurrentTabTag());
			assertEquals(screens[i].getName(), shadowOf(shadowOf(host).getSpecByTag(tags[i]))
					.getContentAsIntent().getComponent().getClassName());
		}
	}
}
