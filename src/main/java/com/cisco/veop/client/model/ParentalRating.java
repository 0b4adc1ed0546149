package com.cisco.veop.client.model;

import java.io.Serializable;

/** A part of a content item as the server describes it (ContentItem holds it; no member is read). */
public class ParentalRating implements Serializable {
}
