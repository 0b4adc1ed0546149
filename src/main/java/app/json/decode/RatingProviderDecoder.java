/*
 * Decodes a rating-provider object into a pooled DmRatingProvider, reading the provider name and
 * score directly and passing any other field to a subclass hook. The object is walked token by
 * token until its END_OBJECT returns the parser to the enclosing context. If decoding fails, the
 * instance goes back to the pool before the exception is rethrown.
 */
package app.json.decode;

import com.cisco.veop.sf_sdk.dm.DmRatingProvider;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class RatingProviderDecoder extends ParamWriter.JsonValueReader {

   protected RatingProviderDecoder() {
   }

   @Override
   public Object createResult() {
      return DmRatingProvider.obtainInstance();
   }

   @Override
   public Object parse(JsonParser jp, JsonStreamContext topCtx) throws IOException {
      JsonToken nextToken;
      String currentName;
      DmRatingProvider ratingProvider = DmRatingProvider.obtainInstance();
      try {
         while (true) {
            nextToken = jp.nextToken();
            if (nextToken == null || nextToken == JsonToken.NOT_AVAILABLE) {
               throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            } else if (nextToken == JsonToken.END_OBJECT && jp.getParsingContext().equals(topCtx)) {
               break;
            } else if (jp.getParsingContext().getParent().equals(topCtx) && nextToken == JsonToken.FIELD_NAME) {
               // Only keys of the object itself get here; the context test skips values nested
               // inside other fields.
               currentName = jp.getCurrentName();
               if ("provider".equals(currentName))
                  ratingProvider.setProvider(jp.nextTextValue());
               else if ("score".equals(currentName)) {
                  // getValueAsDouble converts a numeric or numeric-text score and gives 0.0 for
                  // anything else, such as null.
                  nextToken = jp.nextToken();
                  ratingProvider.setScore(jp.getValueAsDouble());
               } else {
                  // The hook gets the parser on the value's first token and the rating object's
                  // context as parentContext.
                  nextToken = jp.nextToken();
                  decodeOtherField(currentName, jp, jp.getParsingContext().getParent(), ratingProvider);
               }
            }
         }

      } catch (IOException e) {
         DmRatingProvider.recycleInstance(ratingProvider);
         throw e;
      }
      return ratingProvider;

   }

   protected abstract void decodeOtherField(String currentName, JsonParser jp, JsonStreamContext parentContext,
                                            DmRatingProvider ratingProvider) throws IOException;
}
