package com.melsaro.lib.communication.retrofit.client

import com.melsaro.lib.core.repository.data.PokerSnapshot
import retrofit2.Retrofit

/**
 * An HTTP API request: execute makes the call on a Retrofit built for the configured base URL and
 * writes the answer into the snapshot.
 */
abstract class RetrofitMessageRequest(val type: RetrofitRequestType) {
    abstract suspend fun execute(retrofit: Retrofit, snapshot: PokerSnapshot.Mutable)
}
