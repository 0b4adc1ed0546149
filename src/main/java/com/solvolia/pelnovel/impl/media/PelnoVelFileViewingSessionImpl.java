package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.generic.PelnoVelAsset;
import com.solvolia.pelnovel.api.generic.PelnoVelIllegalStateException;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;
import com.solvolia.pelnovel.api.media.PelnoVelFileViewingSession;
import com.solvolia.pelnovel.api.media.PelnoVelViewingSession;
import com.solvolia.pelnovel.impl.generic.PelnoVelAssetImpl;

/**
 * Implementation of PelnoVelFileViewingSession exposing an PelnoVelFileViewingSession instance that can be used to control the playback of a single a locally downloaded file.
 */
public final class PelnoVelFileViewingSessionImpl extends PelnoVelViewingSessionImpl implements PelnoVelFileViewingSession {
	/**
	 * Local-file sessions are created with stream type 2 and the local source type.
	 */
	private static final String CLASS_NAME = PelnoVelFileViewingSessionImpl.class.getSimpleName();
	private PelnoVelAsset asset;

	/**
	 * C'tor for class
	 */
	public PelnoVelFileViewingSessionImpl() {
		super();

		createViewingSession(2,
				PelnoVelSourceType.PELNOVEL_SOURCE_TYPE_LOCAL.getValue());
	}

	public boolean equals(PelnoVelFileViewingSession other) {
		return super.equals(other);
	}

	private native int natSetRecordId(long viewingSession,long recordId);

	/**
	 * Only allowed in state 1. A null asset is ignored and keeps any earlier asset. The asset must
	 * be a PelnoVelAssetImpl, since its record id is what the native session receives.
	 */
	@Override
	public void setAsset(PelnoVelAsset asset) throws PelnoVelIllegalStateException {

		if (state != 1) {
			throwIllegalStateException("setAsset called in bad state");
		}
		
		if (asset==null){
			return;
		}
		
		long recordId;
		
			recordId=((PelnoVelAssetImpl) asset).getRecordId();
			natSetRecordId(viewingSessionHandle, recordId);
			this.asset=asset;
			

	}

	/**
	 * The clone wraps the same native handle, so both objects drive one native session, and the
	 * stored asset is applied again.
	 */
	@Override
	public PelnoVelViewingSession clone() {
		PelnoVelFileViewingSession session = new PelnoVelFileViewingSessionImpl(viewingSessionHandle);
		session.setAsset(asset);
		return session;
	}

	/* (non-Javadoc)
	 * @see com.solvolia.pelnovel.api.media.PelnoVelViewingSession#toString()
	 */
	@Override
	public String toString() {
		return"";
	}

	/**
	 * @param viewingSession handle of the native viewing session to wrap
	 */
	private PelnoVelFileViewingSessionImpl(long viewingSession) {
		super();
		this.viewingSessionHandle = viewingSession;
	}
}
