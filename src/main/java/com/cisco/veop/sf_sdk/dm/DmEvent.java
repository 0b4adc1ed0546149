package com.cisco.veop.sf_sdk.dm;

/** An event (programme or asset) of the data model. Minimal for the analytics listeners (issue 3 owns it). */
public class DmEvent {
}
