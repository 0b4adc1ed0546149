package app.ui.widget.scroller.core;

import app.ui.widget.Scroller;

/**
 * The scroller's types under the name ScrollerContainer: ScrollerContainer.ScrollerDataAdapter and
 * the others are Scroller's own.
 */
public interface ScrollerContainer extends Scroller {
}
