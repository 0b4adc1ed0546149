/*
 * Holds one text case setting, REGULAR until set, read and written through get and set.
 */
package com.cisco.veop.sf_ui.ui_configuration;

/** Text appearance settings. */
public class AspectConfig {
    public TextCase textCase = TextCase.REGULAR;

    public void set(TextCase textCase) { this.textCase = textCase; }

    public TextCase get() { return textCase; }

    public enum TextCase {
        LOWERCASE, REGULAR, UPPERCASE
    }
}
