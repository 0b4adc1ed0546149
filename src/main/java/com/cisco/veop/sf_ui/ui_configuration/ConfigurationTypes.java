package com.cisco.veop.sf_ui.ui_configuration;

/** Kinds of content that the configuration names. */
public class ConfigurationTypes {
    public java.util.Map<ContentType, Boolean> enabledContent = new java.util.EnumMap<>(ContentType.class);

    /** Whether content of the type is offered; a null type is ignored. */
    public void setContentEnabled(ContentType type, boolean enabled) {
        // EnumMap refuses null keys, so a null type is dropped here instead of throwing.
        if (type != null)
            enabledContent.put(type, enabled);
    }

    public enum ContentType {
        VOD, LTV, CDVR, TSTV, DNLD
    }
}
