package com.zallevio.social.interfaces

import com.zallevio.social.data.SocialData
import com.zallevio.social.enums.SocialNetwork

/**
 * Represents the result of a social authentication attempt.
 * The callback will receive an instance of this sealed class, which will be
 * an Error instance if the login failed.
 */
sealed class SocialResult {
    /**
     * Represents a successful authentication.
     *
     * @property socialNetwork The social network that was authenticated with
     * @property data The user data retrieved from the social network
     */
    data class Success(
        val socialNetwork: SocialNetwork?,
        val data: SocialData
    ) : SocialResult()

    /**
     * Represents a failed authentication attempt.
     *
     * @property socialNetwork The social network that failed authentication
     * @property message Error message describing the failure reason
     */
    data class Error(
        val socialNetwork: SocialNetwork,
        val message: String?
    ) : SocialResult()
}
