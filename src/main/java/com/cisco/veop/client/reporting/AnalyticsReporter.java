/*
 * Collects metadata about the content being played and passes it to the two analytics objects that
 * start creates, analyticsConfig and analyticsSession. getInstance registers the single instance
 * with Analytics, so the listener callbacks arrive here. trackContent runs fillEventMetrics, which
 * works out the content type, categories, DRM type, track languages and device identifiers from
 * the DmEvent, the player and the device info, and writes them to analyticsConfig.
 * onPlayerAttached gives the session the player's data and playback type, and trackException
 * reports errors. start must run before the callbacks take effect, because each one that does work
 * first checks these fields.
 */
package com.cisco.veop.client.reporting;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.cisco.veop.client.AppConfig;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.client.analytics.Analytics;
import com.cisco.veop.client.analytics.AnalyticsConstant;
import com.cisco.veop.client.analytics.AnalyticsListener;
import com.cisco.veop.client.screendata.ScreenDataLoader;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.ivp_analytics.IvpEventData;
import com.cisco.veop.sf_ui.utils.ListUtils;

import app.json.decode.registry.ContentRepository;

import app.player.impl.session.PlayerMediaSession;

import e.a.a.b.events.PlayerManager;
import app.listeners.media.MediaSession;
import app.media.sdk.core.playback.MediaTrack;
import app.hub.client.ui.player.PlaybackStatus;
import app.media.sdk.core.playback.PlayerException;
import app.hub.client.ui.player.StreamingPlayer;
import app.listeners.AppContext;
import e.f.a.a.g_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Bridges the app's analytics listener callbacks to the third-party analytics session; the callbacks
 * that use analyticsConfig or analyticsSession do nothing until start has run.
 */
public class AnalyticsReporter implements AnalyticsListener {

	/**
	 * Created on the first getInstance call and never cleared in this class.
	 */
	private static AnalyticsReporter instance;
	/**
	 * Both analytics fields are assigned only in start. Calling start again replaces both.
	 */
	private e.f.a.a.q.b analyticsSession = null;
	private e.f.a.a.q.a analyticsConfig = null;


	/**
	 * setDeviceInfo sends the tablet pair of labels when the device type is exactly "TABLET", and
	 * the phone pair for any other type.
	 */
	private final String androidTabletName = "AndroidTablet";
	private final String androidPhoneName = "AndroidPhone";
	private final String tabletLabel = "Tablet";
	private final String smartPhoneLabel = "SmartPhone";
	private final String androidLabel = "Android";
	/**
	 * Supplies the device type, app name and version, OS version, device id and user id sent to
	 * analyticsConfig.
	 */
	AnalyticsConstant.DeviceInfo deviceInfo = AnalyticsConstant.getInstance().new DeviceInfo();

	private AnalyticsReporter() {
	}

	/**
	 * Joins the event's categories with ", ", so ["Drama", "Comedy"] becomes "Drama, Comedy". An
	 * empty list, or a join that produces empty text, gives "N/A".
	 */
	private String getCategoryText(DmEvent event) {
		List<String> layout = new ArrayList<String>();
		SpannableStringBuilder sb = new SpannableStringBuilder();
		layout = ClientDictionary.getCategories(event);
		if (layout.size() > 0) {
			String csvCategory = TextUtils.join(", ", layout);
			sb = new SpannableStringBuilder(csvCategory);
		}
		return (!TextUtils.isEmpty(sb)) ? String.valueOf(sb) : "N/A";
	}

	/**
	 * The first call creates the instance and adds it to Analytics as a listener. Every later call
	 * returns that same object without registering it again.
	 */
	public static AnalyticsReporter getInstance() {
		if (instance == null) {
			instance = new AnalyticsReporter();
			Analytics.getInstance().addListener(instance);
		}

		return instance;
	}

