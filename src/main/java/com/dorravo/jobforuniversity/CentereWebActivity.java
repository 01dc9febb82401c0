/*
 * Shows a detail page. GetIntroduceTask fetches the "link" extra, keeps only the inner HTML of div
 * elements whose class is exactly "nav", strips img tags and cleans the rest with Jsoup.
 * onPostExecute then loads the result into the WebView. Tapped links load in the same WebView, and
 * the back key steps through its history before leaving.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.net.MalformedURLException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;

public class CentereWebActivity extends Activity implements View.OnClickListener {
	private String mlink;
	private WebView mWebView;
	private String body;
	private TextView mtitlename;
	private Button mbackButton;
	private Document doc;
	private GetIntroduceTask mGetIntroduceTask;
	private ProgressDialog bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_centere_web);
		init();
	}

	private void init() {
		mWebView = (WebView) findViewById(R.id.centerweb);
		mtitlename = (TextView) findViewById(R.id.titlename);
		mtitlename.setText(R.string.title_xiangqing);
		mbackButton = (Button) findViewById(R.id.back);
		mbackButton.setOnClickListener(this);
		mlink = getIntent().getStringExtra("link");
		mGetIntroduceTask = new GetIntroduceTask();
		mGetIntroduceTask.execute();
	}

	/**
	 * Back steps through pages opened inside the WebView first, and closes the activity only when
	 * no history is left.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bar.dismiss();
		mGetIntroduceTask.cancel(true);
		mWebView.destroy();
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

	public class GetIntroduceTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				doc = Jsoup.connect(mlink).timeout(5000).get();
				// html() joins the inner HTML of every match; with no match, body is an empty
				// string.
				body = doc.select("div[class=nav]").html();
				// Removes every img tag before cleaning, so the page shows no images.
				body = body.replaceAll("<\\s*img\\s+([^>]*)\\s*>", "");
				// The relaxed whitelist keeps common formatting tags, and mlink serves as the base
				// URI for resolving relative links.
				body = Jsoup.clean(body, mlink, Whitelist.relaxed());
				// Adds 80px of empty space below the content.
				body += "<div style='margin-bottom: 80px'/>";
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			bar.dismiss();
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setLoadWithOverviewMode(true);
			mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
			// Returning true after loadUrl keeps tapped links inside this WebView.
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar = new ProgressDialog(CentereWebActivity.this);
			bar.setMessage("正在加载数据····");
			bar.setIndeterminate(false);
			bar.setCancelable(false);
			bar.show();
		}

		/**
		 * A cancelled task skips onPostExecute; onDestroy dismisses the dialog and destroys the
		 * WebView itself.
		 */
		@Override
		protected void onCancelled() {
		}
	}
}
