package com.baidu.mobad.feeds;

/** Stand-in for the Baidu feed ad SDK: why a BaiduNative request failed. */
public enum NativeErrorCode {
    NO_AD
}