	/**
	 * Keeps the first copy of each track, as judged by equals, and preserves their order, so [A,
	 * B, A] becomes [A, B].
	 */
	private List<MediaTrack> uniqueItems(List<MediaTrack> list){
		List<MediaTrack> uniqueList = new ArrayList<>();
		for(MediaTrack item : list){
			if (uniqueList.contains(item)){
				continue;
			}else {
				uniqueList.add(item);
			}
		}
		return uniqueList;
	}

	/**
	 * When a ContentRepository exists, the type comes from the event source. A VOD event is
	 * checked for trailer first, then for download. A source matching no case leaves the content
	 * type unset.
	 */
	private void setContentTypeFromSource(DmEvent event, IvpEventData eventData) {
		if (ContentRepository.getInstance() != null) {
			switch (event.getSource()) {
				case "EVENT_SOURCE_TYPE_LINEAR":
					eventData.setContentType(AnalyticsConstant.ContentType.LIVE.value);
					break;
				case "EVENT_SOURCE_TYPE_CATCHUP":
					eventData.setContentType("CATCHUP");
					break;
				case "EVENT_SOURCE_TYPE_VOD":
					if (ScreenDataLoader.isTrailer(event)) {
						eventData.setContentType("TRAILER");
					} else {
						if (ScreenDataLoader.isDownloaded(event))
							eventData.setContentType(AnalyticsConstant.ContentType.VODDOWNLOAD.value);
						else
							eventData.setContentType(AnalyticsConstant.ContentType.VOD.value);
					}
					break;
				case "EVENT_SOURCE_TYPE_LIVE_RESTART":
					eventData.setContentType("RESTART");
					break;
				case "EVENT_SOURCE_TYPE_PVR":
					eventData.setContentType(AnalyticsConstant.ContentType.CDVR.value);
					break;
			}
		} else {
			// Without a repository, derive the type from the player's current session
			String contentType = ((StreamingPlayer) PlayerManager.getInstance().getPlayer()).getPlaybackSession().getSessionContentType();
			// If the session type is null or matches no branch, the content type is left unset.
			if (contentType != null) {
				if ("linear".equals(contentType)) {
					eventData.setContentType(AnalyticsConstant.ContentType.LIVE.value);
				} else if ("vod".equals(contentType)) {
					if (ScreenDataLoader.isDownloaded(event))
						eventData.setContentType(AnalyticsConstant.ContentType.VODDOWNLOAD.value);
					else
						eventData.setContentType(AnalyticsConstant.ContentType.VOD.value);
				} else if ("TSTV".equalsIgnoreCase(contentType) || "tstv-restart".equalsIgnoreCase(contentType)) {
					eventData.setContentType("RESTART");
				} else if ("TSTV".equalsIgnoreCase(contentType) || "TSTV-CATCHUP".equalsIgnoreCase(contentType)) {
					eventData.setContentType("CATCHUP");
				} else if ("cdvr".equals(contentType)) {
					eventData.setContentType(AnalyticsConstant.ContentType.CDVR.value);
				} else if ("trailer".equals(contentType)) {
					eventData.setContentType("TRAILER");
				}

			}
		}
	}

	/**
	 * Must run after analyticsConfig exists, which is why start calls it only after creating the
	 * config.
	 */
	private void setDeviceInfo() {
		analyticsConfig.m3((deviceInfo.getDeviceType().equals("TABLET")) ? androidTabletName : androidPhoneName);
		analyticsConfig.l3(Build.MANUFACTURER);
		analyticsConfig.r3((deviceInfo.getDeviceType().equals("TABLET")) ? tabletLabel : smartPhoneLabel);
		analyticsConfig.p3(androidLabel);
	}

