package com.cisco.veop.client.model;

/** A term the search suggests for what the user typed. */
public class SearchSuggestion {
    private final String text;

    /**
     * The text is set once here and only read afterwards.
     */
    public SearchSuggestion(String text) { this.text = text; }

    public String text() { return text; }
}
