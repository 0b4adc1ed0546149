/*
 * Reads a classification list object from a Jackson stream. parse creates the result and delegates
 * to parseBody, which picks up the paging fields and hands the classification array to the
 * subclass through parseClassifications. Keys other than the paging and array aliases are skipped.
 */
package app.json.decode;

import com.cisco.veop.sf_sdk.dm.DmStoreClassificationList;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class StoreClassificationListParser extends ParamWriter.JsonValueReader {

    protected StoreClassificationListParser() {}

    @Override
    public Object createResult() {
        return new DmStoreClassificationList();
    }

    @Override
    public Object parse(final JsonParser jp, final JsonStreamContext parentCtx)
            throws IOException
    {
        // A plain new list is built here rather than a pooled one, and on failure it is reset
        // before the error propagates.
        final DmStoreClassificationList bean = new DmStoreClassificationList();
        try {
            parseBody(jp, parentCtx, bean);

            return bean;
        }
        catch (IOException e)
        {
            bean.reset();
            throw e;
        }
    }

    /**
     * Public so a caller can fill an existing list; the parser must be on the list's START_OBJECT,
     * with parentCtx as its enclosing context.
     */
    public void parseBody(final JsonParser jp, final JsonStreamContext parentCtx,
                          final DmStoreClassificationList bean) throws IOException
    {
        while (true)
        {
            JsonToken crt = jp.nextToken();
            if (crt == null || crt == JsonToken.NOT_AVAILABLE)
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());

            // END_OBJECT returns the parser to the enclosing context, so this matches only the
            // list's own close. For the adjustment below, a total of 3 with 5 items read becomes
            // 5, while a total of 20 with 5 items stays 20.
            if (crt == JsonToken.END_OBJECT && jp.getParsingContext().equals(parentCtx))
            {
                //if total is not set in the incoming json, adjust the "total"
                //whenever incoming json has a greater items.size()
                if(bean.items.size() > bean.getTotal())
                    bean.setTotal(bean.items.size());

                return;
            }

            else if (jp.getParsingContext().getParent().equals(parentCtx) &&
                    crt == JsonToken.FIELD_NAME)
            {
                String fieldName = jp.getCurrentName();
                if ("firstItemIndex".equals(fieldName) || "currentIndex".equals(fieldName))
                {
                    // Each pair of aliases sets the same value, so whichever key appears later
                    // wins, and a non-integer value reads as 0.
                    bean.setFirstIndex(jp.nextIntValue(0));
                }
                else if ("total".equals(fieldName) || "totalCount".equals(fieldName))
                {
                    bean.setTotal(jp.nextIntValue(0));
                }
                else if ("items".equals(fieldName) || "categories".equals(fieldName))
                {
                    // Steps onto the array so that its enclosing context, this list's object, is
                    // the bound passed to parseClassifications.
                    jp.nextToken();
                    parseClassifications(jp, jp.getParsingContext().getParent(), bean);
                }
            }
        }
    }

    protected abstract void parseClassifications(final JsonParser jp, final JsonStreamContext parentCtx,
                                                 final DmStoreClassificationList bean) throws IOException;
}
