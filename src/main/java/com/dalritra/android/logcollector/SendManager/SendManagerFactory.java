/*
 * Defines the sender contract: a subclass delivers the given log file and returns a result string.
 */
package com.dalritra.android.logcollector.SendManager;

import java.io.File;

/**
 * 自定义数据发送类
 */
public abstract class SendManagerFactory {

     public abstract String sendManager(File f);
}
