/*
 * Checks AllFairlistActivity against pages served by SiteStub. Each test opens the screen with the
 * same "from" and "link" extras that NationActivity sends and waits until the first page's rows
 * reach the adapter. The job list test then scrolls to the bottom to load a second page and opens
 * a row in WebActivity. The fair list test checks a row's company, time and place. The last test
 * uses Background.leftWhileLoading to close the screen before its first page arrives.
 */
package com.dorravo.jobforuniversity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravo.jobforuniversity.until.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllFairlistActivityTest {

	@Before
	public void startSites() throws Exception {
		Background.startSites();
	}

	/** Opens a list as NationActivity does, once its first page has two rows. */
	private static AllFairlistActivity openLoaded(String from, String link) throws InterruptedException {
		Intent intent = new Intent().putExtra("from", from).putExtra("link", link);
		AllFairlistActivity screen = Robolectric.buildActivity(AllFairlistActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.allfairlist_list);
		// The served first page holds exactly two rows, so a count of 2 means the first load has
		// finished on the main thread.
		Background.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return screen;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void jobsListPagesOnAndOpensARow() throws Exception {
		AllFairlistActivity screen = openLoaded("qgzp", Constant.GET_9151_URL_ZP);
		ListView list = screen.findViewById(R.id.allfairlist_list);
		// The title comes from "from": "qgzp" shows title_fair and "qgxjh" shows title_fair_zph.
		assertEquals(screen.getString(R.string.title_fair), text(screen.getWindow().getDecorView(), R.id.titlename));
		assertEquals("软件工程师 武汉", text(list.getAdapter().getView(0, null, list), R.id.mintroducename));

		// The list has room for one row, and the user scrolls to the last row and lets go.
		list.getLayoutParams().height = list.getChildAt(0).getHeight();
		list.requestLayout();
		list.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// This confirms the scroll happened before the scroll listener is called by hand.
		assertEquals(1, list.getFirstVisiblePosition());
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// The arguments are first visible 1, visible count 1 and total 2. The last visible index
		// is 1 + 1 - 1 = 1, which equals total - 1, so the list is at its end. The idle state
		// change that follows is what starts the next-page fetch.
		scroll.onScroll(list, 1, 1, 2);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The fetched rows reach the list's data only on the main thread, and the list keeps its place.
		Background.tasksRun();
		// The background fetch has finished but the main looper has not run yet, so the count must
		// still be 2. This proves the rows are added only from the main thread.
		assertEquals(2, list.getAdapter().getCount());
		Background.waitFor(() -> list.getAdapter().getCount() == 3);
		// The view stays on row 1 after the append instead of jumping back to the top.
		assertEquals(1, list.getFirstVisiblePosition());
		assertEquals("财务专员 北京", text(list.getAdapter().getView(2, null, list), R.id.mintroducename));

		// A click on row 0 must start WebActivity with the same "from" and that row's detail link.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("qgzp", started.getStringExtra("from"));
		// The link is passed to WebActivityTest.shown, and the page text it returns must include
		// the first job's description.
		String shown = WebActivityTest.shown("qgzp", started.getStringExtra("link"));
		assertTrue(shown, shown.contains("招聘软件工程师五名，本科及以上学历。"));
	}

	@Test
	public void fairsListShowsCompanyTimeAndPlace() throws Exception {
		AllFairlistActivity screen = openLoaded("qgxjh", Constant.GET_9151_URL);
		ListView list = screen.findViewById(R.id.allfairlist_list);
		assertEquals(screen.getString(R.string.title_fair_zph), text(screen.getWindow().getDecorView(), R.id.titlename));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("长江科技有限公司", text(row, R.id.mintroducename));
		assertEquals("2026-03-02 14:00", text(row, R.id.time));
		assertEquals("大学生活动中心", text(row, R.id.local));

		// A fair row opens its detail page with "from" kept as "qgxjh".
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals("qgxjh", started.getStringExtra("from"));
		String shown = WebActivityTest.shown("qgxjh", started.getStringExtra("link"));
		assertTrue(shown, shown.contains("长江科技有限公司宣讲会，欢迎各专业同学参加。"));
	}

	@Test
	public void leavingWhileAPageLoadsClosesTheDialogAndDropsThePage() throws Exception {
		Intent intent = new Intent().putExtra("from", "qgzp").putExtra("link", Constant.GET_9151_URL_ZP);
		AllFairlistActivity screen = Background.leftWhileLoading(AllFairlistActivity.class, intent);
		// The adapter stays null because the page that arrives after the screen is destroyed is
		// dropped.
		assertNull(((ListView) screen.findViewById(R.id.allfairlist_list)).getAdapter());
	}
}
