/*
 * Builds the search screen as one vertical column wrapped in a content view. A single-line text
 * field sits above the SearchUi's tab layout, suggestion list and result list. Confirming the
 * field from the keyboard hands its text to SearchUi.search. What the lists show is up to
 * SearchUi.
 */
package com.cisco.veop.client.screens

import android.content.Context
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import app.navigation.ContentScreen
import com.cisco.veop.client.kiott.search.ui.SearchUi
import com.cisco.veop.client.widgets.ClientContentView

/**
 * The search (the hub menu's KSearch target): a text field over SearchUi's tabs, suggestions and
 * results; the term confirmed is searched.
 */
class SearchScreen(args: List<Any?>) : ContentScreen() {
    /**
     * Both are set only in createContentView, so reading either before the view exists throws.
     */
    lateinit var ui: SearchUi
    lateinit var field: EditText

    override fun createContentView(context: Context): View {
        ui = SearchUi(context)
        field = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            // The keyboard's search action has a null event, which differs from ACTION_UP, so it
            // searches. A hardware Enter sends a down and an up event, and only the down one
            // searches. Returning true consumes every action.
            setOnEditorActionListener { view, _, event -> if (event?.action != KeyEvent.ACTION_UP) ui.search(view.text.toString()); true }
        }
        val view = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        view.addView(field)
        view.addView(ui.tabLayout)
        view.addView(ui.suggestionList)
        // A height of 0 with weight 1 gives the results all the height left after the field, tabs
        // and suggestions.
        view.addView(ui.resultList, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        return ClientContentView(context, null).apply { addView(view, MATCH_PARENT, MATCH_PARENT) }
    }
}
