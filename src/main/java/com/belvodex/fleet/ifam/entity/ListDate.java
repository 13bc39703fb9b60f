package com.belvodex.fleet.ifam.entity;

import java.util.List;

/**
 * One page of a list answer: rows of the page, and total, the count of every match, as text.
 */
public class ListDate<T> extends BaseEntity {
    private String total;
    private List<T> rows;

    public String getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }
}
