package com.cisco.veop.sf_sdk.dm.root_detect;

public class BusinessRules implements java.io.Serializable {
}
