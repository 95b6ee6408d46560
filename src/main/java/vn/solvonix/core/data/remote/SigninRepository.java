/*
 * Calls the sign-in endpoint and turns its reply into a ModelHolder. The Retrofit proxy is created
 * once, in the constructor. Each reply is validated before mapping, so errors thrown there arrive
 * as onError of the Single. An invalid reply never reaches the mapper.
 */
package vn.solvonix.core.data.remote;

import io.reactivex.Single;

import retrofit2.Retrofit;

import vn.solvonix.core.common.model.ModelHolder;
import vn.solvonix.core.data.api.SigninApi;
import vn.solvonix.core.data.error.ApiException;
import vn.solvonix.core.data.error.UnauthorizedException;
import vn.solvonix.core.data.mapper.LoginMapper;
import vn.solvonix.core.data.model.LoginResponse;

public class SigninRepository {
  private LoginMapper loginMapper;

  private SigninApi signinApi;

  SigninRepository(Retrofit retrofit, LoginMapper loginMapper) {
    this.loginMapper = loginMapper;
    this.signinApi = retrofit.create(SigninApi.class);
  }

  /**
   * validate runs before map and may throw ApiException or UnauthorizedException; a thrown
   * exception stops the map step.
   */
  private ModelHolder toModelHolder(LoginResponse response)
      throws ApiException, UnauthorizedException {
    response.validate();
    return loginMapper.map(response);
  }

  public Single<ModelHolder> signIn(String domain, String username, String password,
      String clientId, String clientSecret, String grantType) {
    return signinApi.signIn(domain, username, password, clientId, clientSecret, grantType)
        .map(response -> {
          return toModelHolder(response);
        });
  }
}
