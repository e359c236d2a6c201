package com.zallevio.social.data

import com.zallevio.social.enums.SocialNetwork

/**
 * Data class representing user information retrieved from social authentication providers.
 *
 * @property lastName The user's last name (if available)
 * @property email The user's email address
 * @property idToken The provider-specific user identifier
 * @property firstName The user's first name
 * @property socialNetwork The social network that provided this user data
 * @property photoUrl URL to the user's profile photo
 */
data class SocialData(
    val lastName: String,
    val email: String,
    val idToken: String,
    val firstName: String,
    val socialNetwork: SocialNetwork?,
    val photoUrl: String
)
