package app.ui.config.parser;
import android.text.TextUtils;
import app.ui.config.parser.ClientUiConfigModels.ClientUiConfiguration;
import com.cisco.veop.client.screens.MenuItemContent.ContentParams;
import com.cisco.veop.client.screens.SettingsContentView;
import com.cisco.veop.client.widgets.NavigationBar.ContentMenuItem;
import com.cisco.veop.client.widgets.NavigationBar.CrumbtrailSection;
import com.cisco.veop.client.widgets.NavigationBar.CrumbtrailText;
import com.cisco.veop.client.widgets.NavigationBar.CustomMenuItem;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmImage;
import com.cisco.veop.sf_sdk.dm.root_detect.ExcludedModel;
import com.cisco.veop.sf_sdk.dm.root_detect.Malwares;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.cisco.veop.sf_ui.ui_configuration.BaseUiConfigParser;
import com.cisco.veop.sf_ui.ui_configuration.BoxStyle;
import com.cisco.veop.sf_ui.ui_configuration.ConfigurationModels.ConfigurationItem;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientUiConfigurationParser extends BaseUiConfigParser {

    private void parseChannels(JsonParser jp, ClientUiConfiguration settings, JsonStreamContext saveContext) throws IOException {
		DmChannel currentChannel;
		JsonToken current;
		
		// CHANNELS is static, so each parse replaces the whole channel list held by
		// ClientUiConfiguration, not just the one on settings.
		ClientUiConfiguration.CHANNELS.clear();
		if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
			while(true) {
				current = jp.nextToken();
				
				// Running out of input before the closing token counts as malformed JSON rather
				// than a silent stop.
				if(current == JsonToken.NOT_AVAILABLE || current == null) {
					throw new JsonParseException("bad JSON", jp.getCurrentLocation());
				}
				if(current == JsonToken.END_ARRAY) {
					break;
				}
				if(current == JsonToken.START_OBJECT) {
					currentChannel = new DmChannel();
					
					while(true) {
						current = jp.nextToken();
						
						if(current == JsonToken.NOT_AVAILABLE || current == null) {
							throw new JsonParseException("bad JSON", jp.getCurrentLocation());
						}
						if(current == JsonToken.END_OBJECT) {
							break;
						}
						// Fields other than the two names below are not skipped explicitly; their
						// value tokens are read by this loop and ignored, which only works for
						// scalar values.
						if(current == JsonToken.FIELD_NAME) {
							String fieldname = jp.getCurrentName();
							if("logicalChannelNumber".equals(fieldname)) {
								currentChannel.setId(jp.nextTextValue());
							}
							if("channelName".equals(fieldname)) {
								currentChannel.setName(jp.nextTextValue());
							}
						}
					}
					
					// A channel object is added even when it lacks one or both fields, leaving
					// those values unset.
					ClientUiConfiguration.CHANNELS.add(currentChannel);
				}
			}
		}
    }
    
	private void parseStyle(JsonParser jp,  JsonStreamContext saveContext, ConfigurationItem styleItem) throws IOException {
		final ClientUiConfiguration uiSettings = (ClientUiConfiguration) styleItem;

		while (true) {
			JsonToken current = jp.nextToken();

			if(current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			// Leaves only on the END_OBJECT of the style object itself, not on one closing a
			// nested block.
			if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			if(jp.getParsingContext().getParent().equals(saveContext) && current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				if( "unfocus".equals( fieldname )) {
					// The helper is handed the value's parent context so it stops on the
					// END_OBJECT of the value object.
					jp.nextToken(); // to move from the field name onto the value
					parseColorPair( jp, jp.getParsingContext().getParent(), styleItem );
				}
				else if( "focus".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseColors2(jp, jp.getParsingContext().getParent(), uiSettings);
				}
				else if( "icon".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseFocusColors( jp, jp.getParsingContext().getParent(), styleItem );
				}

				else if( "borderWidth".equals( fieldname ) ) {
					// A missing or non-integer value yields 0.
					uiSettings.borderWidth = jp.nextIntValue( 0 );
				}
				else if( "borderColor".equals( fieldname ) ) {
					uiSettings.borderColor = parseColor( jp.nextTextValue() );
				}
				else if( "cornerRadius".equals( fieldname ) ) {
					uiSettings.cornerRadius = jp.nextIntValue( 0 );
				}
			}

		}
	}
	
	private void parseFilterMenuItems(JsonParser jp,  JsonStreamContext saveContext, List<CrumbtrailText> hubTopItems,
			Map<CrumbtrailSection, List< ContentParams >> filterMenuMainItems,
			Map<String, List<ContentParams >> filterMenuCustomItems) throws IOException {
		
		filterMenuMainItems.clear();
		filterMenuCustomItems.clear();
		
		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			// Stops only on the END_OBJECT whose context is the one passed in, so nested objects
			// closing inside a value do not end the loop early.
			if( current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext) ) {
				break;
			}

			// Only fields whose parent context is saveContext are direct keys of this object;
			// field names met deeper inside nested values are ignored here.
			if( jp.getParsingContext().getParent().equals( saveContext ) && current == JsonToken.FIELD_NAME) {

				final String fieldname = jp.getCurrentName();
				// The key decides the bucket: custom sections are keyed by their raw name, every
				// other section by its section type.
				final CrumbtrailSection hubTopItemSection = parseSectionType( fieldname );

				// A second occurrence of the same key is rejected by throwing instead of silently
				// replacing the first list.
				if( hubTopItemSection == CrumbtrailSection.CUSTOM_SECTION ) {
					if( filterMenuCustomItems.get( fieldname ) != null ) {
						throw new RuntimeException("ClientUiConfigurationParser hubTopItem " + fieldname + " appears twice under filterMenuItems" );
					}
				}
				else if( filterMenuMainItems.get( hubTopItemSection ) != null ) {
					throw new RuntimeException("ClientUiConfigurationParser hubTopItem " + hubTopItemSection.name() + " appears twice under filterMenuItems" );
				}

				// Any value that is not an array is stepped onto and then left to the loop, which
				// walks through its tokens without acting on them.
				current = jp.nextToken(); 
				if( current == JsonToken.START_ARRAY ) {
					boolean targetHasBeenFound = false;
					CrumbtrailText target = null;
					// A custom section is matched on its menuId and the search stops at the first
					// match; for other sections every item of that section type is checked, so the
					// last match wins.
					outerSearch: for( CrumbtrailText item : hubTopItems ) {
						if( item.section == CrumbtrailSection.CUSTOM_SECTION && item instanceof CustomMenuItem ) {
							if( TextUtils.equals( ( (CustomMenuItem) item).menuId, fieldname ) ) {
								targetHasBeenFound = true;
								target = item;
								break outerSearch;
							}
						}
						else {
							if( item.section == hubTopItemSection ) {
								target = item;
							}
						}
					}

					// A custom key with no matching hub top item drops its whole array, so the
					// loop resumes after the array's closing token.
					if( hubTopItemSection == CrumbtrailSection.CUSTOM_SECTION && !targetHasBeenFound ) {
						Logger.warningMessage("ClientUiConfigurationParser", "Skipping filterMenuItems for unrecognized custom mainItem " + fieldname );
						jp.skipChildren();
					}
					else {
						List< ContentParams > classificationList = new ArrayList<ContentParams>();
						// When no non-custom item of the section was found, target is passed on as
						// null.
						readItems( jp, jp.getParsingContext().getParent(), target, classificationList );

						if( hubTopItemSection == CrumbtrailSection.CUSTOM_SECTION ) {
							filterMenuCustomItems.put( fieldname, classificationList );
						}
						else {
							filterMenuMainItems.put( hubTopItemSection, classificationList );
						}
					}
				}
			}
		}
	}

	private void parseHubTopItem(JsonParser jp,  JsonStreamContext saveContext, List< CrumbtrailText > hubTopItems) throws IOException {
		List< DmImage > icons = new ArrayList<>();
		List< DmImage > activeIcons = new ArrayList<>();
		CrumbtrailText newTopItem = null;
		String menuId = "";
		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			// The item is completed only on the closing brace because its fields can come in any
			// order; icons are attached at that point.
			if( current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext) ) {
				// performs a final check to make sure the same item does not appear twice in the list
				if( hubTopItems.contains( newTopItem )) {
					throw new RuntimeException("ClientUiConfigurationParser hubTopItems contains the same item twice: " + newTopItem.toString() );
				}
				else if( newTopItem != null ) {
					newTopItem.icons.addAll( icons );
					newTopItem.activeIcons.addAll( activeIcons );
					hubTopItems.add( newTopItem );
				}
				break;
			}

			if( jp.getParsingContext().getParent().equals( saveContext ) && current == JsonToken.FIELD_NAME) {

				final String fieldname = jp.getCurrentName();

				// With menuID seen first, a plain CrumbtrailText is created; a later
				// CLASSIFICATION replaces it with a CustomMenuItem.
				if( "menuID".equals( fieldname )) {
					current = jp.nextToken();
					if( current == JsonToken.VALUE_STRING ) {
						String tmp = jp.getText();
						CrumbtrailSection type = parseSectionType( tmp );
						menuId = tmp;
						if( newTopItem == null ) {
							newTopItem = new CrumbtrailText( type );
						}
						else {
							// With CLASSIFICATION seen first, the custom item was built with an
							// empty menuId, so it is filled in here.
							if( newTopItem instanceof CustomMenuItem) {
								( (CustomMenuItem)newTopItem ).menuId = tmp;
							}
						}
					}
				}
				else if( "CLASSIFICATION".equals( fieldname )) {
					current = jp.nextToken(); 
					if( current == JsonToken.VALUE_STRING ) {
						String sublabel = jp.getText();
						// menuId is whatever menuID supplied so far, or an empty string if menuID
						// comes later; the branch above fills it in afterwards.
						newTopItem = new CustomMenuItem( sublabel, menuId );
					}
				}
				else if( "icon".equals( fieldname )) {
					jp.nextToken();
					parseImages(jp, icons );
				}
				else if( "activeIcon".equals( fieldname )) {
					jp.nextToken();
					parseImages(jp, activeIcons );
				}
			}
		}
	}

	private void parseAppSettings(JsonParser jp,  ClientUiConfiguration settings, JsonStreamContext saveContext) throws IOException {
		while (true) {
			JsonToken current = jp.nextToken();

			if (current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}

			// Ends on the first END_OBJECT at any depth, so this block is expected to hold only
			// flat fields.
			if (current == JsonToken.END_OBJECT) {
				break;
			}

			if (current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				if ("minAppVersion".equals(fieldname)) {
					// minAppVersion is read as a JSON string holding digits; a non-numeric text
					// throws NumberFormatException.
					settings.minAppVersion = Integer.parseInt(jp.nextTextValue());
				} else if ("enableMediaPlaybackQuality".equals(fieldname)) {
					settings.enableMediaPlaybackQuality = jp.nextBooleanValue();
				} else if ("enablePlayerMediaPlaybackQuality".equals(fieldname)) {
					settings.enablePlayerMediaPlaybackQuality = jp.nextBooleanValue();
				}
			}
		}
	}
	
	/**
	 * Fills hubTopItems from a mixed array: a plain string names a built-in section, an object
	 * describes a menu item in full.
	 */
	private void parseHubTopItems(JsonParser jp,  JsonStreamContext saveContext, List< CrumbtrailText > hubTopItems ) throws IOException {
		// start by clearing out any pre-exising definitions
		hubTopItems.clear();

		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null ) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if(current == JsonToken.END_ARRAY && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			// A depth of one below the array means a direct element, such as "a" in ["a", {...}].
			if(jp.getParsingContext().getParent().equals(saveContext)) {
				if( current == JsonToken.VALUE_STRING ) {
					final CrumbtrailSection type = parseSectionType( jp.getText() );
					// Custom sections need a menuId, which a bare string cannot give, so they are
					// only accepted in object form.
					if( type != CrumbtrailSection.CUSTOM_SECTION ) {
						final CrumbtrailText newItem = new CrumbtrailText( type );
						// performs a final check to make sure the same item does not appear twice in the list
						if( hubTopItems.contains( newItem )) {
							throw new RuntimeException("ClientUiConfigurationParser hubTopItems contains the same item twice: " + newItem.toString() );
						}
						hubTopItems.add( newItem );
					}
					else {
						Logger.warningMessage("ClientUiConfigurationParser", "Unrecognized main menu type: " + jp.getText() ); 
					}
				}
			}
			else if(jp.getParsingContext().getParent().getParent().equals(saveContext) ) {
				if( current == JsonToken.START_OBJECT ) {
					parseHubTopItem(jp, jp.getParsingContext().getParent(), hubTopItems);
				}
			} 
		}	
	}

	private void parseEnforceRootedChecks(JsonParser jp,  JsonStreamContext saveContext, ExcludedModel excludedModel) {
		JsonToken current;

		try {
			current = jp.nextToken();
			List<String> rootedChecks = new ArrayList<String>();
			if( current == JsonToken.NOT_AVAILABLE || current == null ) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}

			// Only the field named enforceRootedChecks is handled; the array is stored only once
			// its END_ARRAY is reached.
			if(jp.getCurrentName().equals("enforceRootedChecks")){
				if(current == JsonToken.START_ARRAY) {
					while( true ) {
						current = jp.nextToken();

						if( current == JsonToken.NOT_AVAILABLE || current == null ) {
							throw new JsonParseException("bad JSON", jp.getCurrentLocation());
						}
						if( current == JsonToken.END_ARRAY ) {
							excludedModel.setEnforceRootedChecks(rootedChecks);
							break;
						}

						if (current == JsonToken.VALUE_STRING){
							rootedChecks.add(jp.getValueAsString());
						}
					}
				}
			}
		} catch (IOException e) {
			Logger.ignoreException(e);
		}
	}

	private void parseMalwares(JsonParser jp,  JsonStreamContext saveContext, ConfigurationItem configurationItem) throws IOException {
		final ClientUiConfiguration settings = (ClientUiConfiguration) configurationItem;
		JsonToken current;
		Malwares malwares = new Malwares();
		try {
			while(true){
				current = jp.nextToken();

				if(current == JsonToken.NOT_AVAILABLE || current == null) {
					throw new JsonParseException("bad JSON", jp.getCurrentLocation());
				}

				// The malware lists are published together only when the whole object has been
				// read.
				if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
					settings.rootDetection.setMalwares(malwares);
					break;
				}

				// Every token in the object is checked for a name, so a key whose value is not an
				// array is stepped over without effect.
				final String fieldname = jp.getCurrentName();

				if(fieldname.equals("files")) {
					current = jp.nextToken();
					List<String> files = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setFiles(files);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								files.add(jp.getValueAsString());
							}
						}
					}
				}
				else if(fieldname.equals("directories")) {
					current = jp.nextToken();
					List<String> directories = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setDirectories(directories);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								directories.add(jp.getValueAsString());
							}
						}
					}
				}

				else if(fieldname.equals("applications")) {
					current = jp.nextToken();
					List<String> applications = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setApplications(applications);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								applications.add(jp.getValueAsString());
							}
						}
					}
				}

				else if(fieldname.equals("commands")) {
					current = jp.nextToken();
					List<String> commands = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setCommands(commands);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								commands.add(jp.getValueAsString());
							}
						}
					}
				}
				else if(fieldname.equals("filepaths")) {
					current = jp.nextToken();
					List<String> filepaths = new ArrayList<String>();
					if(current == JsonToken.START_ARRAY) {
						while(true){
							current = jp.nextToken();

							if(current == JsonToken.NOT_AVAILABLE || current == null) {
								throw new JsonParseException("bad JSON", jp.getCurrentLocation());
							}
							if(current == JsonToken.END_ARRAY) {
								malwares.setFilepaths(filepaths);
								break;
							}

							if(current == JsonToken.VALUE_STRING) {
								filepaths.add(jp.getValueAsString());
							}
						}
					}
				}
			}
		} catch (IOException e) {
			Logger.ignoreException(e);
		}
	}
	
	private void parseExcludedModels(JsonParser jp,  JsonStreamContext saveContext, ConfigurationItem configurationItem) throws IOException {
		final ClientUiConfiguration settings = (ClientUiConfiguration) configurationItem;
		JsonToken current;
		List<ExcludedModel> excludedModels = new ArrayList<ExcludedModel>();

		try {
			while (true) {
				current = jp.nextToken();
				if (current == JsonToken.NOT_AVAILABLE || current == null) {
					throw new JsonParseException("bad JSON", jp.getCurrentLocation());
				}
				if (current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
					break;
				}

				// Each array met in the object is read as a list of excluded models, and all of
				// them collect into one list.
				if (current == JsonToken.START_ARRAY) {
					ExcludedModel excludedModel = null;

					while (true) {
						current = jp.nextToken();
						// A new model is started at each object in the array and added when that
						// object closes.
						if (current == JsonToken.START_OBJECT) {
							excludedModel = new ExcludedModel();
						}
						if (current == JsonToken.NOT_AVAILABLE || current == null) {
							throw new JsonParseException("bad JSON", jp.getCurrentLocation());
						}

						if (current == JsonToken.END_ARRAY) {
							break;	
						}

						if (current == JsonToken.END_OBJECT && excludedModel != null) {
							excludedModels.add(excludedModel);
						}

						if (current == JsonToken.FIELD_NAME) {

							if ("model".equals(jp.getCurrentName())) {
								jp.nextToken();
								excludedModel.setModel(jp.getValueAsString());
							} 
							else if ("version".equals(jp.getCurrentName())) {
								jp.nextToken();
								excludedModel.setVersion(jp.getValueAsString());
							}
							else if ("versionRange".equals(jp.getCurrentName())) {
								parseVersionRange(jp, jp.getParsingContext().getParent(), excludedModel);
							}
							else if ("enforceRootedChecks".equals(jp.getCurrentName())) {
								parseEnforceRootedChecks(jp, jp.getParsingContext().getParent(), excludedModel);
							}
						}
					}
				}
				// The shared list is stored again after every token, so by the end it holds every
				// model read.
				settings.rootDetection.setExcludedModels(excludedModels);
			}
		} catch (IOException e) {
				Logger.ignoreException(e);
			}
	}


	private void parseLayout(JsonParser jp, JsonStreamContext saveContext, BoxStyle styleItem, ClientUiConfiguration settings) throws IOException {
		while (true) {
			JsonToken current = jp.nextToken();

			if(current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			if(jp.getParsingContext().getParent().equals(saveContext) && current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				if( "height".equals( fieldname )) {
					styleItem.setHeight( parseDimension( jp ) );
				}
				else if( "width".equals( fieldname ) ) {
					styleItem.setWidth( parseDimension( jp ) );
				}
				else if( "spacing".equals( fieldname ) ) {
					styleItem.setSpacing( parseDimension( jp ) );
				}
				else if( "margin".equals( fieldname ) ) {
					jp.nextToken(); // to move from the field name onto the value
					parseInsets( jp, jp.getParsingContext().getParent(), styleItem.getMargin() );
				}
				else if( "padding".equals( fieldname ) ) {
					jp.nextToken(); // to move from the field name onto the value
					parseInsets( jp, jp.getParsingContext().getParent(), styleItem.getPadding() );
				}
				else if( "background".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseBackgroundBlock( jp, jp.getParsingContext().getParent(), styleItem );
				}
				else if( "border".equals( fieldname )) {
					jp.nextToken(); // to move from the field name onto the value
					parseBorder( jp, jp.getParsingContext().getParent(), styleItem.getBorder() );
				}
				else if("menuContainer".equals( fieldname ) ) {
					// menuContainer is styled with this same method, so its fields are written
					// into settings.menuContainer rather than styleItem.
					jp.nextToken();
					parseLayout(jp, jp.getParsingContext().getParent(), settings.menuContainer, settings);
				}
				else if("menuitems".equals( fieldname )  ) {
					parseStyleItems( jp, jp.getParsingContext().getParent(), settings, null );
				}
			}
		}
	}
	private void parseColors2( JsonParser jp, JsonStreamContext saveContext, ConfigurationItem configurationItem ) throws IOException {
		final ClientUiConfiguration settings = (ClientUiConfiguration) configurationItem;
		while (true) {
			JsonToken current = jp.nextToken();

			if(current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if(current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext)) {
				break;
			}

			if(jp.getParsingContext().getParent().equals(saveContext) && current == JsonToken.FIELD_NAME) {
				final String fieldname = jp.getCurrentName();

				// Unknown fields under focus are ignored; only these two colors are read.
				if( "foregroundColor".equals( fieldname )) {
					settings.foregroundColor = parseColor( jp.nextTextValue() );
				}

				if( "backgroundColor".equals( fieldname ) ) {
					settings.backgroundColor = parseColor( jp.nextTextValue() );
				}
			}
		}
	}


	private void parseMenuItems( JsonParser jp, JsonStreamContext saveContext, ConfigurationItem configurationItem, List<SettingsContentView.SettingsItem> settingsMenuItems ) throws IOException {
		final ClientUiConfiguration settings = (ClientUiConfiguration) configurationItem;
		while (true) {
			JsonToken current = jp.nextToken();

			if( current == JsonToken.NOT_AVAILABLE || current == null) {
				throw new JsonParseException("bad JSON", jp.getCurrentLocation());
			}
			if( current == JsonToken.END_OBJECT && jp.getParsingContext().equals(saveContext) ) {
				break;
			}

			if( jp.getParsingContext().getParent().equals( saveContext ) && current == JsonToken.FIELD_NAME) {

				final String fieldname = jp.getCurrentName();

				if( "hubTopItems".equals( fieldname )) {
					current = jp.nextToken();
					if( current == JsonToken.START_ARRAY ) {
						parseHubTopItems( jp, jp.getParsingContext().getParent(), settings.hubTopItems );
					}
				}
				else if( "filterMenuItems".equals( fieldname )) {
					current = jp.nextToken();
					if( current == JsonToken.START_OBJECT ) {
						parseFilterMenuItems( jp, jp.getParsingContext().getParent(), settings.hubTopItems, settings.filterMenuMainItems, settings.filterMenuCustomItems );
					}
				}
				else if( "settingsMenuItems".equals( fieldname )) {
					// When the settings menu is disabled the array is not entered and the loop
					// walks over its tokens without acting on them.
					if( !settingsMenuDisabled ) {
						current = jp.nextToken();
						if( current == JsonToken.START_ARRAY ) {
							readSettingsItems( jp, jp.getParsingContext().getParent(), settingsMenuItems );
						}
					}
				}
			}
		}
	}


	/**
	 * Only ContentMenuItems with a non-null menuId get an entry, each holding exactly one screen
	 * descriptor; an item already in the map has its entry replaced.
	 */
	private void mapItemContent( List<CrumbtrailText> menuItems, Map<ContentMenuItem, List<ContentParams> > itemContents ) {
		for( CrumbtrailText item : menuItems ) {
			if( item instanceof ContentMenuItem ) {
				// each content item with a menu id gets a single screen descriptor
				ContentMenuItem contentItem = (ContentMenuItem)item;
				if( contentItem.menuId != null ) {
					List<ContentParams> paramList = new ArrayList<ContentParams>();
					ContentParams params = newScreen( contentItem.menuId );
					paramList.add( params );
					itemContents.put( contentItem, paramList );
				}
			}
		}
	}
	
}
