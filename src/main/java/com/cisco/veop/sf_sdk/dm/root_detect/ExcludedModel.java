package com.cisco.veop.sf_sdk.dm.root_detect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A device model excluded from root detection: the model, its version or version range, and the
 * root checks still enforced on it.
 */
public class ExcludedModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String model;
    private String version;
    private VersionRange versionRange;
    private List<String> enforceRootedChecks = new ArrayList<String>();

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionRange(VersionRange versionRange) {
        this.versionRange = versionRange;
    }

    public void setEnforceRootedChecks(List<String> enforceRootedChecks) {
        this.enforceRootedChecks = enforceRootedChecks;
    }
}
