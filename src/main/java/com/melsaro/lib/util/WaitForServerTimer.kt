package com.melsaro.lib.util

import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Calls onTimeout once, seconds after start, unless stop comes first. A new start replaces a
 * running countdown.
 */
class WaitForServerTimer(private val seconds: Int, private val onTimeout: () -> Unit) {

    private var timer: Timer? = null

    @Synchronized
    fun start() {
        stop()
        timer = Timer(true).apply { schedule(seconds * 1000L) { onTimeout() } }
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
    }
}
