/*
 * Wraps a single-key JSON reply. umengShareId stays null when the key is absent, because it has no
 * initial value.
 */
package com.callarex.hhz.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharePackageFirstResponseEntity implements Serializable {

	@SerializedName(value = "umengShareId")
	private String umengShareId;

	public String getUmengShareId() {
		return umengShareId;
	}

	public void setUmengShareId(String umengShareId) {
		this.umengShareId = umengShareId;
	}
}
