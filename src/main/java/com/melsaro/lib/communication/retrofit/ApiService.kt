package com.melsaro.lib.communication.retrofit

/**
 * Marks the Retrofit service interfaces of the game server's HTTP API.
 */
interface ApiService
