package com.cisco.veop.client.widgets;

/** The navigation bar. Minimal: its crumb-trail text type, which the analytics listeners take. */
public class NavigationBar {
    public static class CrumbtrailText {
    }
}
