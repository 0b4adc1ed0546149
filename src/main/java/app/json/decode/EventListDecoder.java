/*
 * Decodes a paged list object into a DmEventList. The index and total counters are read here under
 * several alternative key names, while the items array, the links and any other top-level field go
 * to abstract hooks that subclasses implement. parse wraps decodeEventList and resets the list if
 * decoding throws. After the object closes, the total is raised to the item count.
 */
package app.json.decode;

import com.cisco.veop.sf_sdk.dm.DmEventList;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class EventListDecoder extends ParamWriter.JsonValueReader {

   protected EventListDecoder() {
   }

   @Override
   public Object createResult() {
      return new DmEventList();
   }

   @Override
   public Object parse(JsonParser jp, JsonStreamContext topCtxt) throws IOException {
      DmEventList eventlist = new DmEventList();

      try {
         decodeEventList(jp, topCtxt, eventlist);
         return eventlist;
      } catch (IOException e) {
         eventlist.reset();
         throw e;
      }
   }

   /**
    * eventListCtx is the context enclosing the list object; the parent-context test skips tokens
    * nested deeper than its direct fields.
    */
   public void decodeEventList(JsonParser jp, JsonStreamContext eventListCtx, DmEventList eventlist)
                                                                                                    throws IOException {
      JsonToken nextToken;
      String currentName;

      while (true) {
         nextToken = jp.nextToken();
         if (nextToken == null || nextToken == JsonToken.NOT_AVAILABLE) {
            throw new JsonParseException("bad JSON", jp.getCurrentLocation());
         } else if (nextToken == JsonToken.END_OBJECT && jp.getParsingContext().equals(eventListCtx)) {
            break;
         } else if (jp.getParsingContext().getParent().equals(eventListCtx) && nextToken == JsonToken.FIELD_NAME) {
            currentName = jp.getCurrentName();
            // Any of these index keys sets the same first index, so if several appear the last one
            // wins; a value that is not an integer gives 0.
            if ("firstItemIndex".equals(currentName) || "currentIndex".equals(currentName)
                  || "firstChannelIndex".equals(currentName) || "firstAssetIndex".equals(currentName)
                  || "focusedItemIndex".equals(currentName))
               eventlist.setFirstIndex(jp.nextIntValue(0));
            else if ("total".equals(currentName) || "totalCount".equals(currentName)) {
               eventlist.setTotal(jp.nextIntValue(0));
            } else if ("items".equals(currentName) || "events".equals(currentName) || "assets".equals(currentName)
                  || "channels".equals(currentName) || "contentList".equals(currentName)
                  || "content".equals(currentName)) {
               // The items and links hooks get the parser on the value's first token and the list
               // object's context.
               nextToken = jp.nextToken();
               decodeItems(jp, jp.getParsingContext().getParent(), eventlist);
            } else if ("links".equals(currentName) || "prefetchActions".equals(currentName)) {
               nextToken = jp.nextToken();
               decodeLinks(jp, jp.getParsingContext().getParent(), eventlist);
            } else {
               // Unlike the other branches, the parser is not advanced here, so decodeOtherField
               // starts on the FIELD_NAME token and reads the value itself.
               decodeOtherField(jp, jp.getParsingContext().getParent(), eventlist);
            }
         }
      }

      // A total smaller than the number of decoded items is corrected, so a total of 5 with 7
      // items becomes 7; a larger total, such as that of a partial page, is kept.
      if (eventlist.items.size() > eventlist.getTotal()) {
         eventlist.setTotal(eventlist.items.size());
      }
   }

   public abstract void decodeOtherField(JsonParser jp, JsonStreamContext eventListCtx, DmEventList eventList)
                                                                                                              throws IOException;

   public abstract void decodeItems(JsonParser jp, JsonStreamContext eventListCtx, DmEventList eventList)
                                                                                                         throws IOException;

   protected abstract void decodeLinks(JsonParser jp, JsonStreamContext eventListCtx, DmEventList eventList)
                                                                                                            throws IOException;
}
