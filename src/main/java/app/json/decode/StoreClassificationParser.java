/*
 * Reads one store classification from a Jackson token stream into a pooled DmStoreClassification,
 * starting on its START_OBJECT and returning at the matching END_OBJECT. Simple fields are set
 * directly, and images go through parseImages and NullImageParser. Sort options and related tags
 * go to static helpers on DmStoreClassification, while links, sub-items, categories and
 * unrecognised keys go to subclass hooks. parentCtx is the context around the object, so only the
 * classification's own keys are matched and deeper tokens pass through the loop.
 */
package app.json.decode;

import android.text.TextUtils;

import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmStoreClassification;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.json.decode.registry.NullImageParser;
import sdk.core.api.data.store.query.StoreQuery;

import java.io.IOException;

public abstract class StoreClassificationParser extends ParamWriter.JsonValueReader {

    protected StoreClassificationParser() {}

    @Override
    public Object createResult() {
        return DmStoreClassification.obtainInstance();
    }

    @Override
    public Object parse(final JsonParser jp, final JsonStreamContext parentCtx)
            throws IOException
    {
        // Taken from the pool and given back in the catch below if reading fails.
        final DmStoreClassification bean = DmStoreClassification.obtainInstance();
        try {
            while (true)
            {
                JsonToken crt = jp.nextToken();
                if (crt == null || crt == JsonToken.NOT_AVAILABLE)
                    throw new JsonParseException("bad JSON", jp.getCurrentLocation());

                // Closing the object returns the parser to the enclosing context, so this matches
                // only this classification's own END_OBJECT.
                if (crt == JsonToken.END_OBJECT && jp.getParsingContext().equals(parentCtx))
                {
                    // With no id, the title becomes the id, so {"name":"Movies"} yields the id
                    // Movies; an id that arrives after the title still wins, because the fallback
                    // runs only at the closing brace.
                    if( TextUtils.isEmpty(bean.getId()) )
                    {
                        bean.setId(bean.getTitle());
                    }
                    return bean;
                }
                else if (jp.getParsingContext().getParent().equals(parentCtx) &&
                        crt == JsonToken.FIELD_NAME)
                {
                    String fieldName = jp.getCurrentName();
                    if ("id".equals(fieldName))
                    {
                        bean.setId(jp.nextTextValue());
                    }
                    else if ("title".equals(fieldName) || "name".equals(fieldName))
                    {
                        // title and name are aliases, so whichever appears last in the object
                        // wins.
                        bean.setTitle(jp.nextTextValue());
                    }
                    else if ("leaf".equals(fieldName))
                    {
                        bean.setIsLeaf(jp.nextBooleanValue());
                    }
                    else if ("displayType".equals(fieldName) || "type".equals(fieldName))
                    {
                        // displayType and type both feed the display type, and a non-string value
                        // sets null.
                        bean.setDisplayType(jp.nextTextValue());
                    }
                    //an array of images is expected for these fields
                    else if ("thumbnails".equals(fieldName) || "thumbnailUri".equals(fieldName)
                            || "media".equals(fieldName))
                    {
                        // Moves onto the value so that parseImages sees the START_ARRAY it
                        // requires; any other value adds no images.
                        jp.nextToken();
                        parseImages(jp, jp.getParsingContext().getParent(), bean);
                    }
                    else if ("items".equals(fieldName))
                    {
                        // Like the categories and links hooks, this one gets the parser on the
                        // value token and this classification's object context as its bound.
                        jp.nextToken();
                        parseSubItems(jp, jp.getParsingContext().getParent(), bean);
                    }
                    else if ("categories".equals(fieldName))
                    {
                        jp.nextToken();
                        parseCategories(jp, jp.getParsingContext().getParent(), bean);
                    }
                    else if ("_links".equals(fieldName) || "links".equals(fieldName))
                    {
                        jp.nextToken();
                        parseLinks(jp, jp.getParsingContext().getParent(), bean);
                    }
                    else if ("sortOptions".equals(fieldName))
                    {
                        // The parser is still on the field name here, unlike the branches that
                        // advance onto the value first.
                        DmStoreClassification.parseSortOptions(jp, bean);
                    }
                    else if ("defaultSortOrder".equals(fieldName))
                    {
                        // The text is mapped to a StoreQuery.SortOrder by sortStringToSortingType
                        // before it is stored.
                        String defaultSortOrderString = jp.nextTextValue();
                        StoreQuery.SortOrder defaultSortOrderType = DmStoreClassification.sortStringToSortingType(defaultSortOrderString);
                        bean.setDefaultSortOrder(defaultSortOrderType);
                    }
                    else if ("relatedFilteringTags".equals(jp.getCurrentName()))
                    {
                        // jp.getCurrentName() in the test above is the same key as fieldName at
                        // this point, and the parser is still on that field name when the helper
                        // is called.
                        DmStoreClassification.parseRelatedTag(jp,bean);
                    }
                    else
                    {
                        // Unknown keys reach the subclass with the parser on their value.
                        jp.nextToken();
                        parseOtherField(fieldName, jp, jp.getParsingContext().getParent(), bean);
                    }
                }
            }
        }
        catch (IOException e)
        {
            // The exception is rethrown unchanged once the bean is back in the pool.
            DmStoreClassification.recycleInstance(bean);
            throw e;
        }
    }

    //overriden by sub-classes
    protected abstract void parseLinks(final JsonParser jp, final JsonStreamContext parentCtx,
                                       final DmStoreClassification bean) throws IOException;

    /**
     * Gets every key that none of the branches in parse recognise.
     */
    protected abstract void parseOtherField(String fieldName, final JsonParser jp,
                                            final JsonStreamContext parentCtx,
                                            final DmStoreClassification bean) throws IOException;

    protected abstract void parseSubItems(final JsonParser jp, final JsonStreamContext parentCtx,
                                          final DmStoreClassification bean) throws IOException;

    protected abstract void parseCategories(final JsonParser jp, final JsonStreamContext parentCtx,
                                            final DmStoreClassification bean) throws IOException;

    //parse an array of images from a JSON stream.  This only works if the current token
    //is the start of the array.
    protected void parseImages(final JsonParser jp,
                               final JsonStreamContext parentCtx,
                               final DmStoreClassification bean) throws  IOException
    {
        // Each element that opens an object is parsed by the shared NullImageParser with that
        // element's enclosing context and appended to images in order. The loop ends at the first
        // token that is not START_OBJECT, normally END_ARRAY, so an empty array adds nothing.
        // parentCtx is not read.
        if(jp.getCurrentToken() == JsonToken.START_ARRAY)
        {
            JsonToken token = jp.nextToken();
            while(token == JsonToken.START_OBJECT)
            {
                DmImage image = (DmImage)NullImageParser.getInstance().parse(jp, jp.getParsingContext().getParent());
                bean.images.add(image);
                // Reads past the element just parsed to decide whether another image object
                // follows.
                token = jp.nextToken();
            }
        }
    }
}
