/*
 * Reads one menu item from a Jackson token stream into a pooled DmMenuItem, starting with the
 * parser on the item's START_OBJECT and returning once the matching END_OBJECT is reached. parse
 * handles known fields directly and hands links and unrecognised fields to subclass hooks. It
 * reaches nested items through parseItems and parseChildren, which call parse again for each array
 * element and append the results to the parent's items list. parse treats parentCtx as the context
 * enclosing the object being read, so field names are matched only at the item's own depth and
 * tokens of deeper values fall through the loop unread.
 */
package app.json.decode;

import android.text.TextUtils;

import com.cisco.veop.sf_sdk.dm.DmMenuItem;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.SpanUtils;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Streaming Jackson reader for one menu item object. Subclasses supply link parsing and handling
 * of unrecognised fields; parse recurses for nested items.
 */
public abstract class MenuItemParser extends ParamWriter.JsonValueReader {

    public static String logTag;

    protected MenuItemParser() {}

    /**
     * Gives a fresh pooled item; parse takes its own instance rather than filling this one.
     */
    @Override
    public Object createResult() {
        return DmMenuItem.obtainInstance();
    }

    @Override
    public Object parse(final JsonParser jp, final JsonStreamContext parentCtx)
            throws IOException
    {
        final DmMenuItem bean = DmMenuItem.obtainInstance();
        // A nested guideGenreList item, returned in place of this one once this item is read through.
        DmMenuItem genreItem = null;

        try
        {
            while (true)
            {
                JsonToken crt = jp.nextToken();
                // A null token means the input ended before the item closed, and NOT_AVAILABLE
                // means a non-blocking parser has no more data yet; both abort as malformed JSON
                // and land in the catch below.
                if (crt == null || crt == JsonToken.NOT_AVAILABLE)
                    throw new JsonParseException("bad JSON", jp.getCurrentLocation());

                // Reading END_OBJECT moves the parser back into the enclosing context, so this
                // equality holds only at this item's own closing brace, not at the close of a
                // nested object.
                if (crt == JsonToken.END_OBJECT && jp.getParsingContext().equals(parentCtx))
                {
                    if (genreItem != null)
                    {
                        return genreItem;
                    }
                    // no ID provided, use the title as ID
                    if( TextUtils.isEmpty(bean.getId()) )
                    {
                        bean.setId(bean.getTitle());
                    }

                    return bean;
                }
                // A FIELD_NAME's context is the object holding it, so its parent equals parentCtx
                // only for this item's own keys; names inside nested values, and all value tokens,
                // skip every branch and are simply consumed by the loop.
                if (jp.getParsingContext().getParent().equals(parentCtx) &&
                        crt == JsonToken.FIELD_NAME)
                {
                    String fieldName = jp.getCurrentName();
                    if ("selected".equals(fieldName))
                    {
                        bean.setIsSelected(jp.nextBooleanValue());
                    }
                    else if ("centered".equals(fieldName))
                    {
                        bean.setIsCentered(jp.nextBooleanValue());
                    }
                    else if ("id".equals(fieldName))
                    {
                        bean.setId(jp.nextTextValue());
                    }
                    else if ("title".equals(fieldName))
                    {
                        bean.setTitle(jp.nextTextValue());

                        // formatText runs only when the title arrived as a string, since
                        // nextTextValue gives null for any other token type.
                        if (null != bean.getTitle())
                        {
                            bean.setTitle(SpanUtils.formatText(bean.getTitle()));
                        }
                    }
                    else if ("type".equals(fieldName))
                    {
                        bean.setType(jp.nextTextValue());
                    }
                    else if ("links".equals(fieldName))
                    {
                        // Steps onto the value, so when it opens an object or array the enclosing
                        // context passed on is this item's object, which parseLinks uses as its
                        // bound.
                        jp.nextToken();
                        parseLinks(jp, jp.getParsingContext().getParent(), bean);
                    }
                    else if ("items".equals(fieldName) || "menuItems".equals(fieldName))
                    {
                        // A non-array value is left to the main loop, which passes over its tokens
                        // because none of them are this item's own field names.
                        if (jp.nextToken() == JsonToken.START_ARRAY)
                        {
                            parseItems(jp, jp.getParsingContext().getParent(), bean);
                        }
                    }
                    else if ("guideGenreList".equals(fieldName))
                    {
                        // The item is dropped and the nested object is parsed and returned
                        // instead. This item's own fields, before or after this key, are lost,
                        // and the bean taken above is not recycled on this path.
                        if (jp.nextToken() == JsonToken.START_OBJECT)
                        {
                            // the nested guideGenreList object is returned in place of this item
                            genreItem = (DmMenuItem) parse(jp, jp.getParsingContext().getParent());
                        }
                    }
                    else if ("children".equals(fieldName))
                    {
                        // Unlike links and unknown fields, the value token is not advanced here;
                        // parseChildren reads it itself.
                        parseChildren(jp, jp.getParsingContext().getParent(), bean);
                    }

                    else if ("UI_FunctionName".equals(fieldName))
                    {
                        bean.uiFunctionName = jp.nextTextValue();
                    }

                    else if ("UI_FunctionArguments".equals(fieldName))
                    {
                        // The value is a string holding JSON text, and each top-level key of that
                        // text is copied into uiFunctionArguments, so the text
                        // {"screen":"guide","page":2} adds the entries screen="guide" and page=2;
                        // nested values stay as org.json objects.
                        String passedUIFunctionArguments = jp.nextTextValue();
                        if (null != passedUIFunctionArguments)
                        {
                            try
                            {
                                JSONObject mJSONObject = new JSONObject(passedUIFunctionArguments);

                                if (null != mJSONObject.names())
                                {
                                    for (int i=0; i<mJSONObject.names().length(); i++)
                                    {
                                        String mKey = (String) mJSONObject.names().get(i);

                                        Object mValue = mJSONObject.get(mKey);

                                        bean.uiFunctionArguments.put(mKey, mValue);
                                    }
                                }

                            } catch (JSONException e)
                            {
                                // Malformed argument text is only logged; the JSONObject
                                // constructor fails before any entry is added, and reading of the
                                // item carries on.
                                Logger.errorDetailed("DmMenuItemParser", "parse", "DmMenuItemParser", "", "",
                                        "Error in passing UI_FunctionArguments: "+passedUIFunctionArguments+", " + e.getMessage());
                            }
                        }
                    }

                    else
                    {
                        // Unrecognised keys step onto their value and go to the subclass hook with
                        // this item's object context as the bound, the same convention as the
                        // links branch.
                        jp.nextToken();
                        parseExtraField(fieldName, jp, jp.getParsingContext().getParent(), bean);
                    }
                }
            }
        }
        catch (IOException e)
        {
            // On any read failure the item goes back to the pool and the error is rethrown, so a
            // partly filled bean is not returned from here.
            DmMenuItem.recycleInstance(bean);
            throw e;
        }
    }

