package com.cisco.veop.sf_sdk.dm.root_detect;

public class VersionRange implements java.io.Serializable {
}
