/*
 * Shows the home screen's seven section entries and turns a tap on one into the matching screen.
 * onCreate registers this activity as the click listener for every entry, and onClick picks the
 * target screen and the values to pass along. Five entries open AnnouncementListActivity and the
 * contact entry opens WebActivity; each of these carries a "from" tag and a "link" address. The
 * image entry opens IntroduceActivity with no extras. onResume and onPause report the screen's
 * visible time to StatService.
 */
package com.dorravo.jobforuniversity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.dorravo.jobforuniversity.until.Constant;

/**
 * 首页: 中心的各栏目入口
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		int[] entries = { R.id.image, R.id.trends, R.id.policy, R.id.notice,
				R.id.Counseling, R.id.downloadcenter, R.id.contact };
		// Every id in entries must exist in activity_home, because findViewById returns null for a
		// missing one and this line would then throw.
		for (int id : entries) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			startActivity(new Intent(this, IntroduceActivity.class));
			break;
		case R.id.trends:
			open(AnnouncementListActivity.class, "jydt", Constant.GET_EMP_N_URL);
			break;
		case R.id.policy:
			open(AnnouncementListActivity.class, "jyzc", Constant.GET_EMP_P_URL);
			break;
		case R.id.notice:
			open(AnnouncementListActivity.class, "jygg", Constant.GET_EMP_TR_URL);
			break;
		case R.id.Counseling:
			open(AnnouncementListActivity.class, "fdhd", Constant.GET_FD_URL);
			break;
		case R.id.downloadcenter:
			open(AnnouncementListActivity.class, "down", Constant.GET_DOWN_URL);
			break;
		case R.id.contact:
			open(WebActivity.class, "contact", Constant.GET_CONTACT_URL);
			break;
		default:
			break;
		}
	}

	/**
	 * The extras "from" and "link" are the keys the receiving list and web screens read, so
	 * renaming either key here breaks every section entry.
	 */
	private void open(Class<?> activity, String from, String link) {
		Intent mIntent = new Intent(this, activity);
		mIntent.putExtra("from", from);
		mIntent.putExtra("link", link);
		startActivity(mIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This call pairs with StatService.onPause in onPause, so each visible stretch is reported
		// once.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
