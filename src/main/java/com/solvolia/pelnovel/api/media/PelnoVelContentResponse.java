package com.solvolia.pelnovel.api.media;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The HTTP response headers of a content request.
 */
public interface PelnoVelContentResponse {

	/**
	 * Each header name maps to all of its values, kept as a list.
	 */
	HashMap<String, ArrayList<String>> getHttpResponseHeaders();
}
