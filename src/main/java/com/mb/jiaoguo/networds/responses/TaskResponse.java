/*
 * Holds a named group of tasks, each a ListsBean with its reward, icon, button text, state and the
 * page it leads to. No field has a setter, so any value other than a Java default can only be
 * filled in by reflective deserialization.
 */
package com.mb.jiaoguo.networds.responses;

import java.util.List;
import java.util.Map;

/**
 * A group of tasks.
 */
public class TaskResponse {

    private String name;
    /**
     * Starts as null and stays null unless filled; nothing here substitutes an empty list.
     */
    private List<ListsBean> lists;

    public String getName() {
        return name;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * One task. status: 0 not started, 1 to do, 2 done, 3 claimable; pageType is a PageTypeEnum
     * type and page its target (activity class, tab index or package name).
     */
    public static class ListsBean {
        private String id;
        private String code;
        private String name;
        private String title;
        private int bean;
        private String oss;
        private String icon;
        private String btnTxt;
        /**
         * Defaults to 0, the not-started state, when never set.
         */
        private int status;
        /**
         * Both isIsDouble and isDouble read this field, so they always return the same value.
         */
        private boolean isDouble;
        private boolean view;
        private int pageType;
        private String page;
        /**
         * The values are strings here, unlike AdKingResponse, whose params map holds Object
         * values.
         */
        private Map<String, String> params;

        public String getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getBean() {
            return bean;
        }

        public String getOss() {
            return oss;
        }

        public String getIcon() {
            return icon;
        }

        public String getBtnTxt() {
            return btnTxt;
        }

        public int getStatus() {
            return status;
        }

        public boolean isIsDouble() {
            return isDouble;
        }

        public boolean isDouble() {
            return isDouble;
        }

        public boolean isView() {
            return view;
        }

        public int getPageType() {
            return pageType;
        }

        public String getPage() {
            return page;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
