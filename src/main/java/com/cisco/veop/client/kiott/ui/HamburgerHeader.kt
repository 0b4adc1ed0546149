/*
 * Builds and switches the header of the app's navigation drawer, which shows either an operator
 * logo bitmap or a title row with a back icon. The constructor finds the header views inside the
 * NavigationView under the given root view, then styles them from ClientUiCommon and sizes the
 * logo from the bitmap. After that, showTitle, setTitle and refreshLogo flip visibility between
 * the title row and the logo, so at most one of them is shown at a time.
 */
package com.cisco.veop.client.kiott.ui

import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.cisco.veop.client.AppConfig
import com.cisco.veop.client.ClientDictionary
import com.cisco.veop.client.ClientUiCommon
import com.cisco.veop.client.kiott.utils.SectionFilterListener
import com.cisco.veop.client.kiott.utils.fitAspect
import com.cisco.veop.client.kiott.utils.toSizePair
import com.cisco.veop.sf_ui.utils.ViewUtils
import com.google.android.material.navigation.NavigationView
import app.resources.shared.generated.R

internal class HamburgerHeader(
    private val context: View,
    private val bitmap: Bitmap?)
{
    private val hamburgerCustomerLogo: ImageView
    private val hamburgerTitle: LinearLayout
    private val hamburgerTitleText: TextView
    private val hamburgerTitleBack: TextView
    private var headerHeight = ClientUiCommon.headerHeightDefault
    private var dynamicSwimlaneUpdate: SectionFilterListener? = null

    init {
        // requireViewById throws instead of returning null, so the root view must already contain
        // the drawer and its header views when this object is built.
        val navView = context.requireViewById<NavigationView>(R.id.navigation_view)
        // Only the first header view is used, and it is cast to ViewGroup so its children can be
        // looked up.
        val navHeader: ViewGroup = navView.getHeaderView(0) as ViewGroup
        headerHeight = ClientUiCommon.headerHeightDefault
        hamburgerCustomerLogo = navHeader.requireViewById(R.id.hamburger_customer_logo)
        hamburgerTitle = navHeader.requireViewById(R.id.hamburger_title)
        hamburgerTitleText = navHeader.requireViewById(R.id.hamburger_title_text)
        hamburgerTitleBack = navHeader.requireViewById(R.id.hamburger_title_back)

        // The header's height is fixed here from the stored height, and the centred-logo maths
        // below uses the same value.
        navHeader.layoutParams.height = headerHeight
        navHeader.setBackgroundColor(ClientUiCommon.drawerLogoBackgroundGradient.getColor())

        ClientUiCommon.setThemeBackground(hamburgerTitle, ClientUiCommon.fontInputConfig)

        val sizeSize = ClientUiCommon.titleTextSize
        val colorActive = ClientUiCommon.drawerSettingsHeaderTextColor.getColor()

        hamburgerTitleBack.typeface = ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.ICONS)
        hamburgerTitleBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSize)
        // The back arrow is an icon-font glyph, so right-to-left layouts get their own glyph
        // pointing the other way.
        hamburgerTitleBack.text = if (ViewUtils.isRtl()) ClientDictionary.backIconRtl else ClientDictionary.backIconLtr
        hamburgerTitleBack.setTextColor(colorActive)
        (hamburgerTitleBack.layoutParams as LinearLayout.LayoutParams).apply {
            marginStart = ClientUiCommon.buttonSpacing
            // Assigning the params back to the view makes the changed margin take effect.
            hamburgerTitleBack.layoutParams = this
        }

        hamburgerTitleText.typeface = if (AppConfig.boldTitleFont)
            ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.BOLD)
        else
            ClientUiCommon.getTypeface(ClientUiCommon.fallbackTitleStyle)
        hamburgerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSize)
        hamburgerTitleText.setTextColor(colorActive)
        (hamburgerTitleText.layoutParams as LinearLayout.LayoutParams).apply {
            marginStart = ClientUiCommon.titleMarginStart
            hamburgerTitleText.layoutParams = this
        }

        if (bitmap != null)
        {
            // When the operator logo is set visible, its size is fitted against its configured
            // maximum width with zero for the height, and it takes its top margin from that
            // config.
            if (ClientUiCommon.drawerOperatorLogo.isVisible())
            {
                val size: Pair<Int, Int> = bitmap.toSizePair().fitAspect(ClientUiCommon.drawerOperatorLogo.getMaxWidth() to 0)
                (hamburgerCustomerLogo.layoutParams as RelativeLayout.LayoutParams).apply {
                    width = size.first
                    height = size.second
                    marginStart = ClientUiCommon.logoMarginStart
                    topMargin = ClientUiCommon.drawerOperatorLogo.getTopMargin()
                    hamburgerCustomerLogo.layoutParams = this
                }
            }
            else
            {
                // Otherwise the logo is fitted with zero width and a height of the header minus
                // two insets, for example 120 - 10 * 2 = 100.
                var size: Pair<Int, Int> = bitmap.toSizePair().fitAspect(0 to headerHeight - ClientUiCommon.logoInset * 2)
                // A logo that comes out too wide is fitted again into a smaller height.
                if (size.first > ClientUiCommon.logoWidthLimit)
                    // With the same numbers, this refit uses 120 - 10 * 6 = 60.
                    size = bitmap.toSizePair().fitAspect(0 to headerHeight - ClientUiCommon.logoInset * 6)

                (hamburgerCustomerLogo.layoutParams as RelativeLayout.LayoutParams).apply {
                    width = size.first
                    height = size.second
                    marginStart = ClientUiCommon.logoMarginStartSmall
                    // Centres the logo vertically, for example (120 - 60) / 2 = 30.
                    topMargin = (headerHeight - size.second) / 2
                    hamburgerCustomerLogo.layoutParams = this
                }
            }

            hamburgerCustomerLogo.setImageBitmap(bitmap)
            hamburgerCustomerLogo?.visibility = View.VISIBLE
        }
        else {
            // With no bitmap, the logo stays hidden, and later calls to refreshLogo keep it
            // hidden.
            hamburgerCustomerLogo?.visibility = View.GONE
        }
    }

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun getContext(): View {
        return context
    }

    fun getHeaderHeight(): Int {
        return headerHeight
    }

    fun showTitle()
    {
        hamburgerTitle?.visibility = View.VISIBLE;
        hamburgerCustomerLogo?.visibility = View.GONE;
    }

    /**
     * Only updates the value that getHeaderHeight returns; the header and logo sizes set in the
     * constructor are not recomputed.
     */
    fun setHeaderHeight(height: Int)
    {
        headerHeight = height
    }

    /**
     * Returns to logo mode by hiding the title row. The logo appears only if a bitmap was given.
     */
    fun refreshLogo()
    {
        hamburgerTitle?.visibility = View.GONE;
        if (bitmap != null)
            hamburgerCustomerLogo?.visibility = View.VISIBLE
        else
            hamburgerCustomerLogo?.visibility = View.GONE
    }

    /**
     * A null text keeps the title already shown, and a null handler keeps any back listener set by
     * an earlier call.
     */
    fun setTitle(updateText: String?, backHandler: ((View) -> Unit)?) {
        hamburgerTitle?.visibility = View.VISIBLE;
        hamburgerCustomerLogo?.visibility = View.GONE;
        updateText?.let {
            hamburgerTitleText?.text = updateText
        }

        backHandler?.let { handler ->
            hamburgerTitleBack?.setOnClickListener(FunctionClickListener(handler))
        }
    }
}
