package com.cisco.veop.client.transition;

/**
 * The boot flow's transition: its steps (HomebaseStatusCache reads one).
 */
public class BootFlowTransition {
    /**
     * The standalone boot flow is the only step there is.
     */
    public enum Step {
        BOOT_FLOW_STEP_STANDALONE
    }
}
