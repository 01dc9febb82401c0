/*
 * Checks the personal screen's title and that each of its four entries opens TestActivity. It then
 * builds TestActivity from the last started intent and checks the text it shows.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

	@Test
	public void entriesOpenTheTestScreen() {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertEquals("个人管理", ((TextView) personal.findViewById(R.id.titlename)).getText().toString());
		Intent started = null;
		for (int id : new int[] { R.id.mycollect, R.id.VisitorLogs, R.id.resumemanage, R.id.Programme }) {
			personal.findViewById(id).performClick();
			started = shadowOf(personal).getNextStartedActivity();
			assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
		}
		TestActivity test = Robolectric.buildActivity(TestActivity.class, started).setup().get();
		// The content view of activity_test is a single TextView.
		assertEquals("Hello world!", ((TextView) shadowOf(test).getContentView()).getText().toString());
	}
}
