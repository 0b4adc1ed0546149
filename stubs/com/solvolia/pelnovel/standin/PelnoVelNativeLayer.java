/* STAND-IN for the device content-protection library behind the PelnoVel SDK (see the class comment). */
package com.solvolia.pelnovel.standin;

import android.os.Handler;
import android.os.Looper;

import com.solvolia.pelnovel.impl.base.PelnoVelBaseService;
import com.solvolia.pelnovel.impl.base.PelnoVelControllerImpl;
import com.solvolia.pelnovel.impl.security.PelnoVelSecureSessionImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the device content-protection library ("vgc"), which cannot be had here. It is not
 * a rebuild of that library: it keeps the state the SDK's native methods read and write (records,
 * catalog, lists, secure sessions) so the Java side runs, and the Robolectric shadows in this
 * package give the native methods their bodies from it.
 *
 * Protection stays in force: the licence side refuses every activation (the device is never
 * activated and has no device id), protected content gets no licence, a licence is never revived,
 * an asset whose rights are expired is refused, and the session guard has no answer. Clear
 * (unprotected) content is downloaded for real from its URL. Native callbacks are posted to the
 * main looper, as the library calls back from its own thread.
 */
public final class PelnoVelNativeLayer {

	// Status codes as the SDK and the app read them.
	public static final int OK = 0;
	public static final int GENERAL_ERROR = -3;
	/** Licence server answer to any activation (WRONG_USERNAME_OR_SECURITY_PARAMETER). */
	public static final int LICENCE_REFUSED = -35651582;
	/** Status broadcast when the device is (or stays) deactivated. */
	public static final int DEVICE_DEACTIVATED = -35651576;
	/** Failure reason of a download whose content needs a licence the device cannot get. */
	public static final int NO_LICENCE = -35651579;
	/** Failure reason of a download whose rights have expired. */
	public static final int RIGHTS_EXPIRED = -32505345;
	public static final int ASSET_NOT_FOUND = 0xFE1001F9;
	public static final int COULDNT_CONNECT = 0xFDE00026;

	public static final String VERSION = "PelnoVel stand-in 1.0 (no licence server)";

	private static final int CHUNK = 16 * 1024;

	/** One download request, and once added, one asset of the catalog. */
	static final class Record {
		final long id;
		final int sourceType;
		int protectionType = 1;
		String url = "";
		String metadata = "";
		String assetId = "";
		int bitrate;
		boolean added;
		int state = 4;
		int failureReason;
		long length;
		long done;
		long expiresAt;
		InputStream in;
		OutputStream out;

		Record(long id, int sourceType) {
			this.id = id;
			this.sourceType = sourceType;
		}
	}

	/** One secure session toward a peer. */
	static final class Secure {
		String peerIp = "";
		int peerPort;
		Socket socket;
	}

	/** One native viewing session. */
	static final class Viewing {
		final int streamType;
		final int sourceType;
		int protectionType;
		String url = "";
		long recordId;

		Viewing(int streamType, int sourceType) {
			this.streamType = streamType;
			this.sourceType = sourceType;
		}
	}

	/** Viewing event: the session is ready and its local URL can be played. */
	public static final int VIEWING_READY = 1032585360;

	private static boolean initialized;
	private static String dataPath;
	private static long nextHandle = 1;
	private static boolean downloadEnabled;
	private static final Map<Long, Record> records = new LinkedHashMap<>();
	private static final Map<Long, List<Long>> lists = new HashMap<>();
	private static final Map<Long, Secure> secureSessions = new HashMap<>();
	private static final Map<Long, Viewing> viewingSessions = new HashMap<>();

	private PelnoVelNativeLayer() {
	}

