/*
 * Builds PELNOVEL viewing sessions from playback request parameters and relays their broadcast
 * events to the callback of each session. populateParams fills a parameter map from a streaming
 * session object, and createRequest wraps such a map in a PlaybackSession. startPlayback then
 * builds the matching viewing session, adds it to the shared sessions list and starts it. Two
 * local broadcast receivers route events back: viewing session events reach the one session they
 * match, and app info events are parsed into parameters sent to every listed session. The sessions
 * list is guarded by synchronizing on itself, and receivers must be registered before events can
 * arrive.
 */
package app.pelnovel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.cisco.veop.sf_sdk.utils.Logger;
import com.solvolia.pelnovel.api.generic.PelnoVelAppInfo;
import com.solvolia.pelnovel.api.generic.PelnoVelAsset;
import com.solvolia.pelnovel.api.generic.PelnoVelFactory;
import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.generic.PelnoVelStatus;
import com.solvolia.pelnovel.api.generic.PelnoVelURLType;
import com.solvolia.pelnovel.api.media.PelnoVelFileViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelHomeNetworkStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelOTTStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType;
import com.solvolia.pelnovel.api.media.PelnoVelViewingSession;

import app.listeners.AppContext;
import app.media.client.core.playback.ProviderBase;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Playback provider that turns streaming session objects into PELNOVEL viewing sessions and relays
 * their broadcast events to per-session callbacks.
 */
public class PelnovelMediaProvider extends ProviderBase {
  /**
   * Log tag used only for the debug messages of the two receivers and the event handlers.
   */
  private static final String LOG_TAG = "PelnoVelMediaProvider";
  /**
   * Returned by providerId, given to every PlaybackSession made by createRequest, and put into the
   * map by populateParams as the session provider id.
   */
  private static final String PROVIDER_ID = "PelnoVelMediaPlaybackSessionProvider";

  /** URL type, e.g. {@link PelnoVelURLType#PELNOVEL_URL_TYPE_FULL}. */
  public static final String KEY_URL_TYPE = "url_type";
  /** Asset identifier. */
  public static final String KEY_CONTENT_ID = "content_id";
  /** Session type - one of {@link PelnoVelStreamViewingSessionType} values. */
  public static final String KEY_SESSION_TYPE = "session_type";
  /** Session source - one of {@link PelnoVelSourceType} values. */
  public static final String KEY_SESSION_SOURCE = "session_source";
  /** Session Protection type.  Default is {@link PelnoVelProtectionType#PELNOVEL_PROTECTION_TYPE_NONE} */
  public static final String KEY_DRM_TYPE = "drm_type";
  /** VGStreams stream token. */
  public static final String KEY_DRM_TOKEN = "drm_token";
  /** VGStreams offer packet. */
  public static final String KEY_DRM_OFFER_PACKET = "drm_offer_packet";
  /** Start playback position */
  public static final String KEY_START_POSITION = "start_position";
  /** Secure session, Default is <code>false</code> */
  public static final String KEY_SECURE_SESSION = "secure_session";
  /** Local {@link PelnoVelAsset} to play. */
  public static final String KEY_LOCAL_ASSET = "local_asset";
  /** CDN query parameter */
  public static final String KEY_CDN_PARAMETER = "cdn_parameter";
  /** Current parental rating */
  public static final String KEY_PARENTAL_RATING = "parental_rating";
  /** Current PMT change */
  public static final String KEY_PMT_CHANGE = "pmt_change";

  /**
   * Prefixes tested in handleAppInfoEvent: data starting with CDS_ID takes the rating branch, data
   * starting with TuneTo takes the PMT branch, and within CDS_ID data only entries starting with
   * Rating are parsed.
   */
  private static final String CDS_ID_PREFIX = "CDS_ID";
  private static final String TUNE_TO_PREFIX = "TuneTo";
  private static final String RATING_PREFIX = "Rating";

  /**
   * Keys of the map that parseDrmBlob returns, read back by populateParams.
   */
  protected static final String BLOB_PARAM_CONTENT_ID = "blob_param_content_id";
  protected static final String BLOB_PARAM_TOKEN = "blob_param_token";

