package com.zallevio.common.gps.location

/** A fix counts when it is at most maxCacheAgeMs old and within requiredAccuracyMeters. */
data class ReadinessConfig(val maxCacheAgeMs: Long, val requiredAccuracyMeters: Float)