	/**
	 * The local IvpEventData carries only the content type and the audio and subtitle languages
	 * from the helper calls into analyticsConfig. The duration is divided by 1000 as a double, so
	 * 5400000 is sent as 5400.0.
	 */
	private void fillEventMetrics(DmEvent event) {
		IvpEventData eventData = new IvpEventData();

		analyticsConfig.g3(event.getTitle());
		analyticsConfig.E2((double)event.getDuration() / 1000);
		analyticsConfig.K3(event.getTitle());
		analyticsConfig.j3(event.getTitle());
		analyticsConfig.b3((String) event.extendedParams.get("EVENT_EXTENDED_PARAMS_SEASON_NUMBER"));
		analyticsConfig.K2(event.getEpisodeTitle());
		analyticsConfig.g2(event.channelName);
		analyticsConfig.O2((String) event.extendedParams.get("EVENT_EXTENDED_PARAMS_CONTENT_ID"));
		// The content type must be set before it is read on the next lines; if no branch matched,
		// it stays null and the event is not reported as live.
		setContentTypeFromSource(event, eventData);
		analyticsConfig.k3(eventData.getContentType());

		analyticsConfig.Q2(AnalyticsConstant.ContentType.LIVE.value.equals(eventData.getContentType()));
		analyticsConfig.M2(String.valueOf(getCategoryText(event)));

		Bundle bundle = new Bundle();
		// The production year goes through String.valueOf, so a missing value is stored as the
		// text "null". The parental rating is cast instead, so a missing value stays null.
		bundle.putString("year", String.valueOf(event.extendedParams.get("EVENT_EXTENDED_PARAMS_PRODUCTION_YEAR")));
		bundle.putString("parental", (String) event.extendedParams.get("EVENT_EXTENDED_PARAMS_PARENTAL_RATING_STRING"));
		analyticsConfig.T2(bundle);
		// Only the mdrm system reports the WVDRM type; every other DRM setting reports PELNOVEL.
		String drmSystem = (AppConfig.getDrmSystem() == AppConfig.DrmSystem.mdrm) ? AnalyticsConstant.DrmType.WVDRM.value : AnalyticsConstant.DrmType.PELNOVEL.value;
		analyticsConfig.D2(drmSystem);

		// This must run before the two language getters on the next lines. Otherwise they would
		// read unset values.
		this.fillTrackInfo(eventData);
		analyticsConfig.e3(eventData.getSubtitleLanguage());
		analyticsConfig.S2(eventData.getAudioLanguage());
		analyticsConfig.Y1(deviceInfo.getAppName());
		analyticsConfig.Z1(deviceInfo.getAppVersion());
		analyticsConfig.F1(deviceInfo.getOsVersion());
		analyticsConfig.H1(deviceInfo.getDeviceId());
		analyticsConfig.I1(event.channelId);
	}

	@Override
	public void trackEvent(AnalyticsConstant.AnalyticsEvent analyticsEvent) {

	}

	/**
	 * Player data is passed on only for a PlayerMediaSession. The playback type is taken from the
	 * current player for any session, and the player is cast to StreamingPlayer for that.
	 */
	@Override
	public void onPlayerAttached(MediaSession mediaSession) {
		if (analyticsSession != null) {
			if (mediaSession instanceof PlayerMediaSession) {
				PlayerMediaSession pms = (PlayerMediaSession) mediaSession;
				e.f.a.a.l.d_2 playbackData = new e.f.a.a.l.d_2(pms.getPlayer());
				analyticsSession.g6(playbackData);
				playbackData.t1(pms.getPlayerVersion());
				playbackData.r1(pms.getPlayerName());
			}
			String playbackType = ((StreamingPlayer) PlayerManager.getInstance().getPlayer()).getPlaybackType();
			analyticsConfig.Z2(playbackType);
		}
	}

	@Override
	public void trackContent(DmEvent dmEvent) {
		// A null event, or a call made before start, is ignored.
		if (dmEvent == null || analyticsConfig == null) return;
		fillEventMetrics(dmEvent);
	}

	@Override
	public void onSessionStart(MediaSession mediaSession) {

	}

	@Override
	public void onSessionEnd(MediaSession mediaSession) {

	}