  /** Currently active PELNOVEL playback sessions. */
  private final List<PlaybackSession> sessions = new ArrayList<PlaybackSession>();

  /**
   * Carries the status code and payload of a failed viewing session event; startPlayback uses -1
   * for both when the manager is not activated.
   */
  public static class PlaybackException extends Exception {
    private static final long SERIAL_VERSION_UID = 1;

    public final int statusCode;
    public final int statusPayload;

    public PlaybackException(int statusCode, int statusPayload) {
      super("PelnoVelMediaPlaybackSessionException: statusCode: "
          + statusCode + ", statusPayload: " + statusPayload);
      this.statusCode = statusCode;
      this.statusPayload = statusPayload;
    }

    /**
     * Returns false only for the listed codes and true for any other, so the -1 code used when the
     * manager is not activated counts as retryable.
     */
    public boolean isRetryable() {
      // Status codes for which a retry is not worthwhile.
      switch (statusCode) {
      case -1109393385:
      case -41942936:
      case -41942935:
      case -41942915:
      case -41942911:
      case -41942909:
      case -41942894:
      case -41942893:
      case -41942889:
      case -41942882:
      case -41942881:
      case -41942880:
      case -41942876:
      case -41942875:
      case -41942872:
      case -41942871:
      case -41942868:
      case -41942867:
      case -35651558:
      case -35651557:
        return false;
      }

      return true;
    }

    @Override
    public String toString() {
      return getMessage();
    }
  };

  /**
   * Pairs a request with its PELNOVEL viewing session and callback, so broadcast events can be
   * matched back to the caller.
   */
  public static class PlaybackSession extends ProviderRequest {
    /**
     * Both are set by startPlayback before the session is listed; viewingSession is what
     * handleViewingSessionEvent compares with equals to find the session of an event.
     */
    public PelnoVelViewingSession viewingSession = null;
    public ProviderCallback callback = null;

    public PlaybackSession(String providerId, Map<String, Object> params) {
      super(providerId, params);
    }

    public final PelnoVelViewingSession getViewingSession() {
      return viewingSession;
    }

    public final void setViewingSession(PelnoVelViewingSession viewingSession) {
      this.viewingSession = viewingSession;
    }

    public final ProviderCallback getCallback() {
      return callback;
    }

    public final void setCallback(ProviderCallback callback) {
      this.callback = callback;
    }
  };

  @Override
  public ProviderRequest createRequest(Map<String, Object> params) {
    return new PlaybackSession(providerId(), params);
  }

  @Override
  public String providerId() {
    return PROVIDER_ID;
  }

  /**
   * Map the given session type in the StreamingSessionObject to a {@link PelnoVelStreamViewingSessionType}
   */
  private PelnoVelStreamViewingSessionType parseSessionType(String sessionType) throws Exception {
    // "linear" is the only value that gives a live stream; every other accepted value gives VOD.
    // "linear", "cdvr", "vod" and "trailer" must match exactly, while TSTV, TSTV-CATCHUP and
    // tstv-restart match in any case, so "Tstv-Restart" gives VOD but "Linear" throws.
    if ("linear".equals(sessionType))             return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_LIVE_STREAM;
    else if ("cdvr".equals(sessionType))          return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD;
    else if ("vod".equals(sessionType))           return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD;
    else if ("TSTV".equals(sessionType))          return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD;
    else if ("TSTV-CATCHUP".equalsIgnoreCase(sessionType)) return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD;
    else if ("trailer".equals(sessionType))       return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD;
    else if ("TSTV".equalsIgnoreCase(sessionType))      return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD;
    else if ("tstv-restart".equalsIgnoreCase(sessionType)) return PelnoVelStreamViewingSessionType.PELNOVEL_VIEWING_SESSION_TYPE_VOD;

    // Null also lands here, since every comparison above is false for it; the exception propagates
    // out of populateParams.
    throw new Exception("Unknown session type: " + sessionType);
  }

