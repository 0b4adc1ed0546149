package com.cisco.veop.client.screens;

/** Holds a screen that a view opened (issue 8, minimal: the quick action menu keeps one). */
public class ScreenHolder {
}
