/*
 * Runs each search on the main dispatcher. It walks the classifications one at a time and keeps
 * those whose fetch for the term returns items. From them it rebuilds the result adapter, the tabs
 * and the suggestion list. Tab i and page i of resultList share an index, so choosing a tab
 * scrolls to its page. Suggestions are the distinct titles of all found items, and picking one
 * starts a new search for that title.
 */
package com.cisco.veop.client.kiott.search.ui

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cisco.veop.client.ClientDictionary
import com.cisco.veop.client.api.HubContentRepository
import com.cisco.veop.client.kiott.customviews.SuggestionClickListener
import com.cisco.veop.client.layout.SearchResultTabAdapter
import com.cisco.veop.client.layout.SearchSuggestionsAdapter
import com.cisco.veop.client.model.SearchSuggestion
import com.cisco.veop.client.model.SwimlaneDataModel
import com.google.android.material.tabs.TabLayout
import com.mobily.tv.R
import d.s.k1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The search screen's lists: the results of a term in one tab per classification of the hub
 * (each tab's page handed to it when bound; the tab chosen shows its page), and the titles found
 * as suggestions.
 */
class SearchUi(val context: Context) : SuggestionClickListener {
    val resultList = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    val suggestionList = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    var resultAdapter: SearchResultTabAdapter? = null
    var selectedItem: Any? = null
    /**
     * TabLayout's styling needs a Material Components theme, so its context is wrapped in one
     * whatever the screen's own theme is.
     */
    val tabLayout = TabLayout(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents)).apply {
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                resultAdapter?.styleSelectedTab(this@apply, tab.position)
                // Pages sit in resultList at the tab's index, so tab 2 scrolls the list to page 2.
                resultList.scrollToPosition(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                resultAdapter?.styleUnselectedTab(this@apply, tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
    private val scope = CoroutineScope(Dispatchers.Main)

    /** Searches the term in each classification; those with results become the tabs. */
    fun search(term: String): Job = scope.launch {
        val tabs = ArrayList<SwimlaneDataModel>()
        // A null response or null item list gives no tabs instead of failing.
        for (classification in HubContentRepository.fetchClassification(null)?.classifications?.items.orEmpty()) {
            val found = HubContentRepository.fetchItems(classification.id, 0, term)
            // Empty results are skipped: with five classifications and hits only in the second and
            // fourth, tabs 0 and 1 hold those two.
            if (found.isNotEmpty()) {
                tabs.add(SwimlaneDataModel().apply {
                    id = classification.id
                    title = classification.title
                    this.classification = classification
                    items = ArrayList<Any>(found)
                })
            }
        }
        resultAdapter = SearchResultTabAdapter(this@SearchUi, tabs)
        resultList.adapter = resultAdapter
        // Cleared first so that a repeated search replaces the previous tabs instead of adding to
        // them.
        tabLayout.removeAllTabs()
        tabs.indices.forEach { tabLayout.addTab(tabLayout.newTab().setCustomView(resultAdapter!!.createTabView(tabLayout, it, context))) }
        val suggestions = ArrayList<SearchSuggestion?>()
        // Every found item must be a DmEvent here, or the cast throws; a title found in several
        // tabs is listed once.
        tabs.flatMap { it.items }.map { (it as com.cisco.veop.sf_sdk.dm.DmEvent).title }.distinct().mapTo(suggestions) { SearchSuggestion(it) }
        // With nothing found, the list still shows a single entry carrying the dictionary text for
        // no suggestions.
        if (suggestions.isEmpty()) suggestions.add(SearchSuggestion(ClientDictionary.getText(R.string.DIC_SEARCH_NO_SUGGESTIONS_AVAILABLE)))
        suggestionList.adapter = SearchSuggestionsAdapter(suggestions, term, this@SearchUi, context)
    }

    /** A tab was bound: its page of results goes to it. */
    fun onResultPageBound(page: SwimlaneDataModel, position: Int) {
        scope.launch { resultAdapter?.updateData(k1<Any>(page.items), position) }
    }

    fun onResultItemSelected(item: Any) {
        selectedItem = item
    }

    /** A picked suggestion is searched. */
    override fun onSuggestionClick(text: String) {
        // The returned Job is not kept; the lists change when the launched search reaches its end.
        search(text)
    }
}
