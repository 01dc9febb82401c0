/*
 * Shows an introduction screen whose three buttons open pages whose addresses come from a scraped
 * page list. onCreate wires the views, then starts a background task that fetches the page with
 * jsoup and takes each li inside div.left01. Each entry's link text and cleaned href are stored as
 * a Title/Url map appended to mList. onClick later reads the Url of entries 0, 1 and 2 and passes
 * the chosen one as the "link" extra to CentereWebActivity. mList is filled on the background
 * thread and read on the UI thread, so until it holds three entries only the back button acts.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorravo.jobforuniversity.until.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class IntroduceActivity extends Activity implements View.OnClickListener {
	private Document doc;
	private ProgressDialog bar;
	private Button mbackButton;
	private Button centerleader;
	private Button development;
	private Button jobduty;
	private GetIntroduceTask mGetIntroduceTask;
	/**
	 * Reassigned for each list item in the loop; every map is also held by mList, so this field
	 * only points at the last one added.
	 */
	private HashMap<String, String> mHashMap;
	/**
	 * Entries keep the page's li order, and onClick depends on positions 0, 1 and 2 matching the
	 * three buttons.
	 */
	private List<HashMap<String, String>> mList;
	private ListView mListView;
	private TextView mtitlename;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce);
		init();
		// init must run before the task starts, because it creates mList, which doInBackground
		// appends to and onClick reads.
		mGetIntroduceTask = new GetIntroduceTask();
		mGetIntroduceTask.execute();
	};
			
	private void init() {
		mList = new ArrayList<HashMap<String,String>>();
		mtitlename=(TextView)findViewById(R.id.titlename);
		mtitlename.setText(R.string.title_introducename);
		mbackButton=(Button)findViewById(R.id.back);
		mbackButton.setOnClickListener(this);
		centerleader=(Button)findViewById(R.id.centerleader);
		development=(Button)findViewById(R.id.development);
		jobduty=(Button)findViewById(R.id.jobduty);
		centerleader.setOnClickListener(this);
		development.setOnClickListener(this);
		jobduty.setOnClickListener(this);
	}

	public class GetIntroduceTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {				
				// A timeout after 5000 ms, or any network or parse failure, goes to the catch
				// below and leaves mList with whatever was added before it.
				doc = Jsoup.connect(Constant.GET_INTRODUCE_URL).timeout(5000).get();
				Document parse = Jsoup.parse(doc.toString());
				Elements div=parse.select("div.left01");
				// Re-parsing only the selected div keeps the li search inside that block rather
				// than the whole page.
				Document parse2 = Jsoup.parse(div.toString());
				Elements items = parse2.getElementsByTag("li");
				for (Element item : items) {
					String title = item.getElementsByTag("a").text();
					String link=item.select("a").attr("href");
					// Every "/" is removed, not just a leading one, so "/a/b.html" becomes
					// "ab.html" before GET_INTRODUCEL is prepended.
					link=link.replace("/","").trim();
					String url=Constant.GET_INTRODUCEL+link;
					mHashMap=new HashMap<String, String>();
					mHashMap.put("Title", title);
					mHashMap.put("Url", url);
					mList.add(mHashMap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always null; onPostExecute ignores the value and only closes the dialog.
			return null;
		}
		@Override
		protected void onPostExecute(Boolean success) {
			// Runs on the UI thread after success or failure alike, closing the dialog opened in
			// onPreExecute.
			bar.dismiss();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar = new ProgressDialog(IntroduceActivity.this);
			bar.setMessage("正在加载数据····");
			bar.setIndeterminate(false);
			// The dialog cannot be dismissed by the user, so it stays up until the task finishes.
			bar.setCancelable(false);  
			bar.show();
		}

		@Override
		protected void onCancelled() {
			mGetIntroduceTask = null;
		}
	}

	@Override
	public void onClick(View v) {
		// links were not loaded; only the back button still works
		if (mList.size() < 3) {
			if (v.getId() == R.id.back) {
				finish();
			}
			return;
		}
		// Index 0 goes to centerleader, 1 to development and 2 to jobduty.
		String link1=mList.get(0).get("Url");
		String link2=mList.get(1).get("Url");
		String link3=mList.get(2).get("Url");
		Intent mIntent;
		switch (v.getId()) {
		case R.id.centerleader:
			mIntent = new Intent(IntroduceActivity.this, CentereWebActivity.class);
			mIntent.putExtra("link", link1);
			startActivity(mIntent);
			break;
		case R.id.development:
			mIntent = new Intent(IntroduceActivity.this, CentereWebActivity.class);
			mIntent.putExtra("link", link2);
			startActivity(mIntent);
			break;
		case R.id.jobduty:
			mIntent = new Intent(IntroduceActivity.this, CentereWebActivity.class);
			mIntent.putExtra("link", link3);
			startActivity(mIntent);
			break;
		case R.id.back://返回
			finish();
			break;
		default:
			break;
		}	
	}
}
