package com.zallevio.core.utils

/** The mobile services the device offers: Google's (GMS) or Huawei's (HMS). */
enum class ProviderFlavor {
    GMS,
    HMS
}
