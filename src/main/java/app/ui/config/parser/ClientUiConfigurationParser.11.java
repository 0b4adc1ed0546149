package app.ui.config.parser;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.widgets.NavigationBar;
import com.cisco.veop.sf_sdk.dm.DmPlayBackQuality;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_sdk.utils.LocaleManager;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.BoxStyle;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationTypes;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import app.listeners.AppContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Client UI configuration parser. These members read style items, fonts, string lists,
// text blocks, zapping directions and playback options from the JSON stream.
// Members of this class declared in its other parts and used here:
// private HashMap<String, ConfigurationTypes.ContentType> contentTypesByKey
// private void parseStringMap(JsonParser parser, JsonStreamContext context, String languageCode) throws IOException
// private ClientUiCommon.Direction toZappingDirection(String value)
// protected void parseStringList(JsonParser parser, JsonStreamContext context, UiConfigModel.ScreenSettings settings) throws IOException
// protected void parseBackgroundBlock(JsonParser parser, JsonStreamContext context, BoxStyle box) throws IOException
public class ClientUiConfigurationParser extends BaseUiConfigParser {
	
	protected void readBoxStyle(JsonParser parser, JsonStreamContext parent, UiConfigModel.ScreenSettings settings, BoxStyle parentBox) throws IOException {
		if (parser.nextToken() != JsonToken.START_ARRAY)
			return;

		for(;;)  {
			// Reading ends only on the END_ARRAY of this list; a truncated stream raises
			// JsonParseException instead of looping forever.
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());

			if (tok == JsonToken.END_ARRAY)
				return;
			else if (tok == JsonToken.START_OBJECT) {
				BoxStyle boxStyle = new BoxStyle();
				for (;;) {
					tok = parser.nextToken();
					if (tok == null || tok == JsonToken.NOT_AVAILABLE)
						throw new JsonParseException("bad JSON", parser.getCurrentLocation());
					if (tok == JsonToken.END_OBJECT)
						break;
					if (tok == JsonToken.FIELD_NAME) {
						String name = parser.getCurrentName();
						if ("id".equals(name)) {
							boxStyle.setId(parser.nextTextValue());
						} else if ("spacing".equals(name)) {
							boxStyle.setSpacing(parseDimension(parser));
						} else if ("height".equals(name)) {
							boxStyle.setHeight(parseDimension(parser));
						} else if ("width".equals(name)) {
							boxStyle.setWidth(parseDimension(parser));
						} else if ("margin".equals(name)) {
							// Each block reader expects the parser positioned on the value's
							// opening token, so advance past the field name first.
							parser.nextToken();
							parseEdges(parser, parser.getParsingContext().getParent(), boxStyle.getMargin());
						} else if ("padding".equals(name)) {
							parser.nextToken();
							// Padding is parsed into the margin edges, so a box with both keeps
							// whichever of the two appears later in the object.
							parseEdges(parser, parser.getParsingContext().getParent(), boxStyle.getMargin());
						} else if ("items".equals(name)) {
							// nested boxes are attached to this one
							readBoxStyle(parser, parser.getParsingContext().getParent(), settings, boxStyle);
						} else if ("background".equals(name)) {
							parser.nextToken();
							parseBackgroundBlock(parser, parser.getParsingContext().getParent(), boxStyle);
						} else if ("border".equals(name)) {
							parser.nextToken();
							parseBorder(parser, parser.getParsingContext().getParent(), boxStyle.getBorder());
						} else if ("text".equals(name)) {
							parser.nextToken();
							parseTextAttributes(parser, parser.getParsingContext().getParent(), boxStyle.getTextStyle());
						}
					}
				}
				
				// The box type picks its slot: REGULAR and SELECTED replace the screen-wide styles
				// (the last one read wins), TITLE and ICON attach to the enclosing box and are
				// dropped at top level, and any other type is parsed but kept nowhere.
				switch (boxStyle.getType().toUpperCase()) {
				case "REGULAR":
					settings.regularStyle = boxStyle;
					break;

				case "SELECTED":
					settings.selectedStyle = boxStyle;
					break;
					
				case "TITLE":
					if (parentBox != null)
						parentBox.addChild(boxStyle);
					break;
					
				case "ICON":
					if (parentBox != null)
						parentBox.addChild(boxStyle);
					break;
				}
			}
		}
	}

	/**
	 * Only zappingDirection fields directly under the parent object are read; the loop ends at
	 * that object's close.
	 */
	protected void parseZappingDirection(JsonParser parser, JsonStreamContext parent, Map<String, ClientUiCommon.Direction> mapConfig)  throws IOException {
		JsonToken tok;
		for(;;)  {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent))
				return;
			
			else if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME
					&& "zappingDirection".equals(parser.getCurrentName())) {
				mapConfig.put("zappingDirection", toZappingDirection(parser.nextTextValue()));
			}
		}
	}
