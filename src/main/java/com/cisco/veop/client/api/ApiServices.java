package com.cisco.veop.client.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The app server's hub requests, as Retrofit makes them (null query values are left out). */
public interface ApiServices {
    @GET("classifications")
    Call<ResponseBody> rootClassification();

    /**
     * The id is a path segment, which Retrofit URL-encodes.
     */
    @GET("classifications/{id}")
    Call<ResponseBody> classification(@Path("id") String id);

    /**
     * A null value leaves its parameter out; limit is an Integer so that it can be null.
     */
    @GET("content")
    Call<ResponseBody> content(@Query("classification") String classification, @Query("limit") Integer limit, @Query("q") String term,
                               @Query("genre") String genre, @Query("sort") String sort);
}
