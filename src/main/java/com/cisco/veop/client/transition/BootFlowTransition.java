package com.cisco.veop.client.transition;

/**
 * The boot flow's transition. Written minimally (issue 4, for HomebaseStatusCache): only its steps
 * as far as they are named; the navigation area extends it.
 */
public class BootFlowTransition {
    public enum Step {
        BOOT_FLOW_STEP_STANDALONE
    }
}