  @Override
  public void startPlayback(ProviderRequest request, ProviderCallback callback) {
    PelnoVelViewingSession viewingSession = null;

    // Without activation the callback gets PlaybackException(-1, -1) and nothing is added to the
    // sessions list.
    if (!PelnoVelManager.getInstance().isActivated()) {
      if (callback != null) callback.onSessionError(request, new PlaybackException(-1, -1));
      return;
    }

    PlaybackSession pelnovelPlaybackSession = (PlaybackSession)request;
    Map<String, Object> params = pelnovelPlaybackSession.getParams();
    PelnoVelSourceType sessionSource = (PelnoVelSourceType)params.get(KEY_SESSION_SOURCE);
    // The source type picks the kind of viewing session; populateParams always sets OTT HLS, so
    // the local and home network branches depend on a caller putting KEY_LOCAL_ASSET or
    // MEDIA_PARAM_URL itself.
    switch (sessionSource) {
      case PELNOVEL_SOURCE_TYPE_LOCAL: {
        PelnoVelFileViewingSession fileViewingSession = PelnoVelFactory.getInstance().createPelnoVelFileViewingSession();
        fileViewingSession.setAsset((PelnoVelAsset)params.get(KEY_LOCAL_ASSET));
        viewingSession = fileViewingSession;
        break;
      }

      case PELNOVEL_SOURCE_TYPE_HOMENETWORK_DLNA:
      case PELNOVEL_SOURCE_TYPE_HOMENETWORK_DIRECT: {
        PelnoVelHomeNetworkStreamViewingSession homeNetworkStream =
          PelnoVelFactory.getInstance().createPelnoVelHomeNetworkViewingSession((PelnoVelStreamViewingSessionType)params.get(KEY_SESSION_TYPE));
        homeNetworkStream.setURL((String)params.get("MEDIA_PARAM_URL"));
        homeNetworkStream.setURLType((PelnoVelURLType)params.get(KEY_URL_TYPE));
        // Home network sessions always get the manager's secure session, while the OTT branch sets
        // it only when KEY_SECURE_SESSION is true.
        homeNetworkStream.setSecureSession(PelnoVelManager.getInstance().getSecureSession());
        if (params.get(KEY_START_POSITION) != null) {
          // The start position is applied only when present and must be stored as an Integer.
          homeNetworkStream.setStartPos((Integer)params.get(KEY_START_POSITION));
        }
        viewingSession = homeNetworkStream;
        break;
      }

      case PELNOVEL_SOURCE_TYPE_OTT_HLS: {
        PelnoVelOTTStreamViewingSession ottStream = PelnoVelFactory.getInstance().createPelnoVelOTTStreamViewingSession(
            (PelnoVelStreamViewingSessionType)params.get(KEY_SESSION_TYPE));
        ottStream.setURL((String)params.get("MEDIA_PARAM_URL"));
        ottStream.setURLType((PelnoVelURLType)params.get(KEY_URL_TYPE));
        String cdnParam = (String)params.get(KEY_CDN_PARAMETER);
        // A null or empty CDN parameter is skipped.
        if (!TextUtils.isEmpty(cdnParam)) ottStream.setCDNParameter(cdnParam);
        Boolean secureSession = (Boolean)params.get(KEY_SECURE_SESSION);
        if (secureSession != null && secureSession.booleanValue()) {
          ottStream.setSecureSession(PelnoVelManager.getInstance().getSecureSession());
        }

        // Optional PELNOVEL parameters.
        if (params.get(KEY_CONTENT_ID) != null) {
          // Each optional value is set only when present; populateParams puts content id, token
          // and the fixed offer packet "00" only for DRM sessions.
          ottStream.setContentId((String)params.get(KEY_CONTENT_ID));}
        if (params.get(KEY_DRM_TOKEN) != null) {
          ottStream.setDrmToken((String)params.get(KEY_DRM_TOKEN));}
        if (params.get(KEY_DRM_OFFER_PACKET) != null) {
          ottStream.setDrmOfferPacket((String)params.get(KEY_DRM_OFFER_PACKET));}
        viewingSession = ottStream;
        break;
      }
    }

    // The protection type is applied for every source; populateParams always puts it, either NONE
    // or PELNOVEL_DRM.
    viewingSession.setProtectionType((PelnoVelProtectionType)params.get(KEY_DRM_TYPE));
    pelnovelPlaybackSession.setViewingSession(viewingSession);
    pelnovelPlaybackSession.setCallback(callback);
    // The session is listed before startAsync so that events it raises while starting find their
    // match in handleViewingSessionEvent.
    synchronized (sessions) {
      sessions.add(pelnovelPlaybackSession);
    }

    // A failure to start is only logged: the callback is not told, and the session stays listed
    // until stopPlayback or unregisterReceivers removes it.
    try {
      viewingSession.startAsync();
    } catch (Exception e) {
      Logger.ignoreException(e);
    }
  }

