/*
 * Abstract base for request objects whose construction creates a native request record. The
 * constructor passes the source type's integer value to native code, which returns a status and
 * writes the new record id into an out array. A non-zero status aborts construction with an
 * exception, so every instance that exists holds the id native code wrote. Later calls such as
 * setProtectionType identify the request by that id.
 */
package com.solvolia.pelnovel.impl.generic;

import com.solvolia.pelnovel.api.download.PelnoVelDownloadException;
import com.solvolia.pelnovel.api.generic.PelnoVelProtectionType;
import com.solvolia.pelnovel.api.generic.PelnoVelRequest;
import com.solvolia.pelnovel.api.generic.PelnoVelSourceType;

public abstract class PelnoVelRequestImpl implements PelnoVelRequest {
    protected long   recordId;

    private native int natCreateRequest(int sourceType, long[] recordId);

    protected native int natSetProtectionType(long recordId , int protectionType);

    public long getRecodId() {
        return recordId;
    }

    protected PelnoVelRequestImpl(PelnoVelSourceType sourceType)
            throws PelnoVelDownloadException {
        // One-element array used as an out parameter, since native code cannot write to a Java
        // long passed by value.
        long[] recordId = new long[1];
        int result = this.natCreateRequest(sourceType.getValue(), recordId);

        if (result != 0) {
            throw new PelnoVelDownloadException(result,
                    "Failed to create the request");
        }
        // Reached only when the status is 0, so the id is stored only for a request that native
        // code created.
        this.recordId = recordId[0];
    }

    @Override
	public void setProtectionType(PelnoVelProtectionType protectionType) {
		// The native status is not checked, so this method never throws, whatever native code
		// returns.
		this.natSetProtectionType(this.recordId, protectionType.getValue());
	}

    private static final String CLASS_NAME = "PelnoVelRequestImpl";

}
