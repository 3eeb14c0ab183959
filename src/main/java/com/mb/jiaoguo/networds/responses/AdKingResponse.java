/*
 * Holds one task-grid entry: its label, icon, state, destination page and params, plus two lists
 * of AdResponse ad-slot configurations, advs and flow.
 */
package com.mb.jiaoguo.networds.responses;

import java.util.List;
import java.util.Map;

/**
 * One entry of the task grid on the mine page. status: 1 to do, 2 done, 3 claim; pageType is a
 * PageTypeEnum type.
 */
public class AdKingResponse {

    private String id;
    private String code;
    private String name;
    private String icon;
    /**
     * Defaults to 0 when never set, and 0 is none of the listed states.
     */
    private int status;
    private int pageType;
    private String page;
    /**
     * The values are Object, so a caller must cast each one to the type it expects.
     */
    private Map<String, Object> params;
    private int bean;
    private List<AdResponse> advs;
    private List<AdResponse> flow;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPage() {
        return page;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getBean() {
        return bean;
    }

    public List<AdResponse> getAdvs() {
        return advs;
    }

    public List<AdResponse> getFlow() {
        return flow;
    }
}
