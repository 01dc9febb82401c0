/*
 * Opens CentereWebActivity on an introduce page served by SiteStub and waits until the page has
 * been given to the WebView through loadDataWithBaseURL. It then checks that the shown HTML keeps
 * the page's text, turns a relative link into an absolute one, and removes every img tag.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CentereWebActivityTest {

	@Test
	public void showsTheNavPartWithoutImagesAndWithAbsoluteLinks() throws Exception {
		Background.startSites();
		Intent intent = new Intent().putExtra("link", "http://scc.whut.edu.cn/zxjs/leader.html");
		CentereWebActivity centre = Robolectric.buildActivity(CentereWebActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf((WebView) centre.findViewById(R.id.centerweb));
		// The screen fetches and edits the page off the main thread, so the test waits until the
		// HTML has been loaded into the WebView.
		Background.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		String shown = web.getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("中心主任负责就业指导中心的全面工作。"));
		assertTrue(shown, shown.contains("href=\"http://scc.whut.edu.cn/zxjs/contact.html\""));
		assertFalse(shown, shown.contains("<img"));
	}
}
