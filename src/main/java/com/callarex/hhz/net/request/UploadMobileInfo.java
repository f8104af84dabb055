/*
 * Holds device, network and SIM details next to an openid as a mutable Serializable set of String
 * properties, each a private field with a plain getter and setter. There is no constructor, no
 * validation and no default value, so every field stays null until its setter is called. A caller
 * fills the fields one by one before passing the object on. Each setter overwrites the field, so
 * the last call wins.
 */
package com.callarex.hhz.net.request;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or renaming a field therefore stops instances written before the change from being read
 * back.
 */
public class UploadMobileInfo implements Serializable{
	
	/**
	 * Declared first, but like every other field it is unchecked and may be null.
	 */
	private String openid;
	private String mobileip;
	private String mobilesystem;
	
	/**
	 * Held as a String, not a boolean, so its allowed values are whatever the filling code writes.
	 * Nothing here parses or restricts it.
	 */
	private String mobileIsRoot;
    private String mobileBtMacAddress;
    private String mobileBtName;
    private String mobileWifiMacAddress;
    private String mobileWifiIpAddress;
    private String mobileWifiSSID;
    private String mobileWifiBSSID;
    private String mobileCPUModel;
    /**
     * Held as text with no unit attached. Any conversion to a number happens outside this class.
     */
    private String mobileCPUFrequency;
    private String mobileNetworkType;
    private String mobileProduct; //产品
    private String mobileBrand; //品牌
    private String mobileModel; //型号
    private String mobileDeviceId; //设备编号
    private String mobileSubscriberId;
    private String mobileLineNumber;
    private String simOperatorName;
    /**
     * This is a single String, not a List, so any joining of several entries into one value must
     * happen before setMobileInstallAppList is called.
     */
    private String mobileInstallAppList;
    private String androidId;
    
    public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public String getMobileIsRoot() {
		return mobileIsRoot;
	}
	public void setMobileIsRoot(String mobileIsRoot) {
		this.mobileIsRoot = mobileIsRoot;
	}
	public String getMobileBtMacAddress() {
		return mobileBtMacAddress;
	}
	public void setMobileBtMacAddress(String mobileBtMacAddress) {
		this.mobileBtMacAddress = mobileBtMacAddress;
	}
	public String getMobileBtName() {
		return mobileBtName;
	}
	public void setMobileBtName(String mobileBtName) {
		this.mobileBtName = mobileBtName;
	}
	public String getMobileWifiMacAddress() {
		return mobileWifiMacAddress;
	}
	public void setMobileWifiMacAddress(String mobileWifiMacAddress) {
		this.mobileWifiMacAddress = mobileWifiMacAddress;
	}
	public String getMobileWifiIpAddress() {
		return mobileWifiIpAddress;
	}
	public void setMobileWifiIpAddress(String mobileWifiIpAddress) {
		this.mobileWifiIpAddress = mobileWifiIpAddress;
	}
	public String getMobileWifiSSID() {
		return mobileWifiSSID;
	}
	public void setMobileWifiSSID(String mobileWifiSSID) {
		this.mobileWifiSSID = mobileWifiSSID;
	}
	public String getMobileWifiBSSID() {
		return mobileWifiBSSID;
	}
	public void setMobileWifiBSSID(String mobileWifiBSSID) {
		this.mobileWifiBSSID = mobileWifiBSSID;
	}
	public String getMobileCPUModel() {
		return mobileCPUModel;
	}
	public void setMobileCPUModel(String mobileCPUModel) {
		this.mobileCPUModel = mobileCPUModel;
	}
	public String getMobileCPUFrequency() {
		return mobileCPUFrequency;
	}
	public void setMobileCPUFrequency(String mobileCPUFrequency) {
		this.mobileCPUFrequency = mobileCPUFrequency;
	}
	public String getMobileNetworkType() {
		return mobileNetworkType;
	}
	public void setMobileNetworkType(String mobileNetworkType) {
		this.mobileNetworkType = mobileNetworkType;
	}
	public String getMobileProduct() {
		return mobileProduct;
	}
	public void setMobileProduct(String mobileProduct) {
		this.mobileProduct = mobileProduct;
	}
	public String getMobileBrand() {
		return mobileBrand;
	}
	public void setMobileBrand(String mobileBrand) {
		this.mobileBrand = mobileBrand;
	}
	public String getMobileModel() {
		return mobileModel;
	}
	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}
	public String getMobileDeviceId() {
		return mobileDeviceId;
	}
	public void setMobileDeviceId(String mobileDeviceId) {
		this.mobileDeviceId = mobileDeviceId;
	}
	public String getMobileSubscriberId() {
		return mobileSubscriberId;
	}
	public void setMobileSubscriberId(String mobileSubscriberId) {
		this.mobileSubscriberId = mobileSubscriberId;
	}
	public String getMobileLineNumber() {
		return mobileLineNumber;
	}
	public void setMobileLineNumber(String mobileLineNumber) {
		this.mobileLineNumber = mobileLineNumber;
	}
	public String getSimOperatorName() {
		return simOperatorName;
	}
	public void setSimOperatorName(String simOperatorName) {
		this.simOperatorName = simOperatorName;
	}
	public String getMobileInstallAppList() {
		return mobileInstallAppList;
	}
	public void setMobileInstallAppList(String mobileInstallAppList) {
		this.mobileInstallAppList = mobileInstallAppList;
	}
	/**
	 * The mobileip and mobilesystem accessors come after all the others even though their fields
	 * are declared near the top. Member order has no effect on behaviour or on serialization.
	 */
	public String getMobileip() {
		return mobileip;
	}
	public void setMobileip(String mobileip) {
		this.mobileip = mobileip;
	}
	public String getMobilesystem() {
		return mobilesystem;
	}
	public void setMobilesystem(String mobilesystem) {
		this.mobilesystem = mobilesystem;
	}
	public String getAndroidId() {
		return androidId;
	}
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	
}
