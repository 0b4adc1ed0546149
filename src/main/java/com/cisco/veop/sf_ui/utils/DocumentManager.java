package com.cisco.veop.sf_ui.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.json.decode.registry.ContentRepository;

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

    private static final DocumentManager instance = new DocumentManager();

    public static DocumentManager getInstance() {
        return instance;
    }

    /** The consent documents, fetched on the calling (background) thread. */
    public List<Document> getDocuments() throws IOException {
        List<Document> documents = new ArrayList<>();
        JSONArray list = ContentRepository.getInstance().getDocuments();
        try {
            for (int i = 0; i < list.length(); i++) {
                JSONObject document = list.getJSONObject(i);
                documents.add(new Document(document.getInt("id"), document.getString("title"), document.getBoolean("accepted")));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return documents;
    }
}
