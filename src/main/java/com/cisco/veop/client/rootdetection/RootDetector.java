package com.cisco.veop.client.rootdetection;

import android.content.Context;

import com.cisco.veop.sf_sdk.dm.root_detect.BusinessRules;

import java.io.File;

/** Tells whether the device is rooted: an su binary in one of the system's binary folders. */
public class RootDetector {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su"};

    public boolean check(Context context, BusinessRules rules) {
        // Stops at the first listed path that exists; File.exists is also false for a path that
        // can't be read.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
