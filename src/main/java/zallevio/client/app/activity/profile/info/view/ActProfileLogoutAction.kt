package zallevio.client.app.activity.profile.info.view

/**
 *
 * Funciones de extención del activity.
 *
 */

internal suspend fun ActProfile.logoutDialogAction() {
    // This sends the server logout. subHttpResponse finishes the local logout on the
    // PROCESS_LOGOUT_CLIENT success.
    presenterLazy.lazyState.value.subHttpLogoutClient()
}