//	FONTS
	protected void parseFonts(JsonParser parser, JsonStreamContext parent, UiConfigModel.ScreenSettings settings)  throws IOException{
		JsonToken tok = parser.nextToken();
		if (!parser.getParsingContext().getParent().equals(parent)  || tok != JsonToken.FIELD_NAME ||
				!"fonts".equals(parser.getCurrentName()))
			return;
		if (parser.nextToken() != JsonToken.START_ARRAY)
			return;
		
		boolean languageFound = false;
		// Fonts entries are read one at a time until one lists the current language; after that
		// match the method returns without reading the rest of the array, leaving the parser
		// inside it.
		while (!languageFound) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent))
				return;

			else if (tok == JsonToken.START_OBJECT && parser.nextToken() == JsonToken.FIELD_NAME &&
					"languages".equals(parser.getCurrentName())) {
				if (parser.nextToken() == JsonToken.START_ARRAY) {
					settings.languageCodes.clear();
					parseStringList(parser, parser.getParsingContext().getParent(), settings);
				}

				// If "languages" was not an array, the codes from an earlier entry are still in
				// the list and are matched again.
				int count = settings.languageCodes.size();
				String currentLanguageCode = LocaleManager.getCurrentLanguage();
				for (int i = 0; i < count; i++) {
					if (TextUtils.equals(currentLanguageCode, settings.languageCodes.get(i))) {
						languageFound = true;
						// Inside the matching entry, "font-family" and then "weights" are expected
						// in that order, right after "languages"; any other order skips the
						// weights.
						tok = parser.nextToken();
						if (tok == JsonToken.FIELD_NAME && "font-family".equals(parser.getCurrentName()) &&
								parser.nextToken() == JsonToken.VALUE_STRING) {
							// The family name is only logged, not stored.
							Logger.warningMessage("ClientUiConfigurationParser", "Font family is " + parser.getText());
						}
						tok = parser.nextToken();
						if (tok == JsonToken.FIELD_NAME && "weights".equals(parser.getCurrentName())) {
							parseWeights(parser, parser.getParsingContext().getParent(), settings);
						}

						break;
					}
				}
			}
		}
	}
	protected String readStringValue(JsonParser parser, JsonStreamContext parent) throws IOException {
		// Works from either a string value or its field name; anything else yields an empty string
		// rather than null.
		JsonToken tok = parser.getCurrentToken();
		if (tok == JsonToken.VALUE_STRING)
			return parser.getText();
		else if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME)
			return parser.nextTextValue();
		
		return "";
	}
	// [{"id": ..., "default": ..., "iaConfig": ..., "uiConfig": ...}, ...]
	protected void parseConfigList(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)
			throws IOException {
		UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) config;
		// Unlike the other readers this starts from the current token, so the caller must already
		// stand on the array start.
		JsonToken tok = parser.currentToken();
		if (tok != JsonToken.START_ARRAY)
			return;

		for (;;) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());

			if (tok == JsonToken.END_ARRAY)
				return;
			else if (tok == JsonToken.START_OBJECT) {
				OverlayInfo overlayInfo = new OverlayInfo();
				for (;;) {
					tok = parser.nextToken();
					if (tok == null || tok == JsonToken.NOT_AVAILABLE)
						throw new JsonParseException("bad JSON", parser.getCurrentLocation());
					if (tok == JsonToken.END_OBJECT) {
						// An overlay is added once its object closes, even with no fields set.
						settings.overlays.add(overlayInfo);
						break;
					}
					if (tok == JsonToken.FIELD_NAME) {
						String name = parser.getCurrentName();
						if ("id".equals(name)) {
							overlayInfo.setTitle(parser.nextTextValue());
						} else if ("default".equals(name)) {
							overlayInfo.setVisible(parser.nextBooleanValue());
						} else if ("iaConfig".equals(name)) {
							overlayInfo.setMessage(parser.nextTextValue());
						} else if ("uiConfig".equals(name)) {
							overlayInfo.setLabel(parser.nextTextValue());
						}
					}
				}
			}
		}
	}

	// "weights": { "<weight>": "<font>", ... }; "icons" is skipped when the app config says so
	protected void parseWeights(JsonParser parser, JsonStreamContext parent, UiConfigModel.ScreenSettings settings)  throws IOException{
		JsonToken tok = parser.nextToken();
		if (tok != JsonToken.START_OBJECT)
			return;
		
		// Weights share settings.stringMap with other string entries, so a weight name may
		// overwrite an earlier key.
		String key = null, value = null;
		for (;;) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;
			if (tok == JsonToken.FIELD_NAME) {
				key = parser.getCurrentName();
				// With AppConfig.ignoreIconsFont set, the "icons" value is not consumed here; the
				// loop then steps over it as a plain token.
				if(key.equalsIgnoreCase("icons") && AppConfig.ignoreIconsFont)
					continue;
				// The parser is on the field name, so this reads the following text value; empty
				// keys or values are not stored.
				value = readStringValue(parser, parser.getParsingContext().getParent());
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
					settings.stringMap.put(key, value);
			}
		}
	}

	// foregroundColor, height
	protected void parseTextStyle(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)  throws IOException{
		UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) config;
		for (;;) {
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME) {
				String fieldValue = parser.getCurrentName();
				if("foregroundColor".equals(fieldValue))
					settings.textColor = parseColor(parser.nextTextValue());
				else if("height".equals(fieldValue))
					settings.textHeight = parser.nextIntValue(0);
			}
		}
	}
	// {
	// "type": "ripple",
	// "color": "<color>"
	// }
		protected void parseRippleEffect(JsonParser parser, JsonStreamContext parent, UiConfigModel.ScreenSettings settings) throws IOException{
			for (;;) {
				JsonToken tok = parser.nextToken();
				if (tok == null || tok == JsonToken.NOT_AVAILABLE)
					throw new JsonParseException("bad JSON", parser.getCurrentLocation());
				// The loop ends only on an END_ARRAY in the parent context, so the ripple object
				// must sit inside an array.
				if (tok == JsonToken.END_ARRAY && parser.getParsingContext().equals(parent)) 
					return;
				
				if (tok == JsonToken.FIELD_NAME) {
					String key = parser.getCurrentName();
					if(key.equals("type")){
						String rippleValue = parser.nextTextValue();
						// Any other type value leaves rippleEnabled as it was; a missing value
						// gives null here.
						if(rippleValue.equals("ripple")){
							settings.rippleEnabled = true;
						}
					}
					else if (key.equals("color")){
						// Color.parseColor throws IllegalArgumentException on an unknown color
						// string.
						settings.rippleColor = Color.parseColor(parser.nextTextValue());
					}
				}
			} 
		}

		/*{"<source>": {"maxResolutionHeight": "<height>"}, ...}*/
		protected List<DmPlayBackQuality.Source> parseSources2(JsonParser parser) throws IOException {
			List<DmPlayBackQuality.Source> ret = new ArrayList<DmPlayBackQuality.Source>();
			JsonToken tok = parser.nextToken();
			if (tok != JsonToken.START_OBJECT)
				return ret;
			
			while(true) {
				tok = parser.nextToken();
				if (tok == null || tok == JsonToken.NOT_AVAILABLE)
					throw new JsonParseException("bad JSON", parser.getCurrentLocation());

				if (tok == JsonToken.END_OBJECT)
					return ret;
				
				// Any unexpected token ends the list early and returns the sources read so far.
				if (tok != JsonToken.FIELD_NAME)
					return ret;
				
				final String source = parser.getCurrentName();
				if (parser.nextToken() != JsonToken.START_OBJECT)
					return ret;

				String resolution = null;
				// This inner loop has no end-of-input check.
				while(true) {
					tok = parser.nextToken();
					if (tok == JsonToken.FIELD_NAME) {
						if ("maxResolutionHeight".equals(parser.getCurrentName())) {
							resolution = parser.nextTextValue();
						}
					} else if (tok == JsonToken.END_OBJECT) {
						// An absent or empty height becomes 0, e.g. {"hls": {}} gives
						// Source("hls", 0); a non-numeric height throws NumberFormatException.
						int res = resolution == null || resolution.isEmpty() ? 0 : Integer.parseInt(resolution);
						ret.add(new DmPlayBackQuality.Source(source, res));
						break;
					}
				}
			}
		}
		protected void parseNumericOption(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config) throws IOException {
			UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) config;
			// Reads one token; only an integer sets numericOption, anything else leaves it
			// unchanged.
			com.fasterxml.jackson.core.JsonToken tok = parser.nextToken();
			if (tok == null || tok == com.fasterxml.jackson.core.JsonToken.NOT_AVAILABLE) {
				throw new com.fasterxml.jackson.core.JsonParseException("bad JSON", parser.getCurrentLocation());
			}

			if (tok == com.fasterxml.jackson.core.JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) {
				return;
			}

			if (tok == com.fasterxml.jackson.core.JsonToken.VALUE_NUMBER_INT) {
				settings.numericOption = parser.getIntValue();
			}
		}
	// Each playback item: "type", "default", "desc", "source"; other fields are skipped.
	protected void parsePlayBackOptions2(JsonParser parser, UiConfigModel.ScreenSettings settings) throws IOException{
		String type = "";
		boolean isSelected = false;
		String desc = "";
		List<DmPlayBackQuality.Source> sources = new ArrayList<>();
		List<DmPlayBackQuality> playbackQualities = new ArrayList<>();
			while(true)
			{	
				JsonToken tok = parser.nextToken();
				if (tok == null || tok == com.fasterxml.jackson.core.JsonToken.NOT_AVAILABLE)
					throw new com.fasterxml.jackson.core.JsonParseException("bad JSON", parser.getCurrentLocation());
				if(tok == JsonToken.END_ARRAY)
				{
					// Options are appended only when the array closes, so on a parse error none of
					// them are added.
					settings.playbackOptions.addAll(playbackQualities);
					return;
				}
				// Type and default reset per item, but desc and sources carry over from the
				// previous item when omitted.
				if(tok == JsonToken.START_OBJECT) {
					type = "";
					isSelected = false;
				}
				if(tok == JsonToken.FIELD_NAME)
				{
					String key = parser.getCurrentName();
					if(key.equals("type"))
					{
						type = parser.nextTextValue();
					}
					else if(key.equals("default"))
					{
						Boolean defaultValue = parser.nextBooleanValue();
						if(defaultValue != null)
							isSelected = defaultValue;
					}
					else if(key.equals("desc"))
					{
						desc = parser.nextTextValue();
					}
					else if(key.equals("source"))
					{
						sources = parseSources2(parser);
					}
					else 
					{
						// nextValue moves onto the value of an unknown field; an object or array
						// value is not skipped as a whole, so its inner fields pass through this
						// same loop.
						parser.nextValue();
					}
				} 
				if(tok == JsonToken.END_OBJECT)
				{
					DmPlayBackQuality playbackQuality = new DmPlayBackQuality(type,desc,sources,isSelected);
					// Items whose quality has an empty title are dropped with a warning.
					if(!TextUtils.isEmpty(playbackQuality.getTitle()))
						playbackQualities.add(playbackQuality);
					else
						Logger.warningMessage("ClientUiConfigurationParser","parsePlayBackOptions(): skipping " + type + "becouse no key found in dictonary");
				}
			}
	}

	/**
	 * Keeps the first occurrence by equals(), in order first, second, third; each contains check
	 * is linear, so the merge is quadratic in the total size.
	 */
	protected List<NavigationBar.CrumbtrailText> mergeUniqueItems(UiConfigModel.ScreenSettings settings) {
		List<NavigationBar.CrumbtrailText> combinedList = new ArrayList<>();

		for (NavigationBar.CrumbtrailText item : settings.itemsFirst) {
			if (!combinedList.contains(item))
				combinedList.add(item);
		}
		for (NavigationBar.CrumbtrailText item : settings.itemsSecond) {
			if (!combinedList.contains(item))
				combinedList.add(item);
		}
		for (NavigationBar.CrumbtrailText item : settings.itemsThird) {
			if (!combinedList.contains(item))
				combinedList.add(item);
		}

		return combinedList;
	}

	protected void parseBooleanFlag(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)  throws IOException {
		UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) config;
		JsonToken tok = parser.nextToken();
		if (tok == null || tok == JsonToken.NOT_AVAILABLE)
			throw new JsonParseException("bad JSON", parser.getCurrentLocation());
		if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
			return;

		// Any token other than true, including a number or string, clears the flag.
		if (tok == JsonToken.VALUE_TRUE)
			settings.booleanFlag = true;
		else
			settings.booleanFlag = false;
	}

	// "playbackType": { "<content type>": true|false, ... }
	protected void parsePlaybackType(JsonParser parser, JsonStreamContext parent, UiConfigModel.ScreenSettings settings) throws IOException {
		JsonToken tok = parser.nextToken();
		if (tok != JsonToken.START_OBJECT)
			return;

		while(true)
		{
			// The first check sees the START_OBJECT read above, so the exit only fires after an
			// END_OBJECT back in the parent context.
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;
			
			tok = parser.nextToken();
			if(tok == JsonToken.FIELD_NAME && parser.getCurrentName().equals("playbackType"))
			{
				JsonStreamContext playbacktypeContext = parser.getParsingContext();
				tok = parser.nextToken();
				if(tok == JsonToken.START_OBJECT)
				{
					settings.playbackType = new ConfigurationTypes();

					// Reads until this object's own closing brace, so nested objects inside it do
					// not stop the loop early.
					while(tok != JsonToken.END_OBJECT ||  !parser.getParsingContext().equals(playbacktypeContext))
					{
						tok = parser.nextToken();
						if(tok == JsonToken.FIELD_NAME)
						{
							String key = parser.getCurrentName();
							tok = parser.nextValue();
							if(tok.isBoolean())
							{
								boolean isEnabled = parser.getBooleanValue();
								// Keys with no known content type are ignored, as are non-boolean
								// values.
								if(contentTypesByKey.containsKey(key))
									settings.playbackType.setContentEnabled(contentTypesByKey.get(key),isEnabled);
							}
						}
					}
				}
			}
		}
	}
	@Override
	protected void parseAudioLanguages(JsonParser parser, JsonStreamContext parent)  throws IOException{
		JsonToken tok = null;

		for (;;) {
			tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME) {
				String fieldName = parser.getCurrentName();
				if ("AudioLanguageSupported".equals(fieldName)){

					if(parser.nextToken() == JsonToken.START_ARRAY){
						tok = parser.nextToken();
						// The previous supported languages are cleared only when a new array is
						// present; empty strings are skipped.
						ClientUiCommon.supportedAudioLanguages.clear();
						// The loop stops at the first non-string element, which leaves the rest of
						// the array to the outer loop.
						while(	(tok == JsonToken.VALUE_STRING) && 
								(tok != JsonToken.END_ARRAY) &&	
								(tok != JsonToken.END_OBJECT))
						{
							if(!parser.getValueAsString().isEmpty())
								ClientUiCommon.supportedAudioLanguages.add(parser.getValueAsString());
							tok = parser.nextToken();
						}
					}
				}
			}
		}
	}
	// {
	//    "height": ...,
	//    "left": ...,
	//    "right": ...,
	//    "bottom": ...
	// }
	protected void parseInsets(JsonParser parser, JsonStreamContext parent, ConfigurationModels.ScreenConfig config)  throws IOException{
		UiConfigModel.ScreenSettings settings = (UiConfigModel.ScreenSettings) config;
		for (;;) {
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.FIELD_NAME) {
				String key = parser.getCurrentName();
				if ("left".equals(key)) 
					settings.insetLeft = parser.nextIntValue(0);
				else if ("right".equals(key))
					settings.insetRight = parser.nextIntValue(0);	
				else if ("bottom".equals(key))
					settings.insetBottom = parser.nextIntValue(0);
				else if ("height".equals(key))
					settings.insetHeight = parser.nextIntValue(0);
			}
		}
	}
	@Override
	protected void parseLanguageMapping2(JsonParser parser, JsonStreamContext parent) throws IOException {
		// The saved preference wins over the device locale; both are cut to two letters, e.g.
		// "en_US" becomes "en".
		String currentLanguage = PreferenceManager.getDefaultSharedPreferences(AppContext.getInstance().getApplicationContext()).getString("PREFERNCE_LANGUAGE", null);
		if (currentLanguage == null) 
			currentLanguage =  Locale.getDefault().getLanguage();
		
		if (currentLanguage != null && currentLanguage.length() > 2)
			currentLanguage = currentLanguage.substring(0, 2);
		for (;;) {
			JsonToken tok = parser.nextToken();
			if (tok == null || tok == JsonToken.NOT_AVAILABLE)
				throw new JsonParseException("bad JSON", parser.getCurrentLocation());
			if (tok == JsonToken.END_OBJECT && parser.getParsingContext().equals(parent)) 
				return;

			if (parser.getParsingContext().getParent().equals(parent) && tok == JsonToken.START_OBJECT) {
				parser.nextToken();
				if ("LanguageCodeToStringMapping".equals(parser.getCurrentName())
						&& parser.nextToken() == JsonToken.START_OBJECT) {
					// Only the object holding the LanguageCodeToStringMapping field is read, with
					// the resolved language.
					parseStringMap(parser, parent, currentLanguage); 
				}
			}
		}
	}
}
// ClientUiConfigurationParser
