/*
 * RetrofitClient.getRetrofit().create(api.class) builds the implementation of these methods. Each
 * returned Call sends nothing until it is enqueued or executed. The paths have no leading slash,
 * so they resolve below the base URL's own path, which ends in "/".
 */
package com.calteto.deepgalidesawar.api;

import com.calteto.deepgalidesawar.model.Basic_SendData;
import com.calteto.deepgalidesawar.model.DashboardResponse;
import com.calteto.deepgalidesawar.model.Forget_Response;
import com.calteto.deepgalidesawar.model.Forget_SendData;
import com.calteto.deepgalidesawar.model.LoginResponse;
import com.calteto.deepgalidesawar.model.Login_SendData;
import com.calteto.deepgalidesawar.model.MembershipSendData;
import com.calteto.deepgalidesawar.model.PaymentResponse;
import com.calteto.deepgalidesawar.model.PaymentSendData;
import com.calteto.deepgalidesawar.model.RegistrationResponse;
import com.calteto.deepgalidesawar.model.TransferSendData;
import com.calteto.deepgalidesawar.model.UpdateResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The backend's calls. Each one posts its send-data object as a JSON body.
 */
public interface api {
    @POST("login")
    Call<LoginResponse> LOGIN_RESPONSE_CALL(@Body Login_SendData data);

    /**
     * Takes the same send-data type as transfers but answers with the plain status-and-message
     * response.
     */
    @POST("whatsapp")
    Call<RegistrationResponse> WHATSAPP(@Body TransferSendData data);

    @POST("forget")
    Call<Forget_Response> FORGET_RESPONSE_CALL(@Body Forget_SendData data);

    @POST("dashboard")
    Call<DashboardResponse> Dashboard(@Body Basic_SendData data);

    @POST("update")
    Call<UpdateResponse> UPDATE(@Body UpdateSendData data);

    /**
     * History and statement both answer with PaymentResponse but take different send-data types.
     */
    @POST("history")
    Call<PaymentResponse> HISTORY_RESPONSE_CALL(@Body PaymentSendData data);

    /**
     * The statement call reuses MembershipSendData, the same body type that deposits and bids send
     * to "subscribe".
     */
    @POST("statement")
    Call<PaymentResponse> PAYMENT_RESPONSE_CALL(@Body MembershipSendData data);

    @POST("subscribe")
    Call<RegistrationResponse> SubscribeMembership(@Body MembershipSendData data);
}
