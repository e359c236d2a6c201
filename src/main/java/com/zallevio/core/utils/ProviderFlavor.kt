package com.zallevio.core.utils

/**
 * The mobile services the device offers: Google's (GMS) or, without them, Huawei's (HMS).
 */
enum class ProviderFlavor { GMS, HMS }
