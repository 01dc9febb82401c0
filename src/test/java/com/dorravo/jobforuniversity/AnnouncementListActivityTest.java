/*
 * Checks AnnouncementListActivity against pages served by SiteStub. openLoaded starts the screen
 * the way a home entry does and waits for the first page's row count. The first test checks the
 * title, the rows, the next page added on a scroll to the end, and the link a row click sends to
 * WebActivity. The second test checks that download rows prefix their "Url" with Constant.DURL.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravo.jobforuniversity.until.Constant;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementListActivityTest {

	@Before
	public void startSites() throws Exception {
		Background.startSites();
	}

	/** Opens a section as its home entry does, once its first page has the given rows. */
	private static AnnouncementListActivity openLoaded(String from, String link, int rows) throws InterruptedException {
		Intent intent = new Intent().putExtra("from", from).putExtra("link", link);
		AnnouncementListActivity screen = Robolectric.buildActivity(AnnouncementListActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.EMPN_list);
		// The expected row count differs by section: two for "jydt" and one for "down", to match
		// the pages served.
		Background.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return screen;
	}

	private static String title(ListView list, int position) {
		// Each adapter item is a Map, and its "Title" key holds the row text shown.
		return ((Map<?, ?>) list.getItemAtPosition(position)).get("Title").toString();
	}

	@Test
	public void listShowsRowsAppendsTheNextPageAndOpensARow() throws Exception {
		AnnouncementListActivity screen = openLoaded("jydt", Constant.GET_EMP_N_URL, 2);
		ListView list = screen.findViewById(R.id.EMPN_list);
		assertEquals(screen.getString(R.string.title_announcement_c),
				((TextView) screen.findViewById(R.id.titlename)).getText().toString());
		assertEquals("春季双选会通知", title(list, 0));

		// The user scrolls to the last row and lets go.
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// The arguments are first 0, visible 2 and total 2. The last row, index 1, is visible, so
		// the idle state change that follows counts as reaching the end.
		scroll.onScroll(list, 0, 2, 2);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The fetched row reaches the list's data only on the main thread.
		Background.tasksRun();
		// The second page has been fetched but the main looper has not run yet, so the list must
		// still hold two rows.
		assertEquals(2, list.getAdapter().getCount());
		Background.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("就业指导讲座安排", title(list, 1));
		assertEquals("毕业生档案转递说明", title(list, 2));

		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		// A row's link is Constant.URL followed by the detail page and the row's id.
		assertEquals(Constant.URL + "vjdetail.aspx?id=101", started.getStringExtra("link"));
		assertEquals("jydt", started.getStringExtra("from"));
	}

	@Test
	public void downloadsTakeTheSiteAsPrefix() throws Exception {
		AnnouncementListActivity screen = openLoaded("down", Constant.GET_DOWN_URL, 1);
		ListView list = screen.findViewById(R.id.EMPN_list);
		assertEquals(screen.getString(R.string.title_down),
				((TextView) screen.findViewById(R.id.titlename)).getText().toString());
		// Download rows build their "Url" on Constant.DURL, not Constant.URL.
		assertEquals(Constant.DURL + "/upload/agreement.doc",
				((Map<?, ?>) list.getItemAtPosition(0)).get("Url"));
	}
}
