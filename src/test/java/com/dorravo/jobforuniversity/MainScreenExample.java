/*
 * Runs the app from its launcher screen as a device would. It waits until WelcomeActivity has
 * started the next screen and then builds MainTabActivity from that intent. The activity for the
 * current tab is built by hand from that tab's content intent. The test then prints the visible
 * text of that tab's screen and of the bottom tab bar.
 */
package com.dorravo.jobforuniversity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the phone's part. It opens the launcher screen, waits for its splash, opens the
 * main screen that it starts, and prints what the main screen shows. Run it with
 * {@code mvn -B test -Dtest=MainScreenExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenExample {

	@Test
	public void start() throws Exception {
		// The splash starts the main screen only after a delay, so the started intent is read in
		// the loop below.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// A one-element array lets the lambda store the intent it reads from
		// getNextStartedActivity.
		Intent[] started = new Intent[1];
		Background.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, started[0]).setup().get();
		// The phone shows the current tab's screen inside the main screen.
		TabHost host = main.getTabHost();
		Intent tab = shadowOf(shadowOf(host).getSpecByTag(host.getCurrentTabTag())).getContentAsIntent();
		// The class named in the tab's intent is loaded by name, so whichever tab is current at
		// start gets built.
		Class<? extends Activity> screen = Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class);
		Activity current = Robolectric.buildActivity(screen, tab).setup().get();
		System.out.println("== " + main.getString(R.string.app_name) + ": tab " + host.getCurrentTabTag() + " ==");
		print(current.getWindow().getDecorView());
		System.out.println("-- tabs --");
		print(main.findViewById(R.id.main_radio));
	}

	private static void print(View view) {
		// Only TextViews that are shown are printed. Other ViewGroups are walked depth-first in
		// child order, so the lines follow the layout order.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
