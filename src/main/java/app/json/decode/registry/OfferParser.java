/*
 * Builds a list of DmOffer objects from the "offers" array of a JSON object read from a Jackson
 * token stream, filling in each offer's products and media images. parse scans the object's direct
 * fields and hands the "offers" array to parseOffers. parseOffers calls parseOffer for each object
 * element, and parseOffer calls parseProduct for "products" entries and the shared NullImageParser
 * for "media" entries. parseOffers, parseOffer and parseProduct each start with the parser on a
 * start token and get the parent of that value's context as their stop context. They return once
 * an end token brings the parser back to that context, so the caller resumes right after the
 * value.
 */
package app.json.decode.registry;

import app.json.decode.ParamWriter.JsonValueReader;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.DmOffer;
import com.cisco.veop.sf_sdk.dm.DmProduct;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser class which implements methods allowing conversion of JSON Offer
 * strings from a registry into DmOffer objects
 */
public class OfferParser extends JsonValueReader {

    /**
     * singleton instance
     */
    private static OfferParser instance = null;

    /**
     * get OfferParser singleton instance
     * 
     * @return OfferParser instance
     */
    public static synchronized OfferParser getInstance() {
        // The instance is built lazily on first call; the method is synchronized so concurrent
        // first calls cannot build two instances.
        if (instance == null)
            instance = new OfferParser();

        return instance;
    }

    @Override
    public Object createResult() {
        // Returns a fresh empty list of the same type that parse returns.
        return new ArrayList<DmOffer>();
    }

    @Override
    public Object parse(JsonParser jp, JsonStreamContext context) throws IOException {
        // This one list is handed to parseOffers, which clears it first, so if "offers" appears
        // twice only the offers of the last array remain.
        ArrayList<DmOffer> list = new ArrayList<DmOffer>();

        while (true) {
            JsonToken token = jp.nextToken();

            // Running out of tokens before the object closes raises an exception instead of
            // returning a partial list.
            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }

            if (token == JsonToken.END_OBJECT) {
                // After END_OBJECT the parser's context falls back to the enclosing one, so
                // equality here means the object this call was given has closed; the ends of
                // nested objects fall through.
                if (jp.getParsingContext().equals(context))
                    break;
            }

            // Only fields whose context's parent is the given context are matched, meaning direct
            // fields of this object, so an "offers" key inside a nested object is ignored.
            if (jp.getParsingContext().getParent().equals(context)) {
                if (token == JsonToken.FIELD_NAME) {
                    if ("offers".equals(jp.getCurrentName())) {

                        // Moves onto the value so parseOffers can check for START_ARRAY; the
                        // parent of the array's context is this object's context, which becomes
                        // its stop context.
                        jp.nextToken();

                        parseOffers(jp, jp.getParsingContext().getParent(), list);
                    }
                }
            }
        }

