package com.callarex.hhz.servier;

import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.model.ListModel;

/**
 * 获取待办列表或者已办列表的服务接口, 子类将实现具体逻辑
 */
public interface GDListService {

	/**
	 * 读待办/已办列表，等待处理的事项数据
	 * 
	 * @param pageNum
	 *            页次
	 * @param listType
	 *            类別
	 */
	public ListModel getWaitList(UltraApplication application, int pageNum, int pageSize, int listType,
								 String startTime, String endTime, String organId, String keyword);

	/**
	 * 按搜索关键字读列表
	 */

	public ListModel getWaitList(UltraApplication application, int pageNum, String searchKey);
}
