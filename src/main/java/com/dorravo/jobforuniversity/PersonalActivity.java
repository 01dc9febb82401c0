/*
 * Shows the personal management screen, with a fixed title and four entries that each start
 * TestActivity. The username view is looked up but given no click listener. onResume and onPause
 * report the screen to the Baidu StatService in pairs.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

public class PersonalActivity extends Activity implements View.OnClickListener {
	/**
	 * username is only found by id; the other four entries are the ones that respond to clicks.
	 */
	private TextView title,username,mycollect,VisitorLogs,resumemanage,Programme;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		title=(TextView)findViewById(R.id.titlename);
		title.setText("个人管理");
		username=(TextView)findViewById(R.id.username);
		mycollect=(TextView)findViewById(R.id.mycollect);
		VisitorLogs=(TextView)findViewById(R.id.VisitorLogs);
		resumemanage=(TextView)findViewById(R.id.resumemanage);
		Programme=(TextView)findViewById(R.id.Programme);
		mycollect.setOnClickListener(this);
		VisitorLogs.setOnClickListener(this);
		resumemanage.setOnClickListener(this);
		Programme.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every handled case starts the same TestActivity with no extras, so the opened screen
		// cannot tell which entry was tapped.
		switch (v.getId()) {
		case R.id.mycollect:
			Intent intent = new Intent(PersonalActivity.this, TestActivity.class);
			startActivity(intent);
			break;
		case R.id.VisitorLogs:
			Intent intent2 = new Intent(PersonalActivity.this, TestActivity.class);
			startActivity(intent2);
			break;
		case R.id.resumemanage:
			Intent intent3 = new Intent(PersonalActivity.this, TestActivity.class);
			startActivity(intent3);
			break;
		case R.id.Programme:
			Intent intent4 = new Intent(PersonalActivity.this, TestActivity.class);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Must stay matched with the StatService.onPause call below, so each visit to this screen
		// has a start and an end.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	
}