        return list;
    }

    @SuppressWarnings("deprecation")
    protected DmOffer parseOffer(JsonParser jp, JsonStreamContext context) throws IOException {
        DmOffer offer = new DmOffer();

        while (true) {
            JsonToken token = jp.nextToken();

            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }

            if (token == JsonToken.END_OBJECT) {
                if (jp.getParsingContext().equals(context))
                    break;
            }

            // Direct fields of the offer object are matched the same way, so keys inside products
            // or media entries are not read as offer fields.
            if (jp.getParsingContext().getParent().equals(context)) {
                if (token == JsonToken.FIELD_NAME) {

                    String currentName = jp.getCurrentName();

                    if ("offerKey".equals(currentName)) {
                        offer.setOfferKey(jp.nextTextValue());
                    } else if ("offerType".equals(currentName)) {
                        offer.setOfferType(jp.nextTextValue());
                    } else if ("offerName".equals(currentName)) {
                        offer.setOfferName(jp.nextTextValue());
                    } else if ("purchaseOptionKey".equals(currentName)) {
                        offer.setPurchaseOptionKey(jp.nextTextValue());
                    } else if ("price".equals(currentName)) {
                        // nextTextValue gives the text only for a JSON string, so "250" yields
                        // 250, while a number 250, null or "abc" makes parsing fail and leaves the
                        // price at 0.
                        int price = 0;
                        try {
                            price = Integer.parseInt(jp.nextTextValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        offer.setPrice(price);
                    } else if ("marketingMsg".equals(currentName)) {
                        offer.setMarketingMsg(jp.nextTextValue());
                    } else if ("associatedChannels".equals(currentName)) {
                        // nextBooleanValue reads a JSON true or false here, and the three flag
                        // fields rely on that.
                        boolean associatedChannels = jp.nextBooleanValue();
                        offer.setIsAssociatedChannels(associatedChannels);
                    } else if ("associatedVODs".equals(currentName)) {
                        boolean associatedVODs = jp.nextBooleanValue();
                        offer.setIsAssociatedVODs(associatedVODs);
                    } else if ("isAuthorized".equals(currentName)) {
                        boolean isAuthorized = jp.nextBooleanValue();
                        offer.setIsAuthorized(isAuthorized);
                    } else if ("currencySymbol".equals(currentName)) {
                        offer.setCurrencySymbol(jp.nextTextValue());
                    } else if ("products".equals(currentName)) {
                        // "products": [

                        token = jp.nextToken();

                        // Each product object is parsed with the array's context as its stop
                        // point; the loop ends at the first token that is not START_OBJECT,
                        // normally END_ARRAY.
                        if (token == JsonToken.START_ARRAY) {
                            token = jp.nextToken();

                            while (token == JsonToken.START_OBJECT) {
                                // parse product
                                DmProduct product = parseProduct(jp, jp.getParsingContext().getParent());
                                offer.products.add(product);

                                token = jp.nextToken();
                            }
                        }

                    } else if ("media".equals(currentName)) {
                        // "media": [

                        token = jp.nextToken();

                        if (token == JsonToken.START_ARRAY) {
                            token = jp.nextToken();

                            // Media entries follow the same pattern, with the shared
                            // NullImageParser reading each object and its result cast to DmImage.
                            while (token == JsonToken.START_OBJECT) {
                                // parse media metadata
                                DmImage image = (DmImage) NullImageParser.getInstance()
                                        .parse(jp, jp.getParsingContext().getParent());
                                offer.images.add(image);

                                token = jp.nextToken();
                            }
                        }
                    }

                }
            }
        }
        return offer;
    }

    protected List<DmOffer> parseOffers(JsonParser jp, JsonStreamContext context, List<DmOffer> list)
            throws IOException {
        // Clearing the caller's list means the result holds only this array's offers.
        list.clear();

        JsonToken token = jp.getCurrentToken();

        // A non-array value for "offers" is skipped and yields an empty list.
        if (token != JsonToken.START_ARRAY) {
            // skipChildren jumps past a whole object or array and does nothing for a scalar, so
            // the caller continues after the value either way.
            jp.skipChildren();
            return list;
        }

        // The array's elements are consumed by the inner loop; once END_ARRAY is reached the
        // context check below returns.
        while (token != null && token != JsonToken.NOT_AVAILABLE) {
            if (token == JsonToken.END_ARRAY) {
                // After END_ARRAY the context is again the enclosing object's, which is what the
                // caller passed, so the finished list is returned.
                if (jp.getParsingContext().equals(context))
                    return list;
            }
            if (token == JsonToken.START_ARRAY) {
                if (jp.getParsingContext().getParent().equals(context)) {
                    token = jp.nextToken();

                    while (token != null && token != JsonToken.NOT_AVAILABLE && token != JsonToken.END_ARRAY) {
                        if (token == JsonToken.START_OBJECT) {
                            // The array's context is the stop point, so parseOffer returns right
                            // after the offer's END_OBJECT.
                            list.add(parseOffer(jp, jp.getParsingContext().getParent()));
                        } else {
                            // Elements that are not objects are skipped.
                            jp.skipChildren();
                        }
                        token = jp.nextToken();
                    }
                }
            }
        }

        // Reached only when tokens run out before the array closes.
        throw new JsonParseException("bad JSON", jp.getCurrentLocation());
    }

    protected DmProduct parseProduct(JsonParser jp, JsonStreamContext context) throws IOException {
        DmProduct product = new DmProduct();

        while (true) {
            JsonToken token = jp.nextToken();

            if (token == null || token == JsonToken.NOT_AVAILABLE) {
                throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            }

            if (token == JsonToken.END_OBJECT) {
                if (jp.getParsingContext().equals(context)) // end of product
                {
                    break;
                }
            }

            // There is no context check here, so a "productValue" or "productName" at any depth
            // inside the product is read, and a later one overwrites an earlier one.
            if (token == JsonToken.FIELD_NAME) {
                if ("productValue".equals(jp.getCurrentName())) {

                    product.setProductValue(jp.nextTextValue());

                } else if ("productName".equals(jp.getCurrentName())) {

                    product.setProductName(jp.nextTextValue());

                }
            }
        }
        return product;
    }

}
