package com.cisco.veop.sf_sdk.dm.root_detect;

import java.util.List;

/** A device model (and OS version or version range) excluded from the rooted-device checks. */
public class ExcludedModel implements java.io.Serializable {
    /**
     * All fields stay null until set. A model may carry a single version, a range, both or
     * neither.
     */
    private String model;
    private String version;
    private VersionRange versionRange;
    private List<String> enforceRootedChecks;

    public void setModel(String model) { this.model = model; }
    public String getModel() { return model; }
    public void setVersion(String version) { this.version = version; }
    public String getVersion() { return version; }
    public void setVersionRange(VersionRange versionRange) { this.versionRange = versionRange; }
    public VersionRange getVersionRange() { return versionRange; }
    /** The checks that still run on this model. */
    public void setEnforceRootedChecks(List<String> checks) { this.enforceRootedChecks = checks; }
    public List<String> getEnforceRootedChecks() { return enforceRootedChecks; }
}
