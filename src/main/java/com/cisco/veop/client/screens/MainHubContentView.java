package com.cisco.veop.client.screens;

/**
 * The hub's content view: the swimlanes of a main section. Its ScreenType is ContentScreen's.
 */
public class MainHubContentView implements ContentScreen {
}
