/*
 * Exception type for SDK errors; it passes only a message to its base class.
 */
package com.cisco.veop.sf_sdk.utils;

import com.cisco.veop.sf_sdk.utils.ExceptionTypes;

@SuppressWarnings("serial")
public class SdkException extends ExceptionTypes.BaseException
{
    public SdkException(final String message)
    {
        super(message);
    }
}
