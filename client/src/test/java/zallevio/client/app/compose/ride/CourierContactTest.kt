package zallevio.client.app.compose.ride

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zallevio.client.app.compose.compositionroot.AppRouter
import zallevio.client.app.compose.compositionroot.ComposeLocator
import zallevio.client.app.compose.features.search.viewmodel.SearchMode
import zallevio.client.app.compose.screens.closeRoute
import zallevio.client.app.compose.screens.showRoute
import zallevio.client.app.compose.screens.tap
import zallevio.client.app.compose.screens.type

/** J15: the courier's contact is entered in its sheet, chosen, and the parcel's destination is searched with the contact's phone. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CourierContactTest {
    @After
    fun stop() = closeRoute()

    @Test
    fun theContactEnteredIsTheOneTheParcelGoesWith() {
        val router = AppRouter()
        router.push(AppRouter.Route.Courier)
        val screen = showRoute(router, ComposeLocator())
        screen.tap("Enviar un paquete")
        // The first sheet asks for a contact, the second lists them, the last one takes a new one.
        screen.tap("Agregar contacto")
        screen.tap("Agregar contacto")
        screen.type("Nombre", " Rosa Díaz ")
        screen.type("Celular", "987 654 321")
        screen.tap("Guardar")
        screen.tap("Rosa Díaz")
        screen.tap("Enviar un paquete")

        val search = router.current() as AppRouter.Route.Search
        assertEquals(SearchMode.Normal(false, null), search.mode)
        assertEquals("987654321", search.payload?.courier?.cellphone)
        assertTrue(router.routeStack.first() == AppRouter.Route.Courier)
    }
}
