/*
 * Concrete factory that builds the implementation objects behind each API interface. Creators of
 * viewing sessions check the new object's native handle and return null when it is 0. The
 * controller, downloaders, local catalog and output protection are shared instances obtained from
 * each class's getInstance. The static block loads the native library once when this class is
 * initialized.
 */
package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.base.PelnoVelController;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadException;
import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloadRequest;
import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloader;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloadRequest;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloader;
import com.solvolia.pelnovel.api.generic.PelnoVelFactory;
import com.solvolia.pelnovel.api.generic.PelnoVelLocalCatalog;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfoRequest;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfoSession;
import com.solvolia.pelnovel.api.media.PelnoVelFileViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelHomeNetworkStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelOTTStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession;
import com.solvolia.pelnovel.api.security.PelnoVelOutputProtection;
import com.solvolia.pelnovel.api.security.PelnoVelSecureHttpConnection;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;
import com.solvolia.pelnovel.impl.base.PelnoVelControllerImpl;
import com.solvolia.pelnovel.impl.download.PelnoVelHomeNetworkDownloadRequestImpl;
import com.solvolia.pelnovel.impl.download.PelnoVelHomeNetworkDownloaderImpl;
import com.solvolia.pelnovel.impl.download.PelnoVelOTTDownloadRequestImpl;
import com.solvolia.pelnovel.impl.download.PelnoVelOTTDownloaderImpl;
import com.solvolia.pelnovel.impl.media.PelnoVelContentInfoRequestImpl;
import com.solvolia.pelnovel.impl.media.PelnoVelContentInfoSessionImpl;
import com.solvolia.pelnovel.impl.media.PelnoVelFileViewingSessionImpl;
import com.solvolia.pelnovel.impl.media.PelnoVelHomeNetworkStreamViewingSessionImpl;
import com.solvolia.pelnovel.impl.media.PelnoVelOTTStreamViewingSessionImpl;
import com.solvolia.pelnovel.impl.security.PelnoVelOutputProtectionImpl;
import com.solvolia.pelnovel.impl.security.PelnoVelSecureHttpConnectionImpl;
import com.solvolia.pelnovel.impl.security.PelnoVelSecureSessionImpl;

/**
 * Provides facilities to instantiate the main classes that make up the DRM
 * module.
 * 
 */
public final class PelnoVelFactoryImpl extends PelnoVelFactory {

	static {
		try
		{
			// A load failure is swallowed here without any log, so it shows up only when a native
			// method is first called.
			System.loadLibrary("vgc");
		}
		catch ( UnsatisfiedLinkError e )
		{
			// A failed library load is ignored here

		}

	}

	@Override
	public PelnoVelContentInfoRequest createPelnoVelContentInfoRequest() {
		return new PelnoVelContentInfoRequestImpl();
	}
	
	@Override
	public PelnoVelContentInfoSession createPelnoVelContentInfoSession() {
		return new PelnoVelContentInfoSessionImpl();
	}
	
	@Override
	public PelnoVelFileViewingSession createPelnoVelFileViewingSession() {
		PelnoVelFileViewingSessionImpl retSession = new PelnoVelFileViewingSessionImpl();
		// A zero handle means native code created no session, so the caller gets null instead of
		// an unusable object and must check for it.
		if (retSession.getHandle() == 0)
			return null;
		else
			return retSession;
	}
	
	@Override
	public PelnoVelHomeNetworkDownloadRequest createPelnoVelHomeNetworkDownloadRequest() throws PelnoVelDownloadException {
		// Any PelnoVelDownloadException from the constructor reaches the caller unchanged.
		return new PelnoVelHomeNetworkDownloadRequestImpl();
	}
	
	@Override
	public PelnoVelHomeNetworkStreamViewingSession createPelnoVelHomeNetworkViewingSession(
			PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType type) {
		PelnoVelHomeNetworkStreamViewingSessionImpl session = new PelnoVelHomeNetworkStreamViewingSessionImpl(type);
		// Same null-on-zero-handle rule as for the file viewing session, applied to the requested
		// stream type.
		if (session.getHandle() == 0) {
			return null;
		}
		else
			return session;
	}
	
	@Override
	public PelnoVelOTTDownloadRequest createPelnoVelOTTDownloadRequest() throws PelnoVelDownloadException {
		// Any PelnoVelDownloadException from the constructor reaches the caller unchanged.
		return new PelnoVelOTTDownloadRequestImpl();
	}
	
	@Override
	public PelnoVelOTTStreamViewingSession createPelnoVelOTTStreamViewingSession(
			PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType type) {
		PelnoVelOTTStreamViewingSessionImpl session = new PelnoVelOTTStreamViewingSessionImpl(type);
		// Returns null when the native session handle is 0, like the home network creator.
		if (session.getHandle() == 0) {
			return null;
		} else
			return session;
	}
	
	@Override
	public PelnoVelSecureHttpConnection createPelnoVelSecureHttpConnection() {
		// Returned directly, with no handle check, unlike the viewing sessions.
		return new PelnoVelSecureHttpConnectionImpl();
	}
	
	@Override
	public PelnoVelSecureSession createPelnoVelSecureSession() {
		return new PelnoVelSecureSessionImpl();
	}
	
	@Override
	public PelnoVelController getPelnoVelController() {
		// Returns the shared controller rather than a new object on each call.
		return PelnoVelControllerImpl.getInstance();
	}
	
	@Override
	public PelnoVelHomeNetworkDownloader getPelnoVelHomeNetworkDownloader() {
		return PelnoVelHomeNetworkDownloaderImpl.getInstance();
	}
	
	@Override
	public PelnoVelLocalCatalog getPelnoVelLocalCatalog() {
		// The first call creates the catalog from a native handle and caches it. It returns null
		// while native code yields a zero handle, so callers must check for null.
		return PelnoVelLocalCatalogImpl.getInstance();
	}
	
	@Override
	public PelnoVelOTTDownloader getPelnoVelOTTDownloader() {
		return PelnoVelOTTDownloaderImpl.getInstance();
	}
	
	@Override
	public PelnoVelOutputProtection getPelnoVelOutputProtection() {
		// Returns the shared output protection instance rather than creating one.
		return PelnoVelOutputProtectionImpl.getInstance();
	}

}
