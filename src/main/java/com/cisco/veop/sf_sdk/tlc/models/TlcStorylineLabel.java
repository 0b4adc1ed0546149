package com.cisco.veop.sf_sdk.tlc.models;

/**
 * A storyline label that an action menu shows: its id and title.
 */
public class TlcStorylineLabel
{
    private final String id;
    private final String title;

    /**
     * Either value may be null. TlcScreen passes null for a missing id or title.
     */
    public TlcStorylineLabel(String id, String title)
    {
        this.id = id;
        this.title = title;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }
}
