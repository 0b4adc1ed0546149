/*
 * Reads a JSON array of menu item objects into a DmMenuItemList. Each object is handed to the
 * shared MenuItemParser singleton, and its result is appended to list.items. getInstance lazily
 * creates one shared instance under the class lock.
 */
package app.json.decode.registry;

import app.json.decode.MenuListParser;
import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.dm.DmMenuItemList;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public class MenuItemListParser extends MenuListParser
{
	private static MenuListParser instance;

	protected MenuItemListParser()
	{
		;
	}

	public static synchronized MenuListParser getInstance()
	{
		if (instance == null)
			instance = new MenuItemListParser();
		return instance;
	}

	@Override
	protected void parseItems(final JsonParser jp, final JsonStreamContext ctxt, final DmMenuItemList list) throws IOException
	{
		// Only an array is read; any other current token leaves the list untouched. The loop ends
		// at the first token that is not START_OBJECT, normally the closing END_ARRAY.
		if (jp.getCurrentToken() == JsonToken.START_ARRAY)
			for (JsonToken token = jp.nextToken(); token == JsonToken.START_OBJECT; token = jp.nextToken())
			{
				final DmMenuItem item = (DmMenuItem) MenuItemParser.getInstance().parse(jp, jp.getParsingContext().getParent());
				list.items.add(item);
			}
	}
}
