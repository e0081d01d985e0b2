package com.melsaro.mobilepoker.communication.server.retrofit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * A call to the server's HTTP API: the Retrofit service it goes through and the call it makes
 * there, with JSON bodies read and written by Jackson.
 */
public abstract class RetrofitMessageRequest<S, R> {

    private final Class<S> serviceClass;
    private final RetrofitRequestType requestType;

    protected RetrofitMessageRequest(Class<S> serviceClass, RetrofitRequestType requestType) {
        this.serviceClass = serviceClass;
        this.requestType = requestType;
    }

    public RetrofitRequestType getRequestType() {
        return requestType;
    }

    public abstract Call<R> makeCall(S service);

    /**
     * The call against the server at baseUrl, which ends with '/'.
     */
    public Call<R> makeCall(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        return makeCall(retrofit.create(serviceClass));
    }
}
