/*
 * Fetches a page of work items from the backend. The query fields are written into an XML request,
 * which is sent as inputXml together with the list service code, and the JSON reply is parsed into
 * a ListModel. The short overload supplies the page size and the pending-list type, leaves the
 * date and organ filters blank, and delegates to the full method.
 */
package com.callarex.hhz.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.HttpUtil;
import com.pribero.ssy.utils.NetWork;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.common.HttpPostXml;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.model.ListModel;
import com.callarex.hhz.servier.GDListService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the pending (listType 1) or done (2) work-order list under service code Contants.GetMessageListCode. The
 * query goes in the request XML's record info; the reply is a JSON array of records (BaseID,
 * BaseSchema, TaskID, basename, BaseSummary...). Offline or on a blank reply the list stays null.
 */
public class GDListServiceImp implements GDListService {

    private static final int WAIT_LIST = 1;
    private static final int PAGE_SIZE = 10;

    @Override
    public ListModel getWaitList(UltraApplication application, int pageNum, int pageSize, int listType,
                                 String startTime, String endTime, String organId, String keyword) {
        ListModel model = new ListModel();
        // Any status other than 1 from NetWork.checkWork returns at once with a model whose list
        // is null, so callers must null-check getListInfo().
        if (NetWork.checkWork(application) != 1) return model;
        HttpPostXml tc = new HttpPostXml(application);
        tc.addElement(tc.recordInfo, "pageNum", String.valueOf(pageNum));
        tc.addElement(tc.recordInfo, "pageSize", String.valueOf(pageSize));
        tc.addElement(tc.recordInfo, "listType", String.valueOf(listType));
        tc.addElement(tc.recordInfo, "startTime", startTime);
        tc.addElement(tc.recordInfo, "endTime", endTime);
        tc.addElement(tc.recordInfo, "organId", organId);
        tc.addElement(tc.recordInfo, "keyword", keyword);
        Map<String, String> params = new HashMap<String, String>();
        params.put("serviceCode", Contants.GetMessageListCode);
        params.put("inputXml", tc.doc.asXML());
        String result = new HttpUtil(application).Sent(params);
        if (StringUtils.isNotBlank(result)) {
            // Each JSON object becomes a string map, so [{"BaseID":"7"}] gives one map with key
            // BaseID. A reply that is not an array of such objects makes fromJson throw, and
            // nothing here catches it.
            List<Map<String, String>> list = new Gson().fromJson(result,
                    new TypeToken<List<Map<String, String>>>() {}.getType());
            model.setListInfo(list);
        }
        return model;
    }

    /** First pending-list page matching the search key. */
    @Override
    public ListModel getWaitList(UltraApplication application, int pageNum, String searchKey) {
        // pageNum is passed through unchanged, with PAGE_SIZE 10, WAIT_LIST 1 and empty strings
        // for startTime, endTime and organId.
        return getWaitList(application, pageNum, PAGE_SIZE, WAIT_LIST, "", "", "", searchKey);
    }
}
