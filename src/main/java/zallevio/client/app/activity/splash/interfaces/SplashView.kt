package zallevio.client.app.activity.splash.interfaces

/**
 * The splash screen implements this contract. showItems takes List<*>, so it accepts any element
 * type.
 */
interface SplashView {
    // Visualización
    fun showItems(items: List<*>)

    // Estado de carga
    fun showLoading()
    fun hideLoading()

    // Errores y mensajes
    fun showError(message: String)
    fun showMessage(message: String)

    // Permisos concedidos: sigue con el registro del dispositivo
    fun viewPermissionGranted()

    // Navegación
    fun navigateToMain()
    fun navigateToLogin()
}
