/*
 * Offers two national entries, each opening AllFairlistActivity with a "from" tag and a matching
 * link extra. "careerforall" sends "qgzp" with GET_9151_URL_ZP and "Jobfair" sends "qgxjh" with
 * GET_9151_URL. onResume and onPause report this screen to the Baidu StatService.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dorravo.jobforuniversity.until.Constant;

public class NationActivity extends Activity implements View.OnClickListener {
	private TextView title,careerforall,Jobfair;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nation);
		init();
	}
	private void init() {
		title=(TextView)findViewById(R.id.titlename);
		title.setText("全国信息");
		Jobfair=(TextView)findViewById(R.id.Jobfair);
		Jobfair.setOnClickListener(this);
		careerforall=(TextView)findViewById(R.id.careerforall);
		careerforall.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent mIntent;
		switch (v.getId()) {
		case R.id.careerforall:
			mIntent=new Intent(NationActivity.this, AllFairlistActivity.class);
			// These "from" tags are the same values JobFairActivity checks, so the tag and link
			// must stay paired as shown.
			mIntent.putExtra("from", "qgzp");
			mIntent.putExtra("link", Constant.GET_9151_URL_ZP);
			startActivity(mIntent);
			break;
		case R.id.Jobfair:
			mIntent=new Intent(NationActivity.this, AllFairlistActivity.class);
			mIntent.putExtra("from", "qgxjh");
			mIntent.putExtra("link", Constant.GET_9151_URL);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause in onPause, so the statistics library can mark when this
		// screen is shown and hidden.
		StatService.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
