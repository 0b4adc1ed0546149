package com.cisco.veop.sf_sdk.dm.root_detect;

public class ExcludedModel implements java.io.Serializable {
}
