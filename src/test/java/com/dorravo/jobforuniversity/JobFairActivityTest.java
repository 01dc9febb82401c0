/*
 * Checks JobFairActivity against SiteStub pages for both of its "from" values. For "qgxjh", the
 * main part of the page is shown through loadDataWithBaseURL, and a relative link the user follows
 * is loaded against Constant.M9151_URL. For "qgzp", the list page itself is loaded. A third test
 * leaves the screen while it loads and checks that nothing is loaded afterwards.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dorravo.jobforuniversity.until.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JobFairActivityTest {

	@Before
	public void startSites() throws Exception {
		Background.startSites();
	}

	private static WebView openLoaded(String from) throws InterruptedException {
		Intent intent = new Intent().putExtra("from", from);
		JobFairActivity fair = Robolectric.buildActivity(JobFairActivity.class, intent).setup().get();
		// Both modes show a loading dialog, so its closing marks the end of the load.
		Background.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return fair.findViewById(R.id.jobweb);
	}

	@Test
	public void fairsShowTheMainPartAndRelativeLinksGoToTheSite() throws Exception {
		WebView view = openLoaded("qgxjh");
		ShadowWebView web = shadowOf(view);
		String shown = web.getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("本周宣讲会一览"));
		// The WebViewClient is given a relative path, as the shown HTML contains. It must prefix
		// the path with Constant.M9151_URL and load it.
		web.getWebViewClient().shouldOverrideUrlLoading(view, "/xjh/5501");
		assertEquals(Constant.M9151_URL + "/xjh/5501", web.getLastLoadedUrl());
	}

	@Test
	public void jobsKeepTheirPage() throws Exception {
		ShadowWebView web = shadowOf(openLoaded("qgzp"));
		// "qgzp" loads GET_9151_URL_ZP directly, so no HTML string is ever passed to
		// loadDataWithBaseURL.
		assertEquals(Constant.GET_9151_URL_ZP, web.getLastLoadedUrl());
		assertNull(web.getLastLoadDataWithBaseURL());
	}

	@Test
	public void leavingWhileLoadingClosesTheDialogAndLoadsNothing() throws Exception {
		JobFairActivity fair = Background.leftWhileLoading(JobFairActivity.class, new Intent().putExtra("from", "qgzp"));
		// The screen is destroyed before the load finishes, so no URL may be loaded into its
		// WebView.
		assertNull(shadowOf((WebView) fair.findViewById(R.id.jobweb)).getLastLoadedUrl());
	}
}
