/*
 * Shows search suggestion texts as RecyclerView rows. Each row is bound with its text and the
 * current search term. Tapping a row passes that row's text to the click listener, except when the
 * row holds the dictionary's no-suggestions message.
 */
package com.cisco.veop.client.layout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.ClientDictionary
import com.cisco.veop.client.kiott.customviews.SuggestionClickListener
import com.cisco.veop.client.model.SearchSuggestion
import com.mobily.tv.R

class SearchSuggestionsAdapter internal constructor(
    val list: ArrayList<SearchSuggestion?>?,
    val searchTerm: String,
    val lister:SuggestionClickListener,
    val context: Context
) : RecyclerView.Adapter<SuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SuggestionViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = list?.get(position)?.text()!!
        holder.bind(item, searchTerm)
        // The placeholder row gets no click listener, so tapping it sends nothing. The check
        // compares against the localized dictionary text, so the placeholder only matches when it
        // was built from that same entry.
        if(item != ClientDictionary.getText(R.string.DIC_SEARCH_NO_SUGGESTIONS_AVAILABLE))
            holder.suggestionView()?.setOnClickListener{lister.onSuggestionClick((it as TextView).text.toString())}
    }


    /**
     * A null list gives zero rows rather than an error.
     */
    override fun getItemCount() = list?.size ?: 0

    override fun getItemId(position:Int) : Long {
        return position.toLong()
    }
}
