/* STAND-IN: Robolectric shadow giving the native methods of the SDK class named below a body from PelnoVelNativeLayer (see there). */
package com.solvolia.pelnovel.standin;

import com.solvolia.pelnovel.impl.media.PelnoVelFileViewingSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PelnoVelFileViewingSessionImpl.class)
public class ShadowPelnoVelFileViewingSessionImpl extends ShadowPelnoVelViewingSessionImpl {

	@Implementation
	protected int natSetRecordId(long handle, long recordId) {
		PelnoVelNativeLayer.Viewing v = PelnoVelNativeLayer.viewing(handle);
		if (v == null) return PelnoVelNativeLayer.GENERAL_ERROR;
		v.recordId = recordId;
		return PelnoVelNativeLayer.OK;
	}
}
