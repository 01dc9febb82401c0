package com.dorravo.jobforuniversity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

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
		addTab("home", HomeActivity.class);
		addTab("nation", NationActivity.class);
		addTab("personal", PersonalActivity.class);
		addTab("settings", SettingsActivity.class);
		((RadioGroup) findViewById(R.id.main_radio)).setOnCheckedChangeListener(this);
	}

	private void addTab(String tag, Class<?> activity) {
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag)
				.setContent(new Intent(this, activity)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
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
}
