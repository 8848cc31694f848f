package pl.ellabex.factory10urodziny.API;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the whole app. The server address is read once, from the system
 * property named by BASE_URL_PROPERTY, so a run can point the app at another host.
 */
public class ApiManager {

    public static final String BASE_URL_PROPERTY = "factory10urodziny.api.url";
    private static ApiInterface instance;

    public static ApiInterface getInstance(Context context) {
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://server.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return instance;
    }
}
