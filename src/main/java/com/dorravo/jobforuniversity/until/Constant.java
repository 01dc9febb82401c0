/*
 * Holds the site and service addresses the screens fetch from, plus the download directory and
 * update endpoint, which are set at run time. It also has small helpers: one locates external
 * storage, two turn separators into line breaks, and one parses the update table from a JSON
 * response. parser fills the static mUpVersions and mUpVersionBean, which Upgrade later reads for
 * the version code and download address, so parsing must happen before an upgrade is offered.
 */
package com.dorravo.jobforuniversity.until;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用到的常量
 */
public class Constant {

	/**
	 * 域名 尾部"/"不可少
	 */
	public static String GET_INTRODUCEL = "http://scc.whut.edu.cn/zxjs/";
	/**
	 * The list pages below append their path directly to this base, so its trailing slash matters.
	 * DURL is the same base without the slash.
	 */
	public static String URL = "http://scc.whut.edu.cn/";
	public static String DURL = "http://scc.whut.edu.cn";

	/**
	 * 中心介绍
	 */
	public static String GET_INTRODUCE_URL = GET_INTRODUCEL
	        + "center_duty.html";


	/**
	 * 工作动态
	 */
	public static String GET_EMP_N_URL = URL + "vjlist.aspx?type=jiuye&vj";
	/**
	 * 结果公示和政策法规
	 */
	public static String GET_EMP_P_URL = URL + "vjlist.aspx?type=fagui&vj";
	/**
	 * 信息检索和就业联络
	 */
	public static String GET_EMP_TR_URL = URL + "vjlist.aspx?type=gonggao&vj";
	/**
	 * 武汉理工就业信息
	 */
	public static String GET_FAIR_URL = URL
	        + "vjlist.aspx?type=zhaopinginfo&vj";

	/**
	 * 武汉理工招聘
	 */
	public static String GET_FAIR_ZPH_URL = URL + "vjlist.aspx?type=zph&vj";
	/**
	 * 宣讲招聘
	 */
	public static String GET_FD_URL = URL + "vjlist.aspx?type=fdhd&vj";
	/**
	 * 下载中心
	 */
	public static String GET_DOWN_URL = URL + "vjlist.aspx?type=xiazai&vj";
	/**
	 * 联系方式
	 */
	public static String GET_CONTACT_URL = URL + "lianxi.aspx";

	

	/**
	 * 全国走选校
	 */
	public static String GET_9151_URL = "http://wap.haitou.cc/xjh/index.php?part=wh&school=0&kind=after";

	public static String GET_9151_URL_ZP = "http://share.job9151.com/page/searchinfolist.aspx";
	public static String M9151_URL = "http://job9151.com";
	/**
	 * WebActivity prefixes this to relative links when its source is "qgxjh".
	 */
	public static String GET_9151_URL_WEB = "http://wap.haitou.cc/xjh/";
 
	/**
	 * 存放软件路径
	 */
	public static String Path = null;

	/**
	 * 检测更新的路径
	 */
	public static String UPVERSIONURL = null;

	/* 服务器路径 */
	public static String SERVICE_URL="http://203.0.113.6/SchoolHireWebService/Service.asmx"; 

	/* 服务器命名空间 */
	public static final String SERVICE_NS = "http://service.example/";

	/* 获取SD卡存储路径 */
	public static String getSDPath() {
		// Returns the primary external storage path when it is mounted. Otherwise it scans the
		// entries of /mnt for one whose path contains "ext" and differs from the primary path, and
		// it returns "" if none matches.
		File sdDir = null;
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
		        Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		if (sdDir == null) {

			// listFiles returns null when the directory cannot be read, and the loop condition
			// checks for that.
			File[] files = new File("/mnt").listFiles();
			String sdcard = Environment.getExternalStorageDirectory()
			        .getAbsolutePath();
			for (int i = 0; files != null && i < files.length; i++) {
				String path = files[i].getAbsolutePath();
				if (!path.equalsIgnoreCase(sdcard) && path.contains("ext")) {
					return path;
				}
			}
			return "";

		} else {

			return sdDir.getPath();
		}
	}

	/**
	 * 将字符串中 ;替换为换行符
	 * */
	public static String getStringForBank(String str) {
		String newStr = str;
		Pattern pattern;
		Matcher matcher;

		// A null or empty input is returned as is. Otherwise each ';' becomes a newline, so "a;b;"
		// becomes "a\nb\n".
		if (str != null && !"".equals(str)) {
			// 定义正则表达式
			String regEx = "\\;";
			pattern = Pattern.compile(regEx);
			matcher = pattern.matcher(str);
			newStr = matcher.replaceAll("\n");
		}

		return newStr;
	}

	/**
	 * 将字符串中空白字符替换为换行符
	 * */
	public static String getStringNoBlank(String str) {
		String newStr = str;
		Pattern pattern;
		Matcher matcher;

		// Each whitespace character is replaced on its own, so runs are not merged: "a  b", with
		// two spaces, becomes "a", two newlines, then "b".
		if (str != null && !"".equals(str)) {

			// 定义正则表达式
			String regEx = "\\s";
			pattern = Pattern.compile(regEx);
			matcher = pattern.matcher(str);
			newStr = matcher.replaceAll("\n");
		}

		return newStr;
	}

	private static class CodeLine {
		private int contractCount = 0;
		private String content;

		@SuppressWarnings("unused")
		public CodeLine(int indent, String code) {
			contractCount = indent;
			content = code;
		}
	}

	public static List<UpVersionBean> mUpVersions;
	public static UpVersionBean mUpVersionBean;

	/**
	 * json解析
	 * 
	 * @param object
	 * @param context
	 */
	public static void parser(JSONObject object, Context context, String who) {
		// Only the "upversion" kind starts a fresh list and reads the rows; any other kind walks
		// the array without storing anything.
		if(who.equals("upversion")){
			mUpVersions=new ArrayList<UpVersionBean>();
		}
		try {
			// getJSONArray throws if "Table" is missing or is not an array, which goes straight to
			// the catch with nothing read.
			JSONArray array = object.getJSONArray("Table");
			// An empty table only shows a toast, so mUpVersions stays empty and mUpVersionBean
			// keeps its previous value.
			if (array != null && array.length() <= 0) {
				Toast.makeText(context, "没有符合要求的数据", Toast.LENGTH_SHORT).show();
			} else {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object2 = (JSONObject) array.opt(i);
					if(who.equals("upversion")){
						// A new bean is made for each row, so after the loop mUpVersionBean refers
						// to the last row, which is the one Upgrade uses.
						mUpVersionBean=new UpVersionBean();
						mUpVersionBean.setNewVersionID(object2.getString("NewVersionID"));
						mUpVersionBean.setNewVersionCode(object2.getString("NewVersionCode"));
						mUpVersionBean.setDownLoadURL(object2.getString("DownLoadURL"));
						mUpVersions.add(mUpVersionBean);
					}
				}
			}

		} catch (JSONException e) {
			// A row missing one of the three fields stops parsing here, and the rows added before
			// it stay in mUpVersions.
			e.printStackTrace();
		}
	}
}