  @Override
  public void stopPlayback(ProviderRequest request) {
    // Without activation this returns before removal, so the session stays listed until
    // unregisterReceivers clears the list.
    if (!PelnoVelManager.getInstance().isActivated()) return;

    PlaybackSession pelnovelPlaybackSession = (PlaybackSession)request;
    // Removal comes before stop, so any event for this session handled after this point finds no
    // match and is dropped.
    synchronized (sessions) {
      sessions.remove(pelnovelPlaybackSession);
    }

    try {
      pelnovelPlaybackSession.getViewingSession().stop();
    } catch (Exception e) {
      Logger.ignoreException(e);
    }
  }

  @Override
  public void registerReceivers() {
    // Both receivers listen for the same action and are told apart by category; the same receiver
    // instances are passed to unregisterReceivers.
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());
    IntentFilter intentFilter;

    // Register for PelnoVel viewing session update events.
    intentFilter = new IntentFilter("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
    intentFilter.addCategory("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_VIEWING_SESSION");
    localBroadcastManager.registerReceiver(viewingSessionReceiver, intentFilter);

    // Register for PelnoVel app info update events.
    intentFilter = new IntentFilter("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION");
    intentFilter.addCategory("com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_APP_INFO_AVAILABLE");
    localBroadcastManager.registerReceiver(appInfoReceiver, intentFilter);
  }

  @Override
  public void unregisterReceivers() {
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppContext.getContext());

    localBroadcastManager.unregisterReceiver(viewingSessionReceiver);
    localBroadcastManager.unregisterReceiver(appInfoReceiver);

    // Stop any active PelnoVel playback sessions.
    List<PlaybackSession> pelnovelPlaybackSessions = new ArrayList<PlaybackSession>();
    // The list is copied and cleared under the lock, and the sessions are stopped after it is
    // released, so stop runs without holding the lock the event handlers also take.
    synchronized (sessions) {
      pelnovelPlaybackSessions.addAll(sessions);
      sessions.clear();
    }

