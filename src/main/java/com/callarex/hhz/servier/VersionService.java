package com.callarex.hhz.servier;

import com.callarex.hhz.common.UltraApplication;

/**
 * 用于检测版本更新
 */
public interface VersionService {
	/**
	 * 下载更新
	 */
	public String download();

	/**
	 * 判断是否需要更新
	 * 
	 * @return 需要返回true 否则false
	 */
	public boolean isUpdate(UltraApplication application);
}
