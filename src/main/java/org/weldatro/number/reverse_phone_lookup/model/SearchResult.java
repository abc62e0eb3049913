/*
 * Carries one search response: the suggested applications found and whether the search has
 * finished, exposed only through getters.
 */
package org.weldatro.number.reverse_phone_lookup.model;

import java.util.List;

import org.weldatro.number.reverse_phone_lookup.network.model.SuggestedApplication;

public class SearchResult {

    private List<SuggestedApplication> records;
    private boolean finished;

    public List<SuggestedApplication> getRecords() {
        return records;
    }

    public boolean getFinished() {
        return finished;
    }
}
