package com.cisco.veop.client.kiott.customviews;

/** Told when the user picks a search suggestion. */
public interface SuggestionClickListener {
    /**
     * SearchUi searches this text as a new term.
     */
    void onSuggestionClick(String text);
}