	/**
	 * For a PlayerException the reported throwable becomes its cause, which may be null; for other
	 * exceptions the code is UNKNOWN. Does nothing until start has created the analytics session.
	 */
	@Override
	public void trackException(Exception throwable, boolean isExitCall) {
		if (analyticsSession == null) return;
		String errorMessage;
		String errorCode;
		if (throwable instanceof PlayerException) {
			PlayerException error = (PlayerException) throwable;
			errorMessage = error.getErrorMessage();
			errorCode = String.valueOf(error.getErrorCode());
			// The cause may be null. Casting it to Exception means the cause must itself be an
			// Exception.
			throwable = (Exception) throwable.getCause();
		} else {
			errorMessage = throwable.toString();
			errorCode = String.valueOf(PlayerException.ErrorCode.UNKNOWN.getValue());
		}
		// The third argument is always null here. The throwable passed is the cause for a
		// PlayerException and the original exception for anything else.
		analyticsSession.i1(errorMessage, errorCode, null, throwable);

	}

	@Override
	public void trackValue(Object instance, boolean isSessionBased, String sessionName) {

	}

	@Override
	public void onMediaStateChanged(MediaSession mediaSession, PlaybackStatus.MediaState mediaState, long position) {

	}

	@Override
	public void trackEventData(AnalyticsConstant.AnalyticsEvent event2report, Map<String, Object> data) {

	}

	@Override
	public int trackApiResponse(String apiName, String queryParam, String response) throws IOException {
		// Always returns 0 and ignores its arguments.
		return 0;
	}

	@Override
	public JSONArray getTrackedData() {
		return null;
	}

	/**
	 * Order matters. The config receives the account code, flag, user id and device labels before
	 * the session is built from it with the application context. Only then is the session given
	 * the activity. g_2's logging level is set to VERBOSE first.
	 */
	public void start(Activity context) {
		g_2.o(g_2.b.VERBOSE);
		analyticsConfig = new e.f.a.a.q.a();
		analyticsConfig.B1(AppConfig.analyticsAccountCode);
		analyticsConfig.s3(true);
		analyticsConfig.V3(deviceInfo.getUserId());
		setDeviceInfo();
		analyticsSession = new e.f.a.a.q.b(analyticsConfig, AppContext.getContext());
		analyticsSession.f6(context);
	}


	/**
	 * Reads the audio language from the selected tracks and the subtitle language from the
	 * available tracks, then stores both on eventData. The subtitle language is "unk" when
	 * subtitles are off or no candidate matches.
	 */
	public void fillTrackInfo(IvpEventData eventData) {

		List<MediaTrack> availableAudioTracks = PlayerManager.getInstance().getSelectedTracks();
		List<MediaTrack> availableSubtitleTracks = PlayerManager.getInstance().getAvailableTracks();

		// The loop does not stop at a match, so the last AUDIO track in the list wins. With no
		// audio track, the audio language is left as it was.
		for (MediaTrack track : availableAudioTracks) {
			if (track.getType()== MediaTrack.TrackType.AUDIO) {
				eventData.setAudioLanguage(track.language);
				continue;
			}
		}
		// Primary candidates come before secondary ones. Each group is de-duplicated on its own,
		// so a track found in both groups appears twice.
		List<MediaTrack> trackList = new ArrayList<>();
		trackList.addAll(uniqueItems(ListUtils.filter(availableSubtitleTracks, MediaTrack.FILTER_PRIMARY)));
		trackList.addAll(uniqueItems(ListUtils.filter(availableSubtitleTracks, MediaTrack.FILTER_SECONDARY)));
		String subtitle_lang = "";
		if (PlayerManager.getInstance().getPlayer().isSubtitlesEnabled()) {
			// A candidate counts only if its language code is not "none" and it is also among the
			// selected tracks. The last one to qualify wins. For example, selected [audio en,
			// subtitle ar] and available primary [subtitle ar, subtitle fr] give "ar".
			for (MediaTrack subTrack : trackList) {
				if (subTrack.getLanguageCode().equals("none")) {
					continue;
				} else {
					if (availableAudioTracks.contains(subTrack)) {
						subtitle_lang = subTrack.getLanguageCode();
						continue;
					}
				}
			}
		}
		eventData.setSubtitleLanguage(TextUtils.isEmpty(subtitle_lang) ? "unk" : subtitle_lang);
	}

}
