/*
 * Robolectric tests that open WebActivity with a "from" kind and a "link" extra and check what it
 * does: for page kinds, the HTML it loads into its WebView; for downloads, the viewer Intent it
 * starts. shown() builds the activity, waits for the load and returns the loaded data.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	@Before
	public void startSites() throws Exception {
		Background.startSites();
	}

	/** Opens WebActivity as a list row or the home tab does, and hands back what it shows. */
	static String shown(String from, String link) throws InterruptedException {
		Intent intent = new Intent().putExtra("from", from).putExtra("link", link);
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.mweb));
		// getLastLoadDataWithBaseURL stays null until a loadDataWithBaseURL call is made, so the
		// test polls for that call instead of reading straight after setup.
		Background.waitFor(() -> view.getLastLoadDataWithBaseURL() != null);
		return view.getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void showsTheDetailPartOfEachKindOfPage() throws Exception {
		String detail = shown("jydt", Constant.URL + "vjdetail.aspx?id=101");
		assertTrue(detail, detail.contains("春季双选会将于三月在体育馆举行。"));
		String contact = shown("contact", Constant.GET_CONTACT_URL);
		assertTrue(contact, contact.contains("学生就业指导中心一楼"));
	}

	@Test
	public void downloadsGoToAViewer() {
		String file = Constant.DURL + "/upload/agreement.doc";
		Intent intent = new Intent().putExtra("from", "down").putExtra("link", file);
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		// There is no wait here, so the viewer Intent must already have been started by the time
		// setup() returns.
		Intent viewer = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(file, viewer.getDataString());
	}
}
