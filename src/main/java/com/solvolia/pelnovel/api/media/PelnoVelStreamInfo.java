package com.solvolia.pelnovel.api.media;

/**
 * One bitrate of a piece of content.
 */
public interface PelnoVelStreamInfo {
}
