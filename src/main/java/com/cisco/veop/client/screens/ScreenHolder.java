package com.cisco.veop.client.screens;

/** Holds a screen that a view opened (the quick action menu keeps one). */
public class ScreenHolder {
}
