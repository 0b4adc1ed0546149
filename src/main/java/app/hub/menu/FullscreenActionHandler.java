package app.hub.menu;

import com.cisco.veop.sf_sdk.appserver.ux_api.UxScreenResponse;
import com.cisco.veop.sf_sdk.appserver.ux_api.UxConstants;
import com.cisco.veop.sf_sdk.dm.DmAction;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmChannelList;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.cisco.veop.sf_sdk.tlc.models.TlcScreen;

import e.a.a.b.events.PlayerManager;
import app.hub.client.ui.player.PlaybackStatus;
import app.hub.client.ui.player.Player;
import app.hub.client.ui.player.StreamingPlayer;
import app.listeners.AppDataAccess;
import app.hub.util.ActionMenuUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Builds the fullscreen menu response from the current channel, the fullscreen screen's menu items
 * and a linear streaming session.
 */
public class FullscreenActionHandler implements ActionMenuProcessor {

	/**
	 * Appends the current channel to the response as a channel list entity.
	 * 
	 * @param response the response to fill
	 * @param context the request context
	 */
	private void addChannelList(UxScreenResponse response, Map<String,String>context)
	{
		// The list always holds exactly one entry, the current channel as returned, with no null
		// check.
		DmChannelList channelList = new DmChannelList();
		DmChannel currentChannel = AppDataAccess.getInstance().getCurrentChannel();
		channelList.items.add(currentChannel);
		
		// Add this channel list to the response entity map
		response.models.put(UxConstants.MODEL_CHANNEL_LIST, channelList);
	}

	/**
	 * Adds a linear streaming session object to the response. For a local channel whose
	 * player is not playing, the playback URL and session id are set as well.
	 * @param response the response to fill
	 * @param context the request context
	 */
	private void addStreamingSession(UxScreenResponse response, Map<String,String>context)
	{
		DmStreamingSessionObject streamingSessionObject = new DmStreamingSessionObject();
		
		// A null context or missing "serviceId" still adds the session object, carrying only the
		// "linear" content type.
		if (context != null) {
			String channelId = context.get("serviceId");
			
			if (channelId != null) {
				String url = "localtv://play?channelId=" + channelId;
				
				Player player = PlayerManager.getInstance().getCurrentPlayer();
				// URL and session id are set only for a StreamingPlayer whose status is known and
				// not PLAYING; any other player leaves them unset.
				if (player != null && player instanceof StreamingPlayer) {
					PlaybackStatus playbackStatus = ((StreamingPlayer)player).getPlaybackStatus();
					
					// Only when not playing...
					if (playbackStatus != null 
							&& playbackStatus.getPlaybackState() != PlaybackStatus.PlaybackState.PLAYING) {
						streamingSessionObject.setSessionPlaybackUrl(url);
						streamingSessionObject.setSessionId("localChannel:" + channelId);
					}
				}
				
			}
		}
		// The content type is set on every path, whether or not a URL was attached.
		streamingSessionObject.setSessionContentType("linear");
		
		response.models.put(UxConstants.MODEL_STREAMING_SESSION, streamingSessionObject);
	}
	
	@Override
	public UxScreenResponse process(DmAction action, Map<String,String>context) throws IOException {
		// Entities are added in a fixed order, channel list, menu items, streaming session, before
		// "KFullscreen" is passed to setScreen.
		UxScreenResponse response = new UxScreenResponse();

		// Get the fullscreen action menu screen.
		TlcScreen actionMenu = AppDataAccess.getScreen("fullScreen");

		// Append relevant channel list entities
		addChannelList(response, context);
		
		// Add action menu menu items.
		ActionMenuUtils.addMenuItems(response, actionMenu, context);
		
		// Add the streaming session entity
		addStreamingSession(response, context);
		
		// Specify what to make visible
		response.setScreen("KFullscreen");

		return response;
	}
	
}
