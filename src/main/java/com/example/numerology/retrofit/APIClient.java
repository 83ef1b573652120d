package com.example.numerology.retrofit;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public abstract class APIClient {

    public static Retrofit retrofit;

    public static Retrofit initRetrofit(Context context) {
        // Each call replaces the shared static instance, so callers holding an earlier one keep
        // using it. The server is a setting (system property "numerology.server"), by default the
        // local server on this machine.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("numerology.server", "http://127.0.0.1:8765/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    public interface ApiInterface {
        /**
         * Field parameters require form encoding; the three values are sent in the POST body.
         */
        @FormUrlEncoded
        @POST("email.php")
        Call<JsonElement> doFeedback(@Field("email") String email,
                                    @Field("app_id") String appId,
                                    @Field("flag") String flag);

        @GET("64311bb42f516e5cdc35c09d01c55550ddb.json")
        Call<JsonObject> getMoreApps();
    }
}
