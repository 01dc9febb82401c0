/*
 * Shows a paged list of fair entries scraped from the page given in the "link" extra. The "from"
 * extra picks the title, the page-URL form, the scrape rules and the row layout. GetinfoTask
 * fetches and parses one page off the UI thread while a modal progress dialog is shown, then
 * appends its rows to mList, which ListAdapter renders. Stopping a scroll with the last row
 * visible raises count, rebuilds links for the next page and starts a new task. Tapping a row
 * opens WebActivity with that row's "Url".
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AllFairlistActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Base URL from the intent. links is this plus a page parameter, and links is what GetinfoTask
	 * actually fetches.
	 */
	private String link;
	private ListView mListView;
	private Button mbackButton;
	private HashMap<String, String> mHashMap;
	private Document doc;
	private String from;
	/**
	 * Set by onScroll when the last row is on screen; read and reset by onScrollStateChanged.
	 */
	private boolean isLastRow = false;
	private String links;
	private TextView mtitlename;
	/**
	 * Number of the page most recently requested. It starts at 1 and stops growing at 22 in
	 * onScrollStateChanged.
	 */
	private int count = 1;
	/**
	 * Rows loaded so far, one map per entry with "Title" and "Url", plus "time" and "locale" for
	 * "qgxjh". The adapter reads this list directly.
	 */
	private List<HashMap<String, String>> mList;
	private GetinfoTask mGetinfoTask;
	private ProgressDialog bar;
	private ListAdapter mListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_fairlist);
		link = getIntent().getStringExtra("link");
		from = getIntent().getStringExtra("from");
		init();

	}

	private void init() {
		mList = new ArrayList<HashMap<String, String>>();
		mtitlename = (TextView) findViewById(R.id.titlename);
		// Any other from value leaves the title text from the layout.
		if (from.equals("qgzp")) {
			mtitlename.setText(R.string.title_fair);
		} else if (from.equals("qgxjh")) {
			mtitlename.setText(R.string.title_fair_zph);
		}
		mbackButton = (Button) findViewById(R.id.back);
		mbackButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.allfairlist_list);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// The first page loads as soon as the views are wired up; count is still 1, so
		// doInBackground builds the page 1 URL.
		mGetinfoTask = new GetinfoTask();
		mGetinfoTask.execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.fair_list, menu);
		return true;
	}

	/**
	 * Takes the "Url" entry from the tapped row's map and passes it, with from, to WebActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String link = (String) ((HashMap) mListView.getItemAtPosition(position))
				.get("Url");
		Intent mIntent = new Intent(AllFairlistActivity.this, WebActivity.class);
		mIntent.putExtra("link", link);
		mIntent.putExtra("from", from);
		startActivity(mIntent);
	}

	/**
	 * Loads one page into its own rows list. Every load is a new instance, so rows starts empty
	 * for each page.
	 */
	public class GetinfoTask extends AsyncTask<String, Void, Boolean> {
		private List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Only the first load builds the URL here; later pages get links from
				// onScrollStateChanged, where count is already above 1. "qgzp" adds page with "?",
				// while "qgxjh" adds it with "&" after a query that link already carries.
				if (count == 1) {
					if (from.equals("qgzp")) {
						links = link + "?" + "page" + "=" + "1";
					}else if (from.equals("qgxjh")) {
						links = link + "&" + "page" + "=" + "1";
					}
				}
				// If from matches neither value, nothing is fetched and rows stays empty.
				if (from.equals("qgzp")) {
				doc = Jsoup.connect(links).timeout(5000).get();
				Document content = Jsoup.parse(doc.toString());
				// The space makes this a descendant match: elements whose class attribute is
				// exactly "cent_list", anywhere inside a div. Re-parsing their HTML then collects
				// every li under them.
				Elements divs = content.select("div [class=cent_list]");
				Elements items =Jsoup.parse(divs.toString()).getElementsByTag("li");
				for (Element item : items) {
					// The whole li text becomes the title. attr on the a selection returns the
					// href of the first link that has one, or an empty string.
					String title=item.text();
					String Clink = item.select("a").attr("href").trim();
					Log.e("zzp", "Clink==" + Clink);
					mHashMap = new HashMap<String, String>();
					mHashMap.put("Title", title);
					mHashMap.put("Url", Clink);
					rows.add(mHashMap);
				}
				}else if (from.equals("qgxjh")) {
					doc = Jsoup.connect(links).timeout(5000).get();
					Document content = Jsoup.parse(doc.toString());
					// Gives one row per matching block. Company, time and locale come from spans
					// inside the block, and a missing span yields an empty string.
					Elements divs = content.select("div [class=cList]");
					for (Element item : divs) {
						String title=item.select("span[class=company]").text();
						String time=item.select("span[class=time]").text();
					    String locale=item.select("span[class=locale]").text();
						// Every slash is removed from the href, so "/a/b" becomes "ab". This local
						// variable hides the link field only inside the loop.
						String link = item.select("span[class=company]").select("a").attr("href").replace("/", "").trim();
						Log.e("zzp", "locale=="+locale);
						mHashMap = new HashMap<String, String>();
						mHashMap.put("Title", title);
						mHashMap.put("time", time);
						mHashMap.put("locale", locale);
						mHashMap.put("Url", link);
						rows.add(mHashMap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			bar.dismiss();
			// The page's rows join mList here, on the UI thread. One adapter over the whole mList is
			// set on the first load and told of each later one, so the list keeps its place. mList
			// is never cleared, so earlier pages stay above the new rows.
			mList.addAll(rows);
			if (mListAdapter == null) {
				mListAdapter = new ListAdapter(AllFairlistActivity.this);
				mListView.setAdapter(mListAdapter);
			}
			mListAdapter.notifyDataSetChanged();
		}

		/**
		 * Each page load creates a new non-cancelable dialog and stores it in bar, which
		 * onPostExecute and onDestroy dismiss.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar = new ProgressDialog(AllFairlistActivity.this);
			bar.setMessage("正在加载数据····");
			bar.setIndeterminate(false);
			bar.setCancelable(false);
			bar.show();
		}

		/**
		 * A cancelled task skips onPostExecute, so onDestroy dismisses the dialog itself.
		 */
		@Override
		protected void onCancelled() {
			mGetinfoTask = null;
		}
	}

	/**
	 * Reads rows straight from mList, so it needs notifyDataSetChanged after mList grows.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * from never changes during the activity, so a recycled view always has the layout and
		 * holder fields of the branch that created it. Only "qgxjh" rows fill time and local.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				if (from.equals("qgzp")) {
				     convertView = mInflater.inflate(R.layout.listitem, null);
				     holder.mintroducename = (TextView) convertView
						.findViewById(R.id.mintroducename);
				    convertView.setTag(holder);
				}else if (from.equals("qgxjh")) {
					convertView = mInflater.inflate(R.layout.qglistitem, null);
				    holder.mintroducename = (TextView) convertView
							.findViewById(R.id.mintroducename);
					holder.time=(TextView) convertView
							.findViewById(R.id.time);
					holder.local=(TextView) convertView
							.findViewById(R.id.local);
			        convertView.setTag(holder);
				    }
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (from.equals("qgzp")) {
				holder.mintroducename.setText(mList.get(position).get("Title"));
			}else if (from.equals("qgxjh")) {
				holder.mintroducename.setText(mList.get(position).get("Title"));
				holder.time.setText(mList.get(position).get("time"));
				holder.local.setText(mList.get(position).get("locale"));
				
			}

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Flags that the last row is visible, e.g. first 10 + visible 5 == total 15. The total > 0
	 * check keeps an empty list, where 0 + 0 == 0, from counting as the end.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& totalItemCount > 0) {
			isLastRow = true;
		}

	}

	/**
	 * Loads more only when scrolling stops at the end, and clears isLastRow so one stop starts one
	 * load. At count 21 the next load asks for page 22. From then on count stays at 22, and every
	 * further load asks for page 1 again, whose rows are appended below the others.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
			if (count < 22) {
				count++;
				if (from.equals("qgzp")) {
					links = link + "?" + "page" + "=" + count;
				}else if (from.equals("qgxjh")) {
					links = link + "&" + "page" + "=" + count;
				}
			} else {
				if (from.equals("qgzp")) {
					links = link + "?" + "page" + "=" + 1;
				}else if (from.equals("qgxjh")) {
					links = link + "&" + "page" + "=" + 1;
				}
			}
			mGetinfoTask = new GetinfoTask();
			mGetinfoTask.execute();
			isLastRow = false;
		}
	}

	/**
	 * Keeps the row's TextViews in the view tag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		private TextView mintroducename,local,time;
	}

	/**
	 * Cancelling the running task keeps its onPostExecute from updating the list after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		mGetinfoTask.cancel(true);
		bar.dismiss();
		super.onDestroy();
	}
	
	/**
	 * StatService onPause and onResume calls are paired to mark the time this screen is visible.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		   StatService.onPause(this);      //输入页面结束
	}

	@Override
	protected void onResume() {
		super.onResume();
		  StatService.onResume(this);
	}
}
