package com.sogou.feedads.data.entity.request;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Sogou feed ad SDK: one ad slot of a request (pid, mid and its templates: id, width, height). */
public class Muti {

    private String pid;
    private String mid;
    private final List<int[]> templates = new ArrayList<>();

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void addAdTemplate(int templateId, int width, int height) {
        templates.add(new int[]{templateId, width, height});
    }
}
