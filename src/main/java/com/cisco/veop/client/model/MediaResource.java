package com.cisco.veop.client.model;

import java.io.Serializable;

/** A part of a content item as the server describes it (issue 11: ContentItem holds it; no member is read). */
public class MediaResource implements Serializable {
}
