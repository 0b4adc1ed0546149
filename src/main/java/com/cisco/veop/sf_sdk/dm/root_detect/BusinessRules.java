package com.cisco.veop.sf_sdk.dm.root_detect;

import java.io.Serializable;

/**
 * The business rules of root detection, as loaded from the "root_control" raw resource.
 */
public class BusinessRules implements Serializable {

    /**
     * No fields here, so an instance carries no rule data of its own.
     */
    private static final long serialVersionUID = 1L;
}
