package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;

/**
 * A bottom tab: pageClass names the fragment, js is the URL of its Lottie icon, remark the tab id.
 */
public class NavResponse implements Serializable {

    private String name;
    /**
     * Holds a fragment class name, so renaming that class breaks the match unless the server value
     * changes too.
     */
    private String pageClass;
    private String remark;
    private String js;

    public String getName() {
        return name;
    }

    public String getPageClass() {
        return pageClass;
    }

    public String getRemark() {
        return remark;
    }

    public String getJs() {
        return js;
    }
}
