package com.solvolia.pelnovel.api.generic;

import com.solvolia.pelnovel.api.base.PelnoVelController;
import com.solvolia.pelnovel.api.download.PelnoVelDownloadException;
import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloadRequest;
import com.solvolia.pelnovel.api.download.PelnoVelHomeNetworkDownloader;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloadRequest;
import com.solvolia.pelnovel.api.download.PelnoVelOTTDownloader;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfoRequest;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfoSession;
import com.solvolia.pelnovel.api.media.PelnoVelFileViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelHomeNetworkStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelOTTStreamViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelStreamViewingSession;
import com.solvolia.pelnovel.api.security.PelnoVelOutputProtection;
import com.solvolia.pelnovel.api.security.PelnoVelSecureHttpConnection;
import com.solvolia.pelnovel.api.security.PelnoVelSecureSession;
import com.solvolia.pelnovel.impl.generic.PelnoVelFactoryImpl;

/**
 * <p>This is the factory class for the rest of the classes.<br/>
 * The factory singleton is created on the first call to getInstance().</p>
 */
public abstract class PelnoVelFactory {
	

	/**
	 * Singleton instance of the PelnoVelFactory.
	 */
	private static PelnoVelFactory instance;

	
	/**
	 * <p>Default constructor for the PelnoVelFactory class.
	 */
	protected PelnoVelFactory()
	{
	}

	
	/**
	 * <p>Returns the singleton instance of this factory.<br/>
	 * The PelnoVelFactory class is a singleton, thus, only one object is created.<br/>
	 * This object is returned by a static method.
	 * @return the PelnoVelFactory singleton
	 */
	public static PelnoVelFactory getInstance() 
	{
		// The concrete PelnoVelFactoryImpl is created on the first call. Every later call returns
		// that same object until the class is unloaded.
		if (instance == null) {
			// Callers only see the abstract type, so the implementation can be swapped here
			// without touching callers.
			instance = new PelnoVelFactoryImpl();
		}

		// This is never null at this point, because the branch above assigns it when empty.
		return instance;
	}

	
	/**
	 * <p>Creates and returns a PelnoVelContentInfoSession.<br/>
	 * The PelnoVelContentInfoSession session depends on the information request which creates it and the application should open the session by calling PelnoVelContentInfoRequest.getPelnoVelContentInfoSession()
	 * @return a PelnoVelContentInfoSession created by a PelnoVelContentInfoRequest.
	 */
	public abstract PelnoVelContentInfoSession createPelnoVelContentInfoSession();

	
	/**
	 * <p>Creates and returns a PelnoVelContentInfoRequest.<br/>
	 * The PelnoVelContentInfoRequest session depends on the basic information request which creates it and the user add parameters like what parameters requires for this media by calling PelnoVelContentInfoRequest.addParametersForContentInformation()
	 * @return a PelnoVelContentInfoRequest that created by PelnoVelFactory.
	 */
	public abstract PelnoVelContentInfoRequest createPelnoVelContentInfoRequest();

	
	/**
	 * <p>Creates and returns a PelnoVelViewingSession.<br/>
	 * The PelnoVelViewingSession depends on the media information which creates it and the application should insert the session to the player.
	 * @return a PelnoVelViewingSession created by a PelnoVelContentInfoSession.
	 */
	public abstract PelnoVelFileViewingSession createPelnoVelFileViewingSession();

	/**
	 * <p>Creates and returns a PelnoVelViewingSession.<br/>
	 * The PelnoVelViewingSession depends on the media information which creates it and the application
	 * should insert the session to the player.</p>
	 * <p>Setting the PelnoVelStreamViewingSessionType to PelnoVelStreamViewingSessionType.Home community mode use the
	 * current Home Community account and content is protected by PelnoVelOTTStreamViewingSession.</p>
	 * <p>Setting the PelnoVelStreamViewingSessionType to PelnoVelStreamViewingSessionType.SingleTitle single title mode,
	 * content is protected by PelnoVelHomeNetworkStreamViewingSession, but there will not be a Home Community operations</p>
	 *
	 * @param sessionType - a PelnoVelStreamViewingSessionType - <br/> Home Community mode or Single Title mode
	 * @return a PelnoVelStreamViewingSession created by a PelnoVelContentInfoSession.
	 */
	public abstract PelnoVelOTTStreamViewingSession createPelnoVelOTTStreamViewingSession(PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType sessionType);

