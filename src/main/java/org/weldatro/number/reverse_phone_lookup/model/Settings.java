/*
 * Stores a token given at construction, plus visible and enabled flags that default to true.
 */
package org.weldatro.number.reverse_phone_lookup.model;

public class Settings {

    private boolean visible = true;
    private boolean enabled = true;
    private String token;

    public Settings(String token) {
        this.token = token;
    }
}
