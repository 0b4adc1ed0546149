/*
 * Inflates one suggestion row and fills its text view, setting in bold the first match of the
 * search term in the suggestion, whatever the case of either.
 */
package com.cisco.veop.client.layout;

import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobily.tv.R;

import java.util.Locale;

/** A row of the search suggestions: the suggested text, with the searched term in bold. */
public class SuggestionViewHolder extends RecyclerView.ViewHolder {
    private final TextView text;

    public SuggestionViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.tile_search_suggestion, parent, false));
        text = itemView.findViewById(R.id.search_suggestion_text);
    }

    public void bind(String item, String searchTerm) {
        SpannableString span = new SpannableString(item);
        // Lower-casing both with Locale.ROOT makes the match the same on any device locale, and a
        // null or empty term gives -1, so nothing is bold. Example: item "Breaking News" with term
        // "news" gives 9, and the bold span runs from 9 to 13.
        int at = searchTerm == null || searchTerm.isEmpty() ? -1 : item.toLowerCase(Locale.ROOT).indexOf(searchTerm.toLowerCase(Locale.ROOT));
        if (at >= 0) span.setSpan(new StyleSpan(Typeface.BOLD), at, at + searchTerm.length(), 0);
        text.setText(span);
    }

    public View suggestionView() { return text; }
}
