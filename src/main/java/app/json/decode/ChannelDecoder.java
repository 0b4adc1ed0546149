/*
 * Decodes one channel object from a streaming Jackson parser into a pooled DmChannel. Simple
 * fields are read here, while logos, programs, links, flags and unrecognised fields go to subclass
 * hooks. decodeChannel walks tokens until the object closes, using the enclosing context to tell
 * the channel's own fields from nested ones. It then copies the channel id onto the events when
 * they lack one. Each hook is entered with the parser on the value's first token and with the
 * channel object's context as its upper context.
 */
package app.json.decode;

import android.text.TextUtils;

import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public abstract class ChannelDecoder extends ParamWriter.JsonValueReader {

   /**
    * Key under which the text of the "locator" field is stored in channel.extendedParams.
    */
   public static final String EXTENDED_PARAMS_LOCATOR_KEY = "channel_extended_params_locator";

   protected ChannelDecoder() {
   }

   /**
    * Supplies an empty pooled channel; decodeChannel does not use this and obtains its own
    * instance.
    */
   @Override
   public Object createResult() {
      return DmChannel.obtainInstance();
   }

   /**
    * parseContext is the context that encloses the channel object, so the parser must sit on the
    * object's START_OBJECT when this is called. On an IOException the partly filled channel is
    * returned to the pool and the exception is rethrown.
    */
   public DmChannel decodeChannel(JsonParser jp, JsonStreamContext parseContext) throws IOException {
      JsonToken nextToken;
      String currentName;
      DmChannel channel = DmChannel.obtainInstance();

      try {
         while (true) {
            nextToken = jp.nextToken();
            // Running out of tokens before the channel object closes means the input was cut
            // short, so it is reported as a parse error instead of looping.
            if (nextToken == null || nextToken == JsonToken.NOT_AVAILABLE) {
               throw new JsonParseException("bad JSON", jp.getCurrentLocation());
            } else if (nextToken == JsonToken.END_OBJECT && jp.getParsingContext().equals(parseContext)) {
               // events without a channel id inherit this channel's id
               if (channel.events.items.size() > 0) {
                  // Only the first event is checked: if its id is empty, every event gets the
                  // channel's id, so events with ids "" and "7" under channel "9" both end up "9".
                  // This runs at the closing brace because "id" may come after "items" in the
                  // object.
                  if (TextUtils.isEmpty(channel.events.items.get(0).getChannelId())) {
                     for (DmEvent event : channel.events.items) {
                        event.setChannelId(channel.getId());
                     }
                  }
               }
               return channel;
            } else if (jp.getParsingContext().getParent().equals(parseContext) && nextToken == JsonToken.FIELD_NAME) {
               // Only field names whose object sits directly in parseContext, i.e. the channel's
               // own keys, are handled. Tokens inside nested values fail that test and are
               // skipped, which also discards anything a hook leaves unread.
               currentName = jp.getCurrentName();
               // Several keys are aliases for one property. The next*Value calls move onto the
               // value and return null (or 0 for the channel number) when the token has another
               // type.
               if ("id".equals(currentName) || "channelId".equals(currentName))
                  channel.setId(jp.nextTextValue());
               else if ("channelName".equals(currentName) || "name".equals(currentName))
                  channel.setName(jp.nextTextValue());
               else if ("channelNumber".equals(currentName) || "logicalChannelNumber".equals(currentName))
                  channel.setNumber(jp.nextIntValue(0));
               else if ("isPlayable".equals(currentName))
                  channel.setIsPlayable(jp.nextBooleanValue());
               else if ("isCatchupAvailable".equals(currentName))
                  channel.setIsCatchUpAvailable(jp.nextBooleanValue());
               else if ("catchupIconString".equals(currentName)) {
                  channel.setCatchupIconString(jp.nextTextValue());
               } else if ("isEntitled".equals(currentName))
                  channel.setIsEntitled(jp.nextBooleanValue());
               else if ("isOppv".equals(currentName))
                  channel.setIsOppv(jp.nextBooleanValue());
               else if ("isFavorite".equals(currentName))
                  channel.setIsFavorite(jp.nextBooleanValue());
               else if ("synopsis".equals(currentName))
                  channel.setSynopsis(jp.nextTextValue());
               else if ("channelLogo".equals(currentName) || "channelLogos".equals(currentName)
                        || "logos".equals(currentName) || "media".equals(currentName)) {
                  // The parser is moved onto the value's first token, and the parent of that
                  // context, which is the channel object's context, is passed so the hook can tell
                  // where the value ends.
                  nextToken = jp.nextToken();
                  decodeLogos(jp, jp.getParsingContext().getParent(), channel);
               } else if ("items".equals(currentName) || "programs".equals(currentName)
                        || "schedule".equals(currentName)) {
                  nextToken = jp.nextToken();
                  decodePrograms(jp, jp.getParsingContext().getParent(), channel);
               } else if ("links".equals(currentName) || "prefetchActions".equals(currentName)) {
                  nextToken = jp.nextToken();
                  decodeLinks(jp, jp.getParsingContext().getParent(), channel);
               } else if ("locator".equals(currentName)) {
                  channel.extendedParams.put(EXTENDED_PARAMS_LOCATOR_KEY, jp.nextTextValue());
               } else if ("channelFlags".equals(currentName)) {
                  nextToken = jp.nextToken();
                  decodeChannelFlags(jp, jp.getParsingContext().getParent(), channel);
               } else {
                  // Unknown fields are advanced the same way so subclasses can read or ignore
                  // their value; whatever they leave is skipped by the depth test.
                  nextToken = jp.nextToken();
                  decodeOtherField(currentName, jp, jp.getParsingContext().getParent(), channel);
               }
            }
         }
      } catch (IOException e) {
         DmChannel.recycleInstance(channel);
         throw e;
      }
   }

   protected abstract void decodePrograms(JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) throws IOException;

   protected abstract void decodeOtherField(String currentName, JsonParser jp, JsonStreamContext upCtxt,
                                            DmChannel channel) throws IOException;

   protected abstract void decodeLogos(JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) throws IOException;

   protected abstract void decodeLinks(JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) throws IOException;

   /**
    * Does nothing by default; the main loop then skips the flags value's nested tokens.
    */
   protected void decodeChannelFlags(JsonParser jp, JsonStreamContext upCtxt, DmChannel channel) throws IOException {
   }
}
