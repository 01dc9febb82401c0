/*
 * Plain holder for one row of the update table: the version id, the version code shown in the
 * upgrade prompt, and the address the new package is downloaded from.
 */
package com.dorravo.jobforuniversity.until;

/**
 * 更新信息bean
 */
public class UpVersionBean {
	private String NewVersionID;
	private String NewVersionCode;
	private String DownLoadURL;

	public String getNewVersionID() {
		return NewVersionID;
	}

	public void setNewVersionID(String newVersionID) {
		NewVersionID = newVersionID;
	}

	public String getNewVersionCode() {
		return NewVersionCode;
	}

	public void setNewVersionCode(String newVersionCode) {
		NewVersionCode = newVersionCode;
	}

	public String getDownLoadURL() {
		return DownLoadURL;
	}

	public void setDownLoadURL(String downLoadURL) {
		DownLoadURL = downLoadURL;
	}

}
