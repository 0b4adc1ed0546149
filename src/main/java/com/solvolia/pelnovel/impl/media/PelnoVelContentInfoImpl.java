/*
 * Collects the bitrate, audio-track and subtitle-track lists of a native viewing session.
 * populateSelf queries audio languages, then subtitle languages, then bitrates, each by the native
 * session handle. setSize must size an array before setAudioNameAndLanguage fills it, and each
 * track type keeps its own running index. The getters return the arrays as stored, so they return
 * null when nothing was sized or the bitrate list was empty.
 */
package com.solvolia.pelnovel.impl.media;

import com.solvolia.pelnovel.api.media.PelnoVelAudioInfo;
import com.solvolia.pelnovel.api.media.PelnoVelContentInfo;
import com.solvolia.pelnovel.api.media.PelnoVelStreamInfo;
import com.solvolia.pelnovel.api.media.PelnoVelSubtitleInfo;

public class PelnoVelContentInfoImpl implements PelnoVelContentInfo {
	private static final String CLASS_NAME = "PelnoVelContentInfoImpl";
	private PelnoVelStreamInfo[] streamInfoArray;
	private PelnoVelAudioInfo[] audioInfoArray;
	private PelnoVelSubtitleInfo[] subtitleInfoArray;
	/**
	 * Next free slot in audioInfoArray. It is advanced after each stored audio track and is never
	 * reset.
	 */
	private int audioInfoIndex = 0;
	private int subtitleInfoIndex = 0;
	
	private int TRACK_TYPE_VIDEO=0;
	private int TRACK_TYPE_AUDIO=1;
	private int TRACK_TYPE_SUBTITLES=2;
	private int TRACK_TYPE_CC=3;
	
	
	
	
	/**
	 * Builds one stream info per bitrate and keeps the input order. For example, {800000, 1600000}
	 * gives two entries, built from 800000 and 1600000.
	 */
	private void setBitrates(int[] is) {
		int array_length = is.length;
		
		// nothing to store for an empty list; the array stays unset
		if (array_length == 0)
			return;
		streamInfoArray = new PelnoVelStreamInfo[array_length]; 
		for (int i = 0; i<array_length; i++){
			PelnoVelStreamInfo pelnovelStreamInfo = new PelnoVelStreamInfoImpl(is[i]);
			streamInfoArray[i] = pelnovelStreamInfo;
		}
	}
	

	@Override
	public PelnoVelAudioInfo[] getAudioInfo() {
		return audioInfoArray;
	}

	@Override
	public PelnoVelStreamInfo[] getStreamInfo(){
		return streamInfoArray;
	}

	@Override
	public PelnoVelSubtitleInfo[] getSubtitleInfo() {
		return subtitleInfoArray;
	}

	/**
	 * The three native calls run in this order on every call, with the handle passed as a long.
	 */
	void populateSelf(long viewingSession) {
		natGetContentLanguages(viewingSession, TRACK_TYPE_AUDIO);
		natGetContentLanguages(viewingSession, TRACK_TYPE_SUBTITLES);
		setBitrates(natGetContentBitrates(viewingSession));
	}


	public native int[] natGetContentBitrates(long viewingSession);
	public native void natGetContentLanguages(long viewingSession, int track_type);
	
	/**
	 * Null or empty names are dropped. The matching setSize call must come first, with a size at
	 * least the number of tracks stored, because the array is written at the running index and
	 * never grows.
	 */
	public void setAudioNameAndLanguage(int track_type, String trackName, String trackLanguage) {		//track_type: audio/subtitles
		// only audio and subtitle tracks are stored, other track types are ignored
		
		if (trackName != null && trackName.length() != 0) {
			if (track_type == TRACK_TYPE_AUDIO){
				
				PelnoVelAudioInfo pelnovelAudioInfo = new PelnoVelAudioInfoImpl(trackName, trackLanguage);
				this.audioInfoArray[this.audioInfoIndex] = pelnovelAudioInfo;
				this.audioInfoIndex++;
			}
						
			if (track_type == TRACK_TYPE_SUBTITLES){
				
				PelnoVelSubtitleInfo pelnovelSubtitleInfo = new PelnoVelSubtitleInfoImpl(trackName, trackLanguage);
				this.subtitleInfoArray[this.subtitleInfoIndex] = pelnovelSubtitleInfo;
				this.subtitleInfoIndex++;
			}
		}	
	}
	
	/**
	 * A size of zero returns early and leaves the array null, so the getter returns null rather
	 * than an empty array. A later call replaces the array but keeps the running index.
	 */
	public void setSize(int track_type, int size) {
		if (size == 0)
			return;
				
		if (track_type == TRACK_TYPE_AUDIO)
			this.audioInfoArray = new PelnoVelAudioInfo[size];		
		
		if (track_type == TRACK_TYPE_SUBTITLES)
			this.subtitleInfoArray = new PelnoVelSubtitleInfo[size];
	}
	


}