	/**
	 * <p>Creates and returns a PelnoVelViewingSession.<br/>
	 * The PelnoVelViewingSession depends on the media information which creates it and the application
	 * should insert the session to the player.</p>
	 * <p>Setting the PelnoVelStreamViewingSessionType to PelnoVelStreamViewingSessionType.Home community mode use the
	 * current Home Community account and content is protected by PelnoVelOTTStreamViewingSession.</p>
	 * <p>Setting the PelnoVelStreamViewingSessionType to PelnoVelStreamViewingSessionType.SingleTitle single title mode,
	 * content is protected by PelnoVelHomeNetworkStreamViewingSession, but there will not be a Home Community operations</p>
	 *
	 * @param sessionType - a PelnoVelStreamViewingSessionType - <br/> Home Community mode or Single Title mode
	 * @return a PelnoVelStreamViewingSession created by a PelnoVelContentInfoSession.
	 */
	public abstract PelnoVelHomeNetworkStreamViewingSession createPelnoVelHomeNetworkViewingSession(PelnoVelStreamViewingSession.PelnoVelStreamViewingSessionType sessionType);

		
	/**
	 * <p>Creates and returns a new PelnoVelHomeNetworkDownloadRequest object.
	 * <p>The download request is the first step in the process of downloading files,<br/>
	 * the user should use this request object for the next steps.
	 * <p>The process flow is: PelnoVelDownloadRequest -> PelnoVelDownloadSession -> PelnoVelViewingSession.</p>
	 * 
	 * @return  a {@link PelnoVelHomeNetworkDownloadRequest} object
	 * @throws PelnoVelDownloadException Please check {@link PelnoVelDownloadException}!!!
	 */
	public abstract PelnoVelHomeNetworkDownloadRequest createPelnoVelHomeNetworkDownloadRequest() 
			throws PelnoVelDownloadException;

	/**
	 * <p>Creates and returns a new PelnoVelOTTDownloadRequest object.
	 * <p>The download request is the first step in the process of downloading files,<br/>
	 * the user should use this request object for the next steps.
	 * <p>The process flow is: PelnoVelDownloadRequest -> PelnoVelDownloadSession -> PelnoVelViewingSession.</p>
	 *
	 * @return  a {@link PelnoVelOTTDownloadRequest} object
	 * @throws PelnoVelDownloadException Please check {@link PelnoVelDownloadException}!!!
	 */
	public abstract PelnoVelOTTDownloadRequest createPelnoVelOTTDownloadRequest()
			throws PelnoVelDownloadException;
	
	/**
	 * <p>Creates and returns a PelnoVelLocalCatalog object.
	 * Use the PelnoVelLocalCatalog object to inspect the catalog of the protected and unprotected content that has been downloaded or dropped to the cashing location.
	 * @return a {@link PelnoVelLocalCatalog} object
	 */
	public abstract PelnoVelLocalCatalog getPelnoVelLocalCatalog();


	/**
	 * <p>Creates and returns a PelnoVelSecureHttpConnection object.
	 * Use the PelnoVelSecureHttpConnection object to establish a secure connection.
	 * @return a {@link PelnoVelSecureHttpConnection} object
	 */
	public abstract PelnoVelSecureHttpConnection createPelnoVelSecureHttpConnection();
	
	/**
	 * <p>Returns the PelnoVelHomeNetworkDownloader object that use in the downloading process
	 * <p> Using the PelnoVelHomeNetworkDownloader object it is possible to access the downloading engine
	 * @return A PelnoVelHomeNetworkDownloader {@link PelnoVelHomeNetworkDownloader}
	 */
	public abstract PelnoVelHomeNetworkDownloader getPelnoVelHomeNetworkDownloader();
		
	/**
	 * <p>Returns the PelnoVelController object.</p>
	 * 
	 * @return A PelnoVelController {@link PelnoVelController}
	 */
	public abstract PelnoVelController getPelnoVelController();
	
	/**
	 * <p>Returns the PelnoVelOutputProtection object.</p>
	 * 
     * @return A PelnoVelOutputProtection {@link PelnoVelOutputProtection}
	 */
	public abstract PelnoVelOutputProtection getPelnoVelOutputProtection();

	/**
	 * <p>Creates and returns a PelnoVelSecureSession.
	 * @return PelnoVelSecureSession created by PelnoVelFactory.
	 */
	public abstract PelnoVelSecureSession createPelnoVelSecureSession();

	/**
	 * Returns the OTT downloader
	 *
	 */
	public abstract PelnoVelOTTDownloader getPelnoVelOTTDownloader();
}
