package com.cisco.veop.sf_sdk.utils;

public class MimeTypes {
}
