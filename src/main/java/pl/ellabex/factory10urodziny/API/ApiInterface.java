/*
 * Declares the game server's HTTP endpoints as a Retrofit service interface, where each method
 * returns a Call for the caller to execute. Registration posts the email and three consent flags
 * as form fields and maps the reply to a TokenCallBack. The check and win endpoints take a token
 * as a URL path segment.
 */
package pl.ellabex.factory10urodziny.API;

import pl.ellabex.factory10urodziny.Model.ServerStatus;
import pl.ellabex.factory10urodziny.Model.TokenCallBack;
import pl.ellabex.factory10urodziny.Model.UserTimeCallback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("/api/register")
    Call<TokenCallBack> registerUser(
            @Field("email") String email,
            @Field("rules_accept") String rulesAccept,
            @Field("personal_data_accept") String personalDataAccept,
            @Field("commercials_accept") String commercialsAccept);


    @GET("/api/game/state")
    Call<ServerStatus> checkServerStatus();

    @GET("/api/check/{token}")
    Call<UserTimeCallback> checkUserToken(@Path("token") String token);

    /**
     * The response body is typed as Object, so no specific model is mapped for it.
     */
    @FormUrlEncoded
    @POST("/api/win/{token}")
    Call<Object> setWinUserData(@Path("token") String token,
                                @Field("name") String name,
                                @Field("phone") String phone);


}
