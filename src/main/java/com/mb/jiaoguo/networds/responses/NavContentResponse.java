package com.mb.jiaoguo.networds.responses;

import java.io.Serializable;

/**
 * A top tab of the home and full pages. type 1 is the app's own list, any other a Kuaishou page
 * with codeNo as its posId and advType a KSVideoEnum code. id is the video category the list shows
 * (empty for all).
 */
public class NavContentResponse implements Serializable {

    /**
     * An empty id asks for every category, not for none.
     */
    private String id;
    private String name;
    /**
     * Any value other than 1, including 0, selects the Kuaishou page.
     */
    private int type;
    private String codeNo;
    private int advType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCodeNo() {
        return codeNo;
    }

    public int getAdvType() {
        return advType;
    }
}
