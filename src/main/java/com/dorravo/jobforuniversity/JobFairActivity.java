/*
 * Shows job-fair content in a WebView, chosen by the "from" extra. For "qgxjh", a background jsoup
 * task fetches GET_9151_URL, keeps the inner HTML of div.main and appends a spacer div, and
 * onPostExecute loads that HTML as data. For "qgzp" it loads GET_9151_URL_ZP directly as a URL.
 * Both WebView clients load links starting with "http" as they are and prefix every other link
 * with M9151_URL. The hardware back key walks WebView history before leaving the screen, while the
 * on-screen back button always finishes.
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

import com.dorravo.jobforuniversity.until.Constant;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//招聘会宣讲会页面
public class JobFairActivity extends Activity implements View.OnClickListener{
	/**
	 * Compared with "qgxjh" in the task and with "qgzp" when choosing what to load; NationActivity
	 * sends these two values.
	 */
	private String from;
	private Document doc;
	/**
	 * Only read in the non-"qgzp" branch of onPostExecute; the "qgzp" branch loads a URL instead.
	 */
	private String body;
	private ProgressDialog bar;
	private Button mbackButton;
	private GetIntroduceTask mGetIntroduceTask;
	private WebView mWebView;
	private TextView mtitlename;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_fair);
		from=getIntent().getStringExtra("from");
		init();
	}
	private void init() {
		mWebView=(WebView)findViewById(R.id.jobweb);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true); 
		mWebView.getSettings().setUseWideViewPort(true); //关键点
		mWebView.getSettings().setLoadWithOverviewMode(true); 		
		mWebView.setWebViewClient(new WebViewClient(){
		       public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	   if (url.substring(0, 4).equals("http")) {
		    		   view.loadUrl(url);
				}else 
					view.loadUrl(Constant.M9151_URL+url);
				return false;
		       }    
		});
		
		mtitlename=(TextView)findViewById(R.id.titlename);
		mtitlename.setText(R.string.title_xiangqing);
		mbackButton=(Button)findViewById(R.id.back);
		mbackButton.setOnClickListener(this);
		
		// Started only after the WebView is set up, because onPostExecute loads into mWebView and
		// replaces its client.
		mGetIntroduceTask = new GetIntroduceTask();
		mGetIntroduceTask.execute();
	}

	public class GetIntroduceTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// "qgxjh" scrapes the div.main block of GET_9151_URL; "qgzp" loads GET_9151_URL_ZP
				// directly in the WebView, in onPostExecute.
				if (from.equals("qgxjh")) {
					doc = Jsoup.connect(Constant.GET_9151_URL).timeout(5000).get();
					// html() gives the inner HTML of the matched element(s), without the div
					// wrapper itself.
					body = doc.select("div[class=main]").html();
				}
				// Runs for both "from" values and adds an empty block with an 80px bottom margin
				// after the content.
				body += "<div style='margin-bottom: 80px'/>";
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(Boolean success) {
			bar.dismiss();
			   // Shows the page or the scraped HTML, then replaces the client set in init.
			   if (from.equals("qgzp")) {
				   mWebView.loadUrl(Constant.GET_9151_URL_ZP);
			   } else {
				   mWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8",null);
			   }
			   mWebView.getSettings().setJavaScriptEnabled(true);
		       mWebView.setWebViewClient(new WebViewClient(){
		       public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	   if (url.substring(0, 4).equals("http")) {
		    		   view.loadUrl(url);
				}else 
					view.loadUrl(Constant.M9151_URL+url);
		    		   // This client returns true, meaning it has handled the URL itself through
		    		   // the loadUrl call above.
		    		   return true;
		    		   }    
		       });
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			bar = new ProgressDialog(JobFairActivity.this);
			bar.setMessage("正在加载数据····");
			bar.setIndeterminate(false);
			bar.setCancelable(false);  
			bar.show();
		}

		@Override
		protected void onCancelled() {

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first; only when there is none does the default
		// handling close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the load and its dialog, then frees the WebView; it must not be used after this.
		mGetIntroduceTask.cancel(true);
		bar.dismiss();
		mWebView.destroy();
	}
	@Override
	public void onClick(View v) {
		// Unlike the hardware back key, this button finishes at once, whatever the WebView's
		// history.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
}