    /**
     * Expects the children value to be an object whose first key is items or menuItems holding an
     * array, whose elements are appended to currentItem; only that first key is checked. Later
     * keys of the children object and its closing brace are left to the main loop in parse, which
     * passes over them because they sit deeper than the item's fields.
     */
    protected void parseChildren(final JsonParser jp, final JsonStreamContext parentCtx,
                              final DmMenuItem currentItem) throws IOException
    {
        if (jp.nextToken() == JsonToken.START_OBJECT)
        {
            if (jp.nextToken() == JsonToken.FIELD_NAME)
            {
                String fieldName = jp.getCurrentName();
                if ("items".equals(fieldName) || "menuItems".equals(fieldName))
                {
                    if (jp.nextToken() == JsonToken.START_ARRAY)
                    {
                        parseItems(jp, jp.getParsingContext().getParent(), currentItem);
                    }
                }
            }
        }
    }

    /**
     * Called with the parser already on the links value and this item's object context as
     * parentCtx.
     */
    protected abstract void parseLinks(final JsonParser jp, final JsonStreamContext parentCtx,
                                       final DmMenuItem currentItem) throws IOException;

    /**
     * Receives every key parse does not recognise, with the parser already on that key's value.
     */
    protected abstract void parseExtraField(final String fieldName, final JsonParser jp,
                                            final JsonStreamContext parentCtx,
                                            final DmMenuItem currentItem) throws IOException;

    /**
     * Precondition: the current token is the array's START_ARRAY; each element is expected to be
     * an object and is parsed and appended to currentItem.items in order. An empty array reads
     * END_ARRAY at once and adds nothing. The parentCtx argument is not read, because each
     * element's bound is taken from the element itself.
     */
    public void parseItems(final JsonParser jp, JsonStreamContext parentCtx,
                           final DmMenuItem currentItem) throws IOException
    {
        JsonToken crt = jp.nextToken();
        while (true) {
            if (crt == JsonToken.END_ARRAY)
                break;

            // The element's START_OBJECT is the current token, so its context's parent bounds that
            // element's parse.
            DmMenuItem item = (DmMenuItem) parse(jp, jp.getParsingContext().getParent());
            currentItem.items.add(item);

            // parse returns with the parser on the element's END_OBJECT, so this token is either
            // the next element's START_OBJECT or the array's END_ARRAY.
            crt = jp.nextToken();
        }
    }
}
