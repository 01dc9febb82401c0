/*
 * Builds the app's main screen as four tabs: home, nation, personal and settings. A bottom
 * RadioGroup switches tabs by tag. When Constant.UPVERSIONURL is set, onCreate also starts
 * UpVersionTask. That task fetches the version JSON on a background thread, parses it on the main
 * thread into Constant's shared fields, and hands off to Upgrade when the listed version code is
 * above the installed one.
 */
package com.dorravo.jobforuniversity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.dorravo.jobforuniversity.until.Constant;
import com.dorravo.jobforuniversity.until.Upgrade;

import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * 主界面: 底部四个标签 (首页, 全国, 个人, 设置)
 */
public class MainTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintab);
		mTabHost = getTabHost();
		// Tags are added in this order, and the first tag, "home", becomes the tab shown at start.
		addTab("home", HomeActivity.class);
		addTab("nation", NationActivity.class);
		addTab("personal", PersonalActivity.class);
		addTab("settings", SettingsActivity.class);
		((RadioGroup) findViewById(R.id.main_radio)).setOnCheckedChangeListener(this);
		// A null URL skips the version check entirely, which is how UpgradeTest turns it off
		// between tests.
		if (Constant.UPVERSIONURL != null) {
			new UpVersionTask().execute();
		}
	}

	private void addTab(String tag, Class<?> activity) {
		// The indicator is only the tag text, because the visible tab bar is the RadioGroup and
		// not the TabHost's own widget.
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag)
				.setContent(new Intent(this, activity)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case must use a tag passed to addTab, or setCurrentTabByTag finds no tab.
		switch (checkedId) {
		case R.id.radio_button0:
			mTabHost.setCurrentTabByTag("home");
			break;
		case R.id.radio_button1:
			mTabHost.setCurrentTabByTag("nation");
			break;
		case R.id.radio_button2:
			mTabHost.setCurrentTabByTag("personal");
			break;
		case R.id.radio_button3:
			mTabHost.setCurrentTabByTag("settings");
			break;
		default:
			break;
		}
	}

	/**
	 * 检测更新: 读取版本信息, 有新版本时提示升级
	 */
	private class UpVersionTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				// A failed connection or a response that takes longer than 5000 ms falls to the
				// catch below and yields a null body.
				return Jsoup.connect(Constant.UPVERSIONURL).ignoreContentType(true).timeout(5000)
						.execute().body();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String json) {
			try {
				// A null or malformed body makes this throw, and the catch ends the task quietly
				// without any prompt. When the version list is empty, parser shows the "没有符合要求的数据"
				// toast, as UpgradeTest checks.
				Constant.parser(new JSONObject(json), MainTabActivity.this, "upversion");
				// The installed versionCode is an int, so getNewVersionID must parse as an
				// integer. For example, "3" against an installed 2 prompts; "2" against 2 does
				// not.
				int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
				// mUpVersions is refilled by each parse; mUpVersionBean keeps the last one found.
				if (!Constant.mUpVersions.isEmpty()
						&& Integer.parseInt(Constant.mUpVersionBean.getNewVersionID()) > versionCode) {
					// Path is set before Upgrade runs. UpgradeTest expects the downloaded file at
					// getSDPath() + "/whutjobinfo.apk".
					Constant.Path = Constant.getSDPath() + "/";
					new Upgrade(MainTabActivity.this).validVersion();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