	/** Back to a fresh device; called between tests. */
	public static synchronized void reset() {
		for (Record r : records.values()) {
			closeStreams(r);
		}
		for (Secure s : secureSessions.values()) {
			closeSocket(s);
		}
		records.clear();
		lists.clear();
		secureSessions.clear();
		viewingSessions.clear();
		initialized = false;
		dataPath = null;
		downloadEnabled = false;
		nextHandle = 1;
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	// ---- controller --------------------------------------------------------------------------

	static synchronized int initDrm(String path) {
		dataPath = path;
		initialized = true;
		post(() -> PelnoVelControllerImpl.getInstance().onInitializationResult(OK));
		return OK;
	}

	static synchronized void shutDown() {
		initialized = false;
	}

	static boolean isInitialized() {
		return initialized;
	}

	static String uniqueDeviceId() {
		return initialized ? UUID.nameUUIDFromBytes(dataPath.getBytes()).toString() : "";
	}

	/**
	 * The request goes out; the licence side refuses it, and the device stays deactivated.
	 */
	static int activate() {
		if (!initialized) {
			return GENERAL_ERROR;
		}
		post(() -> {
			PelnoVelControllerImpl.getInstance().onActivationResult(LICENCE_REFUSED, 0);
			PelnoVelBaseService service = PelnoVelBaseService.getInstance();
			if (service != null) {
				service.onStatus(DEVICE_DEACTIVATED, 0);
			}
		});
		return OK;
	}

	// ---- requests and assets -----------------------------------------------------------------

	static synchronized int createRequest(int sourceType, long[] out) {
		if (!initialized) {
			return GENERAL_ERROR;
		}
		long id = nextHandle++;
		records.put(id, new Record(id, sourceType));
		out[0] = id;
		return OK;
	}

	static synchronized Record record(long id) {
		return records.get(id);
	}

	static synchronized Record asset(long id) {
		Record r = records.get(id);
		return (r != null && r.added) ? r : null;
	}

	/**
	 * Takes the request into the catalog, queued. Protected content fails at once: the licence
	 * side gives no licence. Clear content starts when downloads are enabled.
	 */
	static synchronized int addDownload(long id) {
		Record r = records.get(id);
		if (r == null) {
			return GENERAL_ERROR;
		}
		r.added = true;
		r.state = 4;
		notifyState(r);
		if (r.protectionType != 0) {
			fail(r, NO_LICENCE);
		} else if (downloadEnabled) {
			start(r);
		}
		return OK;
	}

	static synchronized List<Long> assets(int sourceType) {
		List<Long> ids = new ArrayList<>();
		for (Record r : records.values()) {
			if (r.added && (sourceType < 0 || r.sourceType == sourceType)) {
				ids.add(r.id);
			}
		}
		return ids;
	}

	static synchronized long createList(List<Long> ids, int offset, int limit) {
		List<Long> page = new ArrayList<>();
		for (int i = Math.max(0, offset); i < ids.size() && page.size() < limit; i++) {
			page.add(ids.get(i));
		}
		long handle = nextHandle++;
		lists.put(handle, page);
		return handle;
	}

	static synchronized long next(long list) {
		List<Long> page = lists.get(list);
		return (page == null || page.isEmpty()) ? 0 : page.remove(0);
	}

	static synchronized int size(long list) {
		List<Long> page = lists.get(list);
		return page == null ? 0 : page.size();
	}

	static synchronized int delete(long id) {
		Record r = asset(id);
		if (r == null) {
			return ASSET_NOT_FOUND;
		}
		closeStreams(r);
		records.remove(id);
		new File(file(r)).delete();
		return OK;
	}

	static synchronized int deleteAll() {
		for (Long id : assets(-1)) {
			delete(id);
		}
		return OK;
	}

	/** Marks the rights of an asset as expired at the given time (ms since the epoch). */
	public static synchronized void setRightsExpiry(long recordId, long expiresAt) {
		Record r = records.get(recordId);
		if (r != null) {
			r.expiresAt = expiresAt;
		}
	}

	static boolean expired(Record r) {
		return r.expiresAt != 0 && r.expiresAt <= System.currentTimeMillis();
	}

	static int minutesLeft(Record r) {
		if (r.expiresAt == 0) {
			return Integer.MAX_VALUE;
		}
		return (int) Math.max(0, (r.expiresAt - System.currentTimeMillis()) / 60000);
	}

	// ---- the downloader ----------------------------------------------------------------------

	static synchronized void setDownloadEnabled(boolean enabled) {
		downloadEnabled = enabled;
		if (enabled) {
			for (Record r : records.values()) {
				if (r.added && r.state == 4 && r.protectionType == 0) {
					start(r);
				}
			}
		}
	}

	static synchronized boolean isDownloadEnabled() {
		return downloadEnabled;
	}

	static synchronized int pause(long id) {
		Record r = asset(id);
		if (r == null) {
			return ASSET_NOT_FOUND;
		}
		if (r.state == 0 || r.state == 4) {
			r.state = 3;
			notifyState(r);
		}
		return OK;
	}

	static synchronized int resume(long id) {
		Record r = asset(id);
		if (r == null) {
			return ASSET_NOT_FOUND;
		}
		if (expired(r)) {
			fail(r, RIGHTS_EXPIRED);
			return RIGHTS_EXPIRED;
		}
		if (r.state == 3) {
			if (r.protectionType != 0) {
				fail(r, NO_LICENCE);
				return NO_LICENCE;
			}
			start(r);
		}
		return OK;
	}

	private static void start(Record r) {
		r.state = 0;
		notifyState(r);
		post(() -> step(r.id));
	}

	/** Reads the next chunk of a running download and reports the progress. */
	private static void step(long id) {
		PelnoVelBaseService service = PelnoVelBaseService.getInstance();
		long length;
		long done;
		boolean completed = false;
		synchronized (PelnoVelNativeLayer.class) {
			Record r = asset(id);
			if (r == null || r.state != 0) {
				return;
			}
			if (expired(r)) {
				closeStreams(r);
				fail(r, RIGHTS_EXPIRED);
				return;
			}
			try {
				if (r.in == null) {
					URLConnection connection = new URL(r.url).openConnection();
					r.length = connection.getContentLengthLong();
					r.in = connection.getInputStream();
					File target = new File(file(r));
					target.getParentFile().mkdirs();
					r.out = new FileOutputStream(target, r.done > 0);
					r.in.skip(r.done);
				}
				byte[] buffer = new byte[CHUNK];
				int n = r.in.read(buffer);
				if (n < 0) {
					closeStreams(r);
					r.length = r.done;
					r.state = 1;
					completed = true;
				} else {
					r.out.write(buffer, 0, n);
					r.done += n;
				}
			} catch (IOException e) {
				closeStreams(r);
				fail(r, GENERAL_ERROR);
				return;
			}
			length = Math.max(r.length, r.done);
			done = r.done;
		}
		if (service != null) {
			service.onDownloadProgress(id, length, done);
		}
		if (completed) {
			synchronized (PelnoVelNativeLayer.class) {
				Record r = asset(id);
				if (r != null) {
					notifyState(r);
				}
			}
		} else {
			post(() -> step(id));
		}
	}

	private static void fail(Record r, int reason) {
		r.state = 2;
		r.failureReason = reason;
		notifyState(r);
	}

	private static void notifyState(Record r) {
		final long id = r.id;
		final int state = r.state;
		post(() -> {
			PelnoVelBaseService service = PelnoVelBaseService.getInstance();
			if (service != null) {
				service.onDownloadStateChange(id, state);
			}
		});
	}

	private static String file(Record r) {
		return dataPath + File.separator + "pelnovel" + File.separator + r.id;
	}

	private static void closeStreams(Record r) {
		try {
			if (r.in != null) r.in.close();
			if (r.out != null) r.out.close();
		} catch (IOException e) {
			// nothing more to release
		}
		r.in = null;
		r.out = null;
	}

	// ---- viewing sessions --------------------------------------------------------------------

	static synchronized long createViewingSession(int streamType, int sourceType) {
		if (!initialized) {
			return 0;
		}
		long handle = nextHandle++;
		viewingSessions.put(handle, new Viewing(streamType, sourceType));
		return handle;
	}

	static synchronized Viewing viewing(long handle) {
		return viewingSessions.get(handle);
	}

	/**
	 * Clear streams start and are played from their own URL; protected content needs a licence,
	 * which the licence side does not give, and a local asset whose rights are expired is refused.
	 */
	static synchronized int startViewing(long handle) {
		Viewing v = viewingSessions.get(handle);
		if (v == null) {
			return GENERAL_ERROR;
		}
		if (v.recordId != 0) {
			Record r = asset(v.recordId);
			if (r == null) {
				return ASSET_NOT_FOUND;
			}
			if (expired(r)) {
				return RIGHTS_EXPIRED;
			}
			if (r.protectionType != 0) {
				return NO_LICENCE;
			}
			v.url = new File(file(r)).toURI().toString();
		} else if (v.protectionType != 0) {
			return NO_LICENCE;
		}
		post(() -> {
			com.solvolia.pelnovel.impl.media.PelnoVelViewingSessionManager manager =
					com.solvolia.pelnovel.impl.media.PelnoVelViewingSessionManager.getInstance(false);
			if (manager != null) {
				manager.onViewingEvent(handle, VIEWING_READY, 0);
			}
		});
		return OK;
	}

	static synchronized void stopViewing(long handle) {
		viewingSessions.remove(handle);
	}

	// ---- secure sessions ---------------------------------------------------------------------

	static synchronized long createSecureSession() {
		long handle = nextHandle++;
		secureSessions.put(handle, new Secure());
		return handle;
	}

	static synchronized Secure secure(long handle) {
		return secureSessions.get(handle);
	}

	/**
	 * Connects to the peer; the session reports success (secure and in proximity) once the peer
	 * answers, or the connection error.
	 */
	static int openSecureSession(PelnoVelSecureSessionImpl session, long handle) {
		Secure s = secure(handle);
		if (s == null || !initialized) {
			return GENERAL_ERROR;
		}
		post(() -> {
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(s.peerIp, s.peerPort), 2000);
				synchronized (PelnoVelNativeLayer.class) {
					s.socket = socket;
				}
				session.onSecureSessionStatus(OK, OK);
			} catch (IOException e) {
				closeSocket(socket);
				session.onSecureSessionStatus(COULDNT_CONNECT, COULDNT_CONNECT);
			}
		});
		return OK;
	}

	static synchronized int closeSecureSession(long handle) {
		Secure s = secureSessions.remove(handle);
		if (s == null) {
			return GENERAL_ERROR;
		}
		closeSocket(s);
		return OK;
	}

	private static void closeSocket(Secure s) {
		closeSocket(s.socket);
		s.socket = null;
	}

	private static void closeSocket(Socket socket) {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
