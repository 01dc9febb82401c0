/*
 * Taps the two NationActivity entries and checks that each one opens AllFairlistActivity with its
 * own "from" tag and list link.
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
public class NationActivityTest {

	@Test
	public void entriesOpenTheNationalLists() {
		NationActivity nation = Robolectric.buildActivity(NationActivity.class).setup().get();
		int[] entries = { R.id.careerforall, R.id.Jobfair };
		String[] froms = { "qgzp", "qgxjh" };
		// froms and links follow the order of entries, which is careerforall and then Jobfair.
		String[] links = { Constant.GET_9151_URL_ZP, Constant.GET_9151_URL };
		for (int i = 0; i < entries.length; i++) {
			nation.findViewById(entries[i]).performClick();
			Intent started = shadowOf(nation).getNextStartedActivity();
			assertEquals(AllFairlistActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(froms[i], started.getStringExtra("from"));
			assertEquals(links[i], started.getStringExtra("link"));
		}
	}
}
