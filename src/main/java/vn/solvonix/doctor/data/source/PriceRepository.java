package vn.solvonix.doctor.data.source;

import retrofit2.Retrofit;
import vn.solvonix.core.data.error.ApiException;
import vn.solvonix.core.data.error.UnauthorizedException;
import vn.solvonix.core.data.model.ApiResponse;
import vn.solvonix.doctor.api2.PriceApi;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;

/**
 * Sends the chat and call prices and turns an error response into a failed Completable.
 */
public class PriceRepository {

  private PriceApi service;

  /**
   * Package-private so only code in this package, such as PriceRepositoryFactory, can construct
   * it; the API proxy is created once per repository.
   */
  PriceRepository(Retrofit retrofit) {
    this.service = retrofit.create(PriceApi.class);
  }

  /**
   * Returns the stream built on the service response; the request only runs when that stream is
   * subscribed.
   */
  public Completable updatePrices(
      double chatPrice, double callPrice) {
    // An exception thrown by mapResponse reaches subscribers as the Completable's error, not as a
    // crash.
    return service.updatePrices(chatPrice, callPrice).flatMapCompletable(
        response -> mapResponse(response));
  }

  // Throws when the response reports an error, otherwise completes.
  private static CompletableSource mapResponse(
      ApiResponse response) throws ApiException, UnauthorizedException {
    // validate() throws ApiException or UnauthorizedException on an error response, so the
    // returned completion is reached only for a response that passes.
    response.validate();
    return Completable.complete();
  }
}
