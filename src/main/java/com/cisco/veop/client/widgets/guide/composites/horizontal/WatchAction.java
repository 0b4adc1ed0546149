package com.cisco.veop.client.widgets.guide.composites.horizontal;

import com.cisco.veop.sf_sdk.appserver.ux_api.StreamingSessionParser;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmStreamingSessionObject;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

import app.json.decode.registry.ContentRepository;
import e.a.a.b.events.PlayerManager;

/**
 * Watch on an event: asks the server for the event's streaming session in the background and
 * hands it to the player on the main thread; the result (or the error) of the request or of the
 * playback goes to the WatchHandler's result task.
 */
final class WatchAction {
    private WatchAction() {
    }

    /**
     * Exceptions from the request never reach the caller: they go to the failure task on the main
     * thread, and in that case nothing is played.
     */
    static void watch(final DmChannel channel, final DmEvent event, final WatchHandler handler) {
        // The parser makes its handler on the thread that first asks for it: here, the main thread.
        StreamingSessionParser.getInstance();
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                final DmStreamingSessionObject session;
                try {
                    session = ContentRepository.getInstance().getStreamingSession(event);
                } catch (Exception e) {
                    TaskRunner.post(new WatchFailureTask(handler, channel, event, e));
                    return;
                }
                // Posting hands the session to the player on the main thread; it is only read
                // there, after the background step has finished with it.
                TaskRunner.post(new TaskRunner.Task() {
                    @Override
                    public void execute() {
                        // The player's callback runs the result task directly, on whatever thread
                        // it reports on; a null error counts as success.
                        PlayerManager.getInstance().play(session, event, error -> (error == null ? new WatchSuccessTask(handler, channel, event)
                                : new WatchFailureTask(handler, channel, event, error)).execute());
                    }
                });
            }
        });
    }
}
