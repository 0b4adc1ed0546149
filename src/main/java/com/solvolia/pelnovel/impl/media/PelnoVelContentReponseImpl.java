package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelContentResponse;
import com.solvolia.pelnovel.api.media.PelnoVelOnContentResponseListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implementation of PelnoVelContentResponse that collects the HTTP response headers reported by the native layer.
 */
class PelnoVelContentReponseImpl implements  PelnoVelContentResponse {

	private static final String CLASS_NAME = "PelnoVelContentReponseImpl";
	private HashMap<String, ArrayList<String>> allHttpHeaders = null;
	
	PelnoVelOnContentResponseListener listener; //notified once all headers of a response are collected

	public PelnoVelContentReponseImpl(PelnoVelOnContentResponseListener listener)
	{
		this.listener=listener;
	}


	/* (non-Javadoc)
	 * @see com.solvolia.pelnovel.api.media.PelnoVelContentResponse#getHttpResponseHeaders()
	 */
	@Override
	public HashMap<String, ArrayList<String>> getHttpResponseHeaders() {
		return allHttpHeaders;
	}
	
	
	/**
	 * When clipID equals lastHeaderIndex the collected headers are handed to the listener and then
	 * cleared, so the map is reused for the next response. Nothing is collected when there is no
	 * listener.
	 */
	public void onResponse(int clipID, int lastHeaderIndex, String headerName, String headerValue){
		if(this.listener == null)
			return;
		if((headerName != null) && !headerName.isEmpty() && (headerValue != null)){
			// create the hashmap if it does not exist yet
			if(allHttpHeaders == null){
				allHttpHeaders = new HashMap<String, ArrayList<String>>();
			}
			boolean hasHeader = allHttpHeaders.containsKey(headerName);
			// A repeated header name adds its value to the existing list rather than replacing it.
			if(hasHeader)
				allHttpHeaders.get(headerName).add(headerValue);
			else{
				ArrayList<String> l= new ArrayList<String>();
				l.add(headerValue);
				allHttpHeaders.put(headerName, l);
			}
		}
		// if this is the last header then invoke listener.onContentResponse
		if((clipID == lastHeaderIndex)){
			if( (listener != null) && (allHttpHeaders != null) )
				listener.onContentResponse(this);
			// dispose the header so next calls will not affect this object
			if(allHttpHeaders != null)
				allHttpHeaders.clear();
		}
	}
}
