/*
 * Result of a form data check: a String legality flag and an error message. Both are public
 * fields, also reachable through getters and setters that do no checking.
 */
package com.callarex.hhz.model;

/**
 * 表单返回类,表单数据校验数据装载
 * 
 * */
public class BaseOut {
	public String isLegal;
	public String errorMessage;

	public String getIsLegal() {
		return isLegal;
	}

	public void setIsLegal(String isLegal) {
		this.isLegal = isLegal;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
