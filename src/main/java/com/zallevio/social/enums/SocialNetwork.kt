package com.zallevio.social.enums

/**
 * Enum defining the supported social network authentication providers.
 *
 * @property id String identifier for the social network
 */
enum class SocialNetwork(private val id: String) {
    /**
     * Google Sign-In provider
     * Implemented using Google Sign-In (Play Services)
     */
    GOOGLE("GOOGLE"),

    /**
     * Facebook Login provider
     * Implemented using Facebook SDK
     */
    FACEBOOK("FACEBOOK")
}
