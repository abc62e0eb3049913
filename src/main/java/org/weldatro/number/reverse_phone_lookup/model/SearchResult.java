package org.weldatro.number.reverse_phone_lookup.model;

import java.util.List;

/**
 * Neither field has a setter or constructor assignment in this class.
 */
public class SearchResult {

    private List<SearchEntry> records;
    private boolean finished;

    public List<SearchEntry> getRecords() {
        return records;
    }

    public boolean getFinished() {
        return finished;
    }
}
