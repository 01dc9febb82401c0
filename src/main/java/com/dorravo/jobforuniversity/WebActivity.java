/*
 * Shows a detail page chosen by the "link" and "from" intent extras. For "down" it hands the link
 * straight to an external viewer. Otherwise a GetIntroduceTask fetches the page with Jsoup off the
 * UI thread, keeps only the HTML of one content block picked by the source, and loads that
 * fragment into the WebView while a blocking progress dialog is shown. The back key walks the
 * WebView history before leaving, and onDestroy tears down the dialog, the task and the WebView.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dorravo.jobforuniversity.until.Constant;

import java.net.MalformedURLException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 详情显示
 */
public class WebActivity extends Activity implements View.OnClickListener {

	private WebView mWebView;
	private TextView mtitlename;
	private String from;
	private String mlink;
	private Button mbackButton;

	private Document doc;
	private String body;
	private ProgressDialog bar;

	private GetIntroduceTask mGetIntroduceTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_web);
		from = this.getIntent().getStringExtra("from");
		init();
	}

	private void init() {

		mWebView = (WebView) findViewById(R.id.mweb);
		mtitlename = (TextView) findViewById(R.id.titlename);
		mtitlename.setText(R.string.title_xiangqing);
		mbackButton = (Button) findViewById(R.id.back);
		mbackButton.setOnClickListener(this);
		mlink = this.getIntent().getStringExtra("link");
		// The "down" case calls the listener directly, so the link opens at once in whatever app
		// handles ACTION_VIEW. The same listener is also registered on the WebView for downloads
		// it starts.
		if (from != null && from.equals("down")) {
			mWebView.setDownloadListener(new MyWebViewDownLoadListener());
			new MyWebViewDownLoadListener().onDownloadStart(mlink, null, null, null, 0);
		} else {

			mGetIntroduceTask = new GetIntroduceTask();
			mGetIntroduceTask.execute();
		}

	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
		        long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// 覆写onKeyDown()方法时，在返回的时候先判断是否有上一页，有的话再后退
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bar != null)
			bar.dismiss();
		if (mGetIntroduceTask != null)
			mGetIntroduceTask.cancel(true);
		// The task was cancelled first, so AsyncTask runs onCancelled instead of onPostExecute and
		// never touches the destroyed WebView.
		mWebView.destroy();

	}

	public class GetIntroduceTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				// Each source uses its own CSS selector for the content block. "qgxjh" links are
				// relative, so the base is prefixed: a link "abc.html" is fetched from
				// GET_9151_URL_WEB + "abc.html". A null or unknown source falls back to the
				// "nrbox" block, and every fetch times out after 5000 ms.
				if (from != null) {

					if (from.equals("qgzp")) {
						doc = Jsoup.connect(mlink).timeout(5000).get();
						body = doc.select("div[class=nr]").html();
					} else if (from.equals("qgxjh")) {
						String clink = Constant.GET_9151_URL_WEB + mlink;
						doc = Jsoup.connect(clink).timeout(5000).get();
						body = doc.select("div[class=main]").html();
					} else if (from.equals("contact")) {
						doc = Jsoup.connect(mlink).timeout(5000).get();
						body = doc.select("dl[class=zn]").html();
					} else {
						doc = Jsoup.connect(mlink).timeout(5000).get();
						body = doc.select("div[class=nrbox]").html();
					}
				} else {
					doc = Jsoup.connect(mlink).timeout(5000).get();
					body = doc.select("div[class=nrbox]").html();
				}
				// Appends an empty block with an 80px bottom margin, which leaves blank space
				// after the last of the content.
				body += "<div style='margin-bottom: 80px'/>";

			} catch (MalformedURLException e) {
				e.printStackTrace();

			} catch (Exception e) {
				if (bar != null)
					bar.dismiss();
				e.printStackTrace();
			}

			// The Boolean result is always null, and onPostExecute does not read it.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			bar.dismiss();
			mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
			WebSettings webSettings=mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// Returning true after loadUrl keeps links tapped in the fragment inside this WebView
			// instead of handing them to another app; JavaScript is enabled for those pages.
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
			// The dialog cannot be cancelled, so it blocks interaction until onPostExecute or the
			// failure path dismisses it.
			bar = new ProgressDialog(WebActivity.this);
			bar.setMessage("正在加载数据·····");
			bar.setIndeterminate(false);
			bar.setCancelable(false);
			bar.show();

		}

		@Override
		protected void onCancelled() {

		}

	}

	@Override
	public void onClick(View v) {
		// The title-bar back button always finishes the activity; unlike the hardware back key, it
		// does not walk the WebView history.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

}
