/*
 * Carries four strings for one suggested application, its title, description, icon URL and link;
 * each getter returns its field as it was filled, or null before then.
 */
package org.weldatro.number.reverse_phone_lookup.network.model;

/**
 * One suggested application of a SearchResult. No field has a setter; the JSON fills them.
 */
public class SuggestedApplication {

    private String title;
    private String description;
    private String iconUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
