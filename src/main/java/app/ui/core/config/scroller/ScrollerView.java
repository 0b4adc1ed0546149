package app.ui.core.config.scroller;

import app.ui.widget.Scroller;

/**
 * The scroller's types under the name ScrollerView: ScrollerView.ScrollerViewHolder and the others
 * are Scroller's own.
 */
public interface ScrollerView extends Scroller {
}
