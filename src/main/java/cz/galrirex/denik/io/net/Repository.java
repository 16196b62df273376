/*
 * Builds a Retrofit client for three GET endpoints (menu, sections and location) and hands back
 * Call objects that have not been run, so each caller chooses whether to execute or enqueue them.
 * The private constructor leaves createRepository as the only way to get an instance.
 */
package cz.galrirex.denik.io.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.galrirex.denik.io.model.DateDeserializer;
import cz.galrirex.denik.io.model.DenikId;
import cz.galrirex.denik.io.model.Menu;
import cz.galrirex.denik.io.model.Sections;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls of the publisher's API
 */
public class Repository {

    /**
     * System property that points the app at another API server; its default is the publisher's.
     */
    public static final String BASE_URL_PROPERTY = "denik.api.url";
    /**
     * Used only when the system property named by BASE_URL_PROPERTY is unset.
     */
    private static final String DEFAULT_BASE_URL = "https://api.publisher.example/";

    private final Api api;

    private Repository(Api api) {
        this.api = api;
    }

    public static Repository createRepository() {
        // Registering the adapter makes every Date field in a response go through DateDeserializer
        // rather than Gson's default parsing.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
        // The property is read on each call, so it must be set before createRepository to reach
        // this repository. Retrofit rejects a base URL that does not end in a slash, and relative
        // paths such as menu resolve against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return new Repository(retrofit.create(Api.class));
    }

    public Call<Menu> getMenuCall() {
        return api.getMenu();
    }

    public Call<Sections> getSectionsCall() {
        return api.getSections();
    }

    /**
     * The coordinates go out as query parameters, e.g. 49.7 and 13.4 become
     * location?latitude=49.7&longitude=13.4.
     */
    public Call<DenikId> getLocationCall(double latitude, double longitude) {
        return api.getLocation(latitude, longitude);
    }

    interface Api {
        @GET("menu")
        Call<Menu> getMenu();

        @GET("sections")
        Call<Sections> getSections();

        @GET("location")
        Call<DenikId> getLocation(@Query("latitude") double latitude, @Query("longitude") double longitude);
    }
}
