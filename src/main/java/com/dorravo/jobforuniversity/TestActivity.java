/*
 * Shows the activity_test layout and does nothing more.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 个人管理和软件设置各入口打开的占位页面
 */
public class TestActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
	}
}
