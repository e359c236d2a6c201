package com.zallevio.social.interfaces

import com.zallevio.social.enums.SocialNetwork

/**
 * Core interface that defines the contract for all social network authentication providers.
 * Any new social network implementation must implement this interface.
 */
interface SocialCore {
    /**
     * Initiates the sign-in process with the specified social network.
     *
     * @param socialNetwork The social network to authenticate with
     */
    fun signIn(socialNetwork: SocialNetwork)
}
