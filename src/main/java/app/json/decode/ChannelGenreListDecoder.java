/*
 * Decodes an object whose "genres" array lists genre objects into a DmChannelGenreList, each genre
 * carrying a name, a genreId and images. parse creates the list and runs decodeGenreList, which
 * finds the "genres" field and hands it to decodeGenres. decodeGenres builds one pooled
 * DmChannelGenre per array element and passes any "media" array to decodeImages, which delegates
 * each image object to NullImageParser. Other keys are skipped.
 */
package app.json.decode;

import com.cisco.veop.sf_sdk.dm.DmChannelGenre;
import com.cisco.veop.sf_sdk.dm.DmChannelGenreList;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.json.decode.registry.NullImageParser;

import java.io.IOException;

public class ChannelGenreListDecoder extends ParamWriter.JsonValueReader {

   protected ChannelGenreListDecoder() {
   }

   @Override
   public Object createResult() {
      return new DmChannelGenreList();
   }

   /**
    * On an IOException the list is reset before the exception is rethrown, so no partly filled
    * list is returned.
    */
   @Override
   public Object parse(JsonParser jp, JsonStreamContext topCtxt) throws IOException {
      DmChannelGenreList genrelist = new DmChannelGenreList();
      try {
         decodeGenreList(jp, topCtxt, genrelist);
         return genrelist;
      } catch (IOException e) {
         genrelist.reset();
         throw e;
      }
   }

   /**
    * Expects the parser on the array's START_ARRAY and does nothing otherwise; topToken is not
    * read. Each element that starts an object becomes one genre, and the loop ends at the first
    * token that is not an object start, normally END_ARRAY.
    */
   protected void decodeGenres(JsonParser jp, JsonStreamContext topToken, DmChannelGenreList genrelist) throws IOException {
      JsonToken grenreToken;

      try {
         if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
            grenreToken = jp.nextToken();
            while (grenreToken == JsonToken.START_OBJECT) {
               String currentName;
               JsonToken nextToken;
               DmChannelGenre genre = DmChannelGenre.obtainInstance();
               // genreCtx is the array's context. The genre object therefore ends at the
               // END_OBJECT that returns the parser to it, and a field counts only when its
               // object's parent is that array.
               JsonStreamContext genreCtx = jp.getParsingContext().getParent();
               while (true) {
                  nextToken = jp.nextToken();
                  if (nextToken == JsonToken.END_OBJECT && jp.getParsingContext().equals(genreCtx)) {
                     break;
                  } else if (jp.getParsingContext().getParent().equals(genreCtx)) {
                     if (nextToken == JsonToken.FIELD_NAME) {
                        currentName = jp.getCurrentName();
                        // Keys nested deeper than the genre object, and any other key, fall
                        // through without being read and are skipped token by token.
                        if ("name".equals(currentName))
                           genre.setName(jp.nextTextValue());
                        else if ("genreId".equals(currentName))
                           genre.setGenreId(jp.nextTextValue());
                        else if ("media".equals(currentName)) {
                           nextToken = jp.nextToken();
                           decodeImages(jp, genre);
                        }
                     }
                  }
               }
               // A genre is added only after its object has been fully read, so the list keeps
               // array order.
               genrelist.items.add(genre);
               grenreToken = jp.nextToken();
            }
         }
      } catch (IOException e) {
         throw e;
      }
   }

   /**
    * Expects the parser on the "media" array's START_ARRAY. The loop relies on NullImageParser
    * leaving the parser at the end of each element, so that the next token starts the following
    * element or closes the array.
    */
   protected void decodeImages(JsonParser jp, DmChannelGenre genre) throws IOException {
      JsonToken nextToken;
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
         nextToken = jp.nextToken();
         while (nextToken == JsonToken.START_OBJECT) {
            DmImage image = (DmImage) NullImageParser.getInstance().parse(jp, jp.getParsingContext().getParent());
            genre.images.add(image);
            nextToken = jp.nextToken();
         }
      }
   }

   /**
    * rootCtx encloses the list object. A stream that ends early raises a parse error, and the loop
    * stops at the END_OBJECT that returns to rootCtx.
    */
   public void decodeGenreList(JsonParser jp, JsonStreamContext rootCtx, DmChannelGenreList genrelist)
                                                                                                        throws IOException {
      JsonToken nextToken;
      String currentName;
      while (true) {
         nextToken = jp.nextToken();
         if (nextToken == null || nextToken == JsonToken.NOT_AVAILABLE) {
            throw new JsonParseException("bad JSON", jp.getCurrentLocation());
         } else if (nextToken == JsonToken.END_OBJECT && jp.getParsingContext().equals(rootCtx)) {
            break;
         } else if (jp.getParsingContext().getParent().equals(rootCtx) && nextToken == JsonToken.FIELD_NAME) {
            currentName = jp.getCurrentName();
            if ("genres".equals(currentName)) {
               nextToken = jp.nextToken();
               decodeGenres(jp, jp.getParsingContext().getParent(), genrelist);
            }
         }
      }
   }
}
