/*
 * Pairs a workflow variable's type with its value, both as plain Strings in public fields with
 * accessors that add no checks.
 */
package com.callarex.hhz.model;

/**
 * 流程变量类型
 * */
public class FlowTypeMode {
	public String wftype;
	public String wfvalue;

	public String getWftype() {
		return wftype;
	}

	public void setWftype(String wftype) {
		this.wftype = wftype;
	}

	public String getWfvalue() {
		return wfvalue;
	}

	public void setWfvalue(String wfvalue) {
		this.wfvalue = wfvalue;
	}
}
