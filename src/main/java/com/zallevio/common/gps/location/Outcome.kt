package com.zallevio.common.gps.location

/** Result of the high-accuracy location readiness check. */
enum class Outcome { Ready, LowAccuracy, Unavailable, Exception }
