/*
 * A plain holder for one pushed app message about an indicator. It keeps a type, the indicator's
 * name, importance, granularity, explanation and update time, each as a String with a getter and
 * setter. Nothing is checked or converted, so any value, null included, is stored and returned as
 * given.
 */
package com.callarex.hhz.model;

/**
 * app 消息推送 实现类对外提供VO 名称
 *
 */

public class AppMsgInfo {
	/**
	 * Free text: nothing here limits which type values may be set.
	 */
	private String type;
	private String indicatorsName;//指标名称
	private String indicatorsIndex;//指标重要度
	private String indicatorsgranular;//指标粒度
	/**
	 * Kept as a String, so no time format is parsed or enforced here.
	 */
	private String messageTime;// 消息更新时间
	private String indicatorsExplain;//指标解释

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIndicatorsName() {
		return indicatorsName;
	}

	public void setIndicatorsName(String indicatorsName) {
		this.indicatorsName = indicatorsName;
	}

	public String getIndicatorsIndex() {
		return indicatorsIndex;
	}

	public void setIndicatorsIndex(String indicatorsIndex) {
		this.indicatorsIndex = indicatorsIndex;
	}

	public String getIndicatorsgranular() {
		return indicatorsgranular;
	}

	public void setIndicatorsgranular(String indicatorsgranular) {
		this.indicatorsgranular = indicatorsgranular;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}

	public String getIndicatorsExplain() {
		return indicatorsExplain;
	}

	public void setIndicatorsExplain(String indicatorsExplain) {
		this.indicatorsExplain = indicatorsExplain;
	}

}
