package com.mb.jiaoguo.networds.responses;

import java.util.List;

/**
 * One page of a paged list.
 */
public class PageResponse<T> {

    /**
     * Holds the rows of this one page only, not the whole list.
     */
    private List<T> rows;

    public List<T> getRows() {
        return rows;
    }
}
