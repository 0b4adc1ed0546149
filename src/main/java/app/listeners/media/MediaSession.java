package app.listeners.media;

/** A playback session of a player, as the analytics listeners are told of it. */
public interface MediaSession {
}
