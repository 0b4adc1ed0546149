package com.solvolia.pelnovel.api.generic;

import java.io.Serializable;

/**
 * Application data carried in a protected stream.
 */
public interface PelnoVelAppInfo extends Serializable {

	String getAppData();
}
