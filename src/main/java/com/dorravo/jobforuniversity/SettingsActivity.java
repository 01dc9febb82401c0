/*
 * Settings screen: it sets the title bar text, binds the option rows and the logout button to this
 * activity as their click listener, and routes each row tap to another activity. It also reports
 * pause and resume to StatService in the matching lifecycle callbacks, so the statistics service
 * sees each visit start and end.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;

public class SettingsActivity extends Activity  implements View.OnClickListener{
	private TextView title;
	private TextView passwordmanage;//修改密码
	private TextView movement;//活动领奖
	private TextView about;//关于我们
	private TextView help;//帮助向导
	private TextView suggest;//推荐
	private Button logout;//退出登录
	private Toast mToast;
	private TextView mail;
	private TextView managerweb;
	private Button mchangepassButton;
	private TextView mphonenumber;
	private Button mshareButton;
	private TextView msupport;
	private TextView mversion;
	private String nowversion;
	private TextView qq;
	private int respon;

	static final String methodName_changepas="ModifyShopUserPassword";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		title=(TextView) findViewById(R.id.titlename);
		title.setText("软件设置");
		initview();
	}
	/**
	 * Looks up the views and registers this activity as their click listener. It must run after
	 * setContentView in onCreate, because findViewById returns null before a layout is set.
	 */
	private void initview() {
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		passwordmanage=(TextView) findViewById(R.id.passwordmanage);
		movement=(TextView) findViewById(R.id.movement);
		about=(TextView) findViewById(R.id.about);
		help=(TextView) findViewById(R.id.help);
		suggest=(TextView) findViewById(R.id.suggest);
		logout = ( Button) findViewById(R.id.logout);
		
		passwordmanage.setOnClickListener(this);
		movement.setOnClickListener(this);
		about.setOnClickListener(this);
		help.setOnClickListener(this);
		suggest.setOnClickListener(this);
		logout.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Every handled row opens TestActivity, and an id
		// with no matching case does nothing.
		switch(v.getId()){
		case R.id.passwordmanage:{
			Intent intent =new Intent(this,TestActivity.class);
			startActivity(intent);
			//修改密码
			break;
		}
		case R.id.movement:{
			Intent intent =new Intent(this,TestActivity.class);
			startActivity(intent);
			//活动领奖
			break;
		}
		case R.id.about:{
			Intent intent =new Intent(this,TestActivity.class);
			startActivity(intent);
			//关于我们
			break;
		}
		case R.id.help:{
			Intent intent =new Intent(this,TestActivity.class);
			startActivity(intent);
			//帮助向导
			break;
		}
		case R.id.suggest:{
			Intent intent =new Intent(this,TestActivity.class);
			startActivity(intent);
			//推荐好友
			break;
		}

		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each StatService.onResume report is matched here, so the statistics session for this
		// screen is closed when it leaves the foreground.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	
}
