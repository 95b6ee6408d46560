package vn.solvonix.doctor.api2;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import vn.solvonix.core.data.model.ApiResponse;

/**
 * Interface định nghĩa các API liên quan đến chi phí khám bệnh.
 * Hỗ trợ cập nhật bảng giá cho bác sĩ.
 */
public interface PriceApi {

    /** Cập nhật giá khám của bác sĩ */
    @FormUrlEncoded
    @POST("api/doctor/v1/price/update")
    Observable<ApiResponse> updatePrices(@Field("price_chat") double chatPrice,@Field("price_call") double callPrice);
}
