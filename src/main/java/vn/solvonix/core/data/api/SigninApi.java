/*
 * Retrofit contract for one form-encoded sign-in POST. The domain argument fills the path segment,
 * the other five arguments are sent as form fields, and the parsed reply arrives as a Single of
 * LoginResponse.
 */
package vn.solvonix.core.data.api;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

import vn.solvonix.core.data.model.LoginResponse;

public interface SigninApi {
  @FormUrlEncoded
  @POST("api/{domain}/v1/signin")
  Single<LoginResponse> signIn(@Path("domain") String domain, @Field("username") String username,
      @Field("password") String password, @Field("client_id") String clientId, @Field("client_secret") String clientSecret,
      @Field("grant_type") String grantType);
}
