/*
 * Holds one provider name and its numeric score, taken from a shared static pool. recycleInstance
 * sets the name back to empty and the score to zero before handing the object back, so a reused
 * instance starts blank.
 */
package com.cisco.veop.sf_sdk.dm;

import com.cisco.veop.sf_sdk.utils.ObjectPool;

import java.io.Serializable;

/**
 * Data Model Type: a rating of an item by a rating provider (e.g. a critics' score).
 */
public final class DmRatingProvider implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final ObjectPool<DmRatingProvider> mPool = new ObjectPool<DmRatingProvider>(10, 100,
            new ObjectPool.Factory<DmRatingProvider>() {
                @Override
                public DmRatingProvider newInstance() {
                    return new DmRatingProvider();
                }
            });

    public String provider = "";
    public double score = 0;

    public static DmRatingProvider obtainInstance() {
        return mPool.acquire();
    }

    /**
     * Do not keep using the rating after this call, because the pool may give it to another
     * caller.
     */
    public static void recycleInstance(DmRatingProvider rating) {
        rating.provider = "";
        rating.score = 0;
        mPool.release(rating);
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setScore(double score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "DmRatingProvider: provider: " + provider + ", score: " + score;
    }
}
