/*
 * Taps every home entry in turn and checks which screen each one starts, with its "from" and
 * "link" extras. The image entry only has to open IntroduceActivity.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorravo.jobforuniversity.until.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void eachEntryOpensItsScreen() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.image).performClick();
		assertEquals(IntroduceActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// entries, froms and links are matched by index, so adding an entry means extending all
		// three arrays in the same place.
		int[] entries = { R.id.trends, R.id.policy, R.id.notice, R.id.Counseling, R.id.downloadcenter, R.id.contact };
		String[] froms = { "jydt", "jyzc", "jygg", "fdhd", "down", "contact" };
		String[] links = { Constant.GET_EMP_N_URL, Constant.GET_EMP_P_URL, Constant.GET_EMP_TR_URL,
				Constant.GET_FD_URL, Constant.GET_DOWN_URL, Constant.GET_CONTACT_URL };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			// The first five entries open AnnouncementListActivity, and the sixth, contact, opens
			// WebActivity.
			Class<?> screen = i < 5 ? AnnouncementListActivity.class : WebActivity.class;
			assertEquals(screen.getName(), started.getComponent().getClassName());
			assertEquals(froms[i], started.getStringExtra("from"));
			assertEquals(links[i], started.getStringExtra("link"));
		}
	}
}
