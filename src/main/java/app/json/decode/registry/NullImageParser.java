/*
 * A DmImageParser whose per-field hook does nothing, so this hook never writes any field into the
 * DmImage. getInstance lazily creates one shared instance.
 */
package app.json.decode.registry;

import app.json.decode.DmImageParser;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;

import java.io.IOException;

public class NullImageParser extends DmImageParser
{
	private static DmImageParser instance;

	protected NullImageParser()
	{
		;
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized DmImageParser getInstance()
	{
		if (instance == null)
			instance = new NullImageParser();
		return instance;
	}

	@Override
	protected void parseImage(final String field_name, final JsonParser jp, final JsonStreamContext ctxt, final DmImage image) throws IOException
	{
	}
}
