/*
 * Lists announcement-style entries scraped from the page given in the "link" extra, with "from"
 * choosing the title and the scrape rules. GetIntroduceTask fetches one page while a modal
 * progress dialog is shown, then appends its rows to mList for ListAdapter. Stopping a scroll at
 * the end of the list fetches the next page through mlinks. Each row's "Url" is a Constant prefix
 * plus the item's href, and tapping the row opens it in WebActivity.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dorravo.jobforuniversity.until.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AnnouncementListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener ,AbsListView.OnScrollListener{
	private String link;
	/**
	 * Hold the current row's trimmed href and its prefixed URL while a page is parsed; they are
	 * overwritten for every item.
	 */
	private String mlink;
	/**
	 * URL of the next page to fetch; it stays null until the first scroll-triggered load.
	 */
	private String mlinks;
	private String muri;
	private ListView mListView;
	private Button mbackButton;
	private HashMap<String, String> mHashMap;
	private List<HashMap<String, String>> mList;
	private Document doc;
	private String from;
	private TextView mtitlename;
	private GetIntroduceTask mGetIntroduceTask;
	private ProgressDialog bar;
	private boolean isLastRow;
	/**
	 * Number of the page most recently requested; paging stops advancing at 30.
	 */
	private int count=1;
	private ListAdapter mListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_announcementlist);
		link = getIntent().getStringExtra("link");
		from = getIntent().getStringExtra("from");
		init();

	}

	private void init() {
		mList = new ArrayList<HashMap<String, String>>();
		mtitlename = (TextView) findViewById(R.id.titlename);
		// Any other from value leaves the title text from the layout.
		if (from.equals("jydt")) {
			mtitlename.setText(R.string.title_announcement_c);
		} else if (from.equals("jyzc")) {
			mtitlename.setText(R.string.title_announcement_p);
		} else if (from.equals("jygg")) {
			mtitlename.setText(R.string.title_announcement_n);
		} else if (from.equals("fdhd")) {
			mtitlename.setText(R.string.title_Counseling);
		}else if (from.equals("down")) {
			mtitlename.setText(R.string.title_down);
		}
		mbackButton = (Button) findViewById(R.id.back);
		mbackButton.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.EMPN_list);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// This is the first load, and mlinks is still null, so the task fetches link itself.
		mGetIntroduceTask = new GetIntroduceTask();
		mGetIntroduceTask.execute();
	}

	/**
	 * Passes the row's prefixed "Url" and from to WebActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String link = (String) ((HashMap) mListView.getItemAtPosition(position)).get("Url");
		Log.e("zzp", "link==" + link);
		Intent mIntent = new Intent(AnnouncementListActivity.this,
				WebActivity.class);
		mIntent.putExtra("link", link);
		mIntent.putExtra("from", from);
		startActivity(mIntent);
	}

	/**
	 * Every page load is a new task instance with an empty rows list.
	 */
	public class GetIntroduceTask extends AsyncTask<String, Void, Boolean> {
		private List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				Log.e("zzp", "link==" + link);
				// first load uses the base link, later loads the next page
				doc = Jsoup.connect(mlinks != null ? mlinks : link).timeout(5000).get();
				Document content = Jsoup.parse(doc.toString());
				// 获取页面上li标签
				Elements divs = null;
				// For "down", items are taken from inside the element with id con_zph_3; for every
				// other value they come from elements with class exactly "nr". In both cases the
				// space makes it a match for descendants of a div.
				if (from.equals("down")) {
					 divs = content.select("div [id=con_zph_3]");
				}else {
					 divs = content.select("div [class=nr]");
				}
				
				// Re-parsing the selected HTML collects every li under the matches; no match gives
				// no rows.
				Elements items = Jsoup.parse(divs.toString()).getElementsByTag("li");
				for (Element item : items) {
					String title = item.text();
					if (from.equals("down")) {
						// The trimmed href of the first link gets a prefix, e.g. "x.html" becomes
						// Constant.URL + "x.html", or Constant.DURL for "down". An li without a
						// link gets the bare prefix.
						mlink = item.select("a").attr("href").trim();
						muri=Constant.DURL+mlink;
					}else {
						mlink = item.select("a").attr("href").trim();
						muri=Constant.URL+mlink;
					}
					
					mHashMap = new HashMap<String, String>();
					mHashMap.put("Title", title);
					mHashMap.put("Url", muri);
					rows.add(mHashMap);
				}
			} catch (Exception e) {
				if (bar != null) {
					bar.dismiss();
				}
				e.printStackTrace();
			}
			// The result is always null. onPostExecute appends the rows to mList, which is never
			// cleared, so each page adds to the earlier ones.
			return null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			bar.dismiss();
			// Rows join mList on the UI thread; the one adapter is told, so the list keeps its place.
			mList.addAll(rows);
			if (mListAdapter == null) {
				mListAdapter = new ListAdapter(
						AnnouncementListActivity.this);
				mListView.setAdapter(mListAdapter);
			}
			mListAdapter.notifyDataSetChanged();
		}

		/**
		 * Each load creates a new non-cancelable dialog, so bar always refers to the latest one.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar = new ProgressDialog(AnnouncementListActivity.this);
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
			mGetIntroduceTask = null;
		}
	}

	/**
	 * Reads mList directly, and each row shows only its "Title".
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.listitem, null);
				holder.mintroducename = (TextView) convertView
						.findViewById(R.id.mintroducename);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mintroducename.setText(mList.get(position).get("Title"));
			return convertView;
		}

	}

	/**
	 * Keeps the row's TextView in the view tag, so recycled rows skip the lookup.
	 */
	private class ViewHolder {
		private TextView mintroducename;
	}

	@Override
	protected void onDestroy() {
		mGetIntroduceTask.cancel(true);
		bar.dismiss();
		super.onDestroy();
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
	 * Set once the last row is visible, e.g. 20 + 6 == 26. total > 0 keeps an empty list (0 + 0 ==
	 * 0) from counting as the end.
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
	 * Starts one load per stop at the end, since isLastRow is reset after the load begins. The
	 * page suffix starts with "&", so link must already carry a query. Each load asks for the next
	 * page until count reaches 30. After page 30, mlinks falls back to the bare link, so that page
	 * is fetched again and appended.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLastRow && scrollState == SCROLL_STATE_IDLE) {
			Log.e("zzp", "link="+link);
			if (count < 30) {
				count++;
				mlinks = link + "&" + "page" + "=" + count;
			} else {
				mlinks = link;
			}
			mGetIntroduceTask = new GetIntroduceTask();
			mGetIntroduceTask.execute();
			isLastRow = false;
		}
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
