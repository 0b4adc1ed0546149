package com.solvolia.pelnovel.api.security;

/**
 * Told of the events of a secure HTTP connection.
 */
public interface PelnoVelSecureHttpConnectionListener {
}