    if (!pelnovelPlaybackSessions.isEmpty()) {
      for (PlaybackSession session : pelnovelPlaybackSessions) {
        // Sessions without a viewing session are skipped; a failing stop is logged and the loop
        // goes on.
        if (session.getViewingSession() != null) {
          try { session.getViewingSession().stop(); } catch (Exception e) { Logger.ignoreException(e); }
        }
      }
    }
  }

  @Override
  public Map<String, String> parseDrmBlob(String drmBlob) {
    // A null or empty blob gives an empty map.
    Map<String, String> params = new HashMap<String, String>();

    if (TextUtils.isEmpty(drmBlob)) return params;

    // Entries are split on '&' and then '=': "AssetId=abc&AuthToken=xyz" gives content id "abc"
    // and token "xyz". Unknown keys are ignored, a later duplicate key overwrites an earlier one,
    // and an entry without '=' throws on pair[1] and is skipped.
    for (String tokens : drmBlob.split("&")) {
      try {
        String[] pair = tokens.split("=");
        if ("AssetId".equals(pair[0])) {
          params.put(BLOB_PARAM_CONTENT_ID, pair[1]);
        } else if ("AuthToken".equals(pair[0])) {
          params.put(BLOB_PARAM_TOKEN, pair[1]);
        }
      } catch (Exception e) { /* ignore */ }
    }

    return params;
  }

  @Override
  public void populateParams(DmStreamingSessionObject so, Map<String, Object> params) throws Exception {
    // Specify the VGStreams Media Player Service Provider.
    params.put("MEDIA_PARAM_SESSION_PROVIDER_ID", PROVIDER_ID);

    // Set parameters based on the method in which the playback session should be initialized.
    String sessionUrl = so.getSessionPlaybackUrl();
    // An unknown content type throws here, after only the provider id has been put into the map.
    PelnoVelStreamViewingSessionType sessionType = parseSessionType(so.getSessionContentType());
    params.put("MEDIA_PARAM_URL", sessionUrl);
    params.put(KEY_URL_TYPE, PelnoVelURLType.PELNOVEL_URL_TYPE_FULL);
    params.put(KEY_SESSION_TYPE, sessionType);
    // The source is always OTT HLS, so startPlayback takes its OTT branch for maps filled here.
    params.put(KEY_SESSION_SOURCE, PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_OTT_HLS);

    // DRM fields are filled only when the DRM type equals PelnoVelManager.LOWER_TAG. The token
    // from the blob is converted with base64ToHex, and the offer packet is always "00".
    if (PelnoVelManager.LOWER_TAG.equals(so.getSessionDrmType())) {
      Map<String, String> drmParsed = parseDrmBlob(so.getSessionDrmBlob());
      String contentId = drmParsed.get(BLOB_PARAM_CONTENT_ID);
      String token = PelnoVelManager.base64ToHex(drmParsed.get(BLOB_PARAM_TOKEN));
      params.put(PelnovelMediaProvider.KEY_CONTENT_ID, contentId);
      params.put(PelnovelMediaProvider.KEY_DRM_TOKEN, token);
      params.put(PelnovelMediaProvider.KEY_DRM_OFFER_PACKET, "00");
      params.put(PelnovelMediaProvider.KEY_DRM_TYPE, PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_PELNOVEL_DRM);
    } else {
      params.put(PelnovelMediaProvider.KEY_DRM_TYPE, PelnoVelProtectionType.PELNOVEL_PROTECTION_TYPE_NONE);
    }
  }

  private final BroadcastReceiver viewingSessionReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.debugMessage(LOG_TAG, "mPelnoVelViewingSessionReceiver: action: "
          + intent.getAction().toString() + ", categories: " + intent.getCategories().toString());

      if (intent.getAction().equals("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION") &&
        intent.getCategories().contains("com.solvolia.pelnovel.category.PELNOVEL_CATEGORY_VIEWING_SESSION")) {
        // A sticky broadcast delivered on registration is removed before the event is handled.
        if (isInitialStickyBroadcast()) {
          context.removeStickyBroadcast(intent);
        }

        handleViewingSessionEvent(intent);
      }
    }
  };

  private final BroadcastReceiver appInfoReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.debugMessage(LOG_TAG, "mPelnoVelAppInfoReceiver: action: "
          + intent.getAction().toString() + ", categories: " + intent.getCategories().toString());

      if (intent.getAction().equals("com.solvolia.pelnovel.action.PELNOVEL_ACTION_NOTIFCATION") &&
        intent.getCategories().contains("com.solvolia.pelnovel.media.category.PELNOVEL_CATEGORY_APP_INFO_AVAILABLE")) {
        if (isInitialStickyBroadcast()) {
          context.removeStickyBroadcast(intent);
        }

        handleAppInfoEvent(intent);
      }
    }
  };

  private void handleViewingSessionEvent(Intent intent) {
    // The serialized viewing session in the intent is matched by equals against the viewing
    // session of each listed session; events that carry none are ignored.
    PelnoVelViewingSession streamViewingSession = (PelnoVelViewingSession)intent.getSerializableExtra("viewingSessionObject");
    if (streamViewingSession == null) return;

    Logger.debugMessage(LOG_TAG, "handlePelnoVelViewingSessionEvent: "
        + intent.getAction().toString() + ", streamViewingSession :"
        + streamViewingSession.toString());

    PlaybackSession session = null;
    synchronized (sessions) {
      for (PlaybackSession s : sessions) {
        if (s.getViewingSession().equals(streamViewingSession)) {
          session = s;
          break; // found
        }
      }
    }

    if (session == null) return; // Unknown session.

    // Code and payload come from the status object in the same intent and go into the
    // PlaybackException if the code is not one of the two handled below.
    final PelnoVelStatus status = (PelnoVelStatus)intent.getSerializableExtra("pelnovelStatusObj");
    final int statusCode = status.getStatusCode();
    final int statusPayload = status.getStatusPayload();

    // This one status code means the stream is ready, and the callback gets the local URL. A
    // bitrate change is passed over; any other code is reported as an error and the session is
    // dropped from the list without calling stop.
    if (statusCode == 1032585360) {
      final ProviderCallback callback = session.getCallback();
      if (callback != null) {
        try {
          callback.onSessionReady(session, streamViewingSession.getLocalURL());
        } catch (Exception e) {
          Logger.ignoreException(e);
        }
      }
    } else if (statusCode == 2141192193) {
      // A bitrate change (payload: the new bitrate) is not an error; the session goes on.
      return;
    } else {
      final ProviderCallback callback = session.getCallback();
      if (callback != null) {
        // The error callback runs before the session is removed, so the session the callback
        // receives is still listed while it runs.
        callback.onSessionError(session, new PlaybackException(statusCode, statusPayload));
      }

      synchronized (sessions) {
        sessions.remove(session);
      }
    }
  }

  private void handleAppInfoEvent(Intent intent) {
    // The app data string decides which parameter, if any, is sent to the sessions.
    PelnoVelAppInfo appInfo = (PelnoVelAppInfo)intent.getSerializableExtra("pelnovelExtraAppInformation");

    String appInfoData = appInfo.getAppData();
    Logger.debugMessage(LOG_TAG, "handlePelnoVelAppInfoEvent: "
        + intent.getAction().toString() + ", appInfoData: " + appInfoData);

    // Everything after the last quote is dropped, e.g. "\"TuneTo=5\"" gives "TuneTo=5". With only
    // the opening quote, only that quote is dropped.
    if (appInfoData.startsWith("\"")) {
      int closingQuote = appInfoData.lastIndexOf('"');
      appInfoData = closingQuote > 0 ? appInfoData.substring(1, closingQuote) : appInfoData.substring(1);
    }

    Map<String, Object> params = new HashMap<String, Object>();
    // In the TuneTo branch, "TuneTo=5 Foo=1" gives PMT change "5". A later TuneTo entry overwrites
    // an earlier one, and an entry without '=' gives the whole entry, since indexOf returns -1 and
    // the substring starts at 0.
    if (appInfoData.startsWith(TUNE_TO_PREFIX)) {
      // Space separated entries; the value after '=' of a TuneTo entry becomes the PMT change.
      String[] keyValuePairs = appInfoData.split(" ");
      for (String kv : keyValuePairs) {
        if (kv.startsWith(TUNE_TO_PREFIX)) {
          try {
            String tune_to = kv.substring(kv.indexOf('=') + 1);
            params.put(KEY_PMT_CHANGE, tune_to);
          } catch (Exception e) { Logger.ignoreException(e); }
        }
      }
    } else if (appInfoData.startsWith(CDS_ID_PREFIX)) {
      // In the CDS_ID branch, "CDS_ID=7 Rating=12" gives parental rating 12 as an Integer; a
      // rating that is not a decimal number throws NumberFormatException, which is logged and
      // skipped.
      String[] keyValuePairs = appInfoData.split(" ");

      for (String kv : keyValuePairs) {
        if (kv.startsWith(RATING_PREFIX)) {
          try {
            String rating = kv.substring(kv.indexOf('=') + 1);
            params.put(KEY_PARENTAL_RATING, Integer.parseInt(rating, 10));
          } catch (Exception e) { Logger.ignoreException(e); }
        }
      }
    }

    // Data with any other prefix, or branches that found no usable entry, leave the map empty and
    // stop here.
    if (params.isEmpty()) return; // Nothing to do.

    // The list is copied under the lock and callbacks run after it is released; every callback
    // receives the same params map instance.
    List<PlaybackSession> cloned = new ArrayList<PlaybackSession>();
    synchronized (sessions) {
      cloned.addAll(sessions);
    }

    if (cloned.isEmpty()) return;

    for (PlaybackSession session : cloned) {
      ProviderCallback callback = session.getCallback();
      if (callback != null) {
        callback.onSessionParams(session, params);
      }
    }
  }
}
