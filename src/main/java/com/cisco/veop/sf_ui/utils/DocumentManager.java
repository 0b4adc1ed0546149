package com.cisco.veop.sf_ui.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.json.decode.registry.ContentRepository;
import com.cisco.veop.sf_sdk.utils.TaskRunner;

/** The documents the user consents to (terms, privacy), as the server lists them. */
public class DocumentManager {
    /** One consent document: its id, title and whether the user accepted it. */
    public static class Document {
        private final int id;
        public final String title;
        public final boolean accepted;

        public Document(int id, String title, boolean accepted) {
            this.id = id;
            this.title = title;
            this.accepted = accepted;
        }

        public int getId() {
            return id;
        }
    }

    /** A document to show: the id of a consent document. */
    public static class DocumentRequest {
        public final int id;

        public DocumentRequest(int id) {
            this.id = id;
        }
    }

    /** Hears the document's text, or why it could not be had. */
    public interface DocumentCallback {
        void onSuccess(String response);

        void onFailure(Exception exception);
    }

    /**
     * Created when the class loads, so every caller shares this one manager.
     */
    private static final DocumentManager instance = new DocumentManager();

    public static DocumentManager getInstance() {
        return instance;
    }

    /** The consent documents, fetched on the calling (background) thread. */
    public List<Document> getDocuments() throws IOException {
        List<Document> documents = new ArrayList<>();
        // The whole list is fetched from the repository on every call, on the calling thread.
        JSONArray list = ContentRepository.getInstance().getDocuments();
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject document = list.getJSONObject(i);
                documents.add(new Document(document.getInt("id"), document.getString("title"), document.getBoolean("accepted")));
            }
        } catch (JSONException e) {
            // A malformed entry fails the whole list instead of being skipped; callers see it as
            // an IOException.
            throw new IOException(e);
        }
        return documents;
    }

    /** Loads the text of the requested document in the background; the callback hears off the main thread. */
    public void loadDocument(final DocumentRequest request, final DocumentCallback callback) {
        TaskRunner.runInBackground(new TaskRunner.Task() {
            @Override
            public void execute() {
                try {
                    // The whole list is fetched again and searched by id; the text comes from each
                    // entry's "text" field.
                    JSONArray list = ContentRepository.getInstance().getDocuments();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject document = list.getJSONObject(i);
                        if (document.getInt("id") == request.id) {
                            callback.onSuccess(document.getString("text"));
                            // Returning here keeps onFailure from also being called for a match.
                            return;
                        }
                    }
                    callback.onFailure(new IOException("no document " + request.id));
                } catch (Exception e) {
                    // This also catches an exception thrown by onSuccess, in which case onFailure
                    // is called after onSuccess.
                    callback.onFailure(e);
                }
            }
        });
    }
}
