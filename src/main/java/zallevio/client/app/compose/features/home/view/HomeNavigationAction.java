/*
 * Zero-argument callback that opens a URL through HomeViewKt.openUrl. The URL is either the
 * captured route unchanged or the route extended with the signed-in client's identity. The second
 * path reads the current session from the user repository each time invoke runs, so the URL
 * reflects whoever is signed in at call time, not at construction.
 */
package zallevio.client.app.compose.features.home.view;

import zallevio.client.logic.locator.ServiceLocator;
import zallevio.client.logic.model.repository.ClientSession;
import zallevio.client.logic.model.room.entity.client.RoomClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeNavigationAction implements Function0 {
    public final int kind;
    public final String route;

    public HomeNavigationAction(String route, int kind) {
        this.kind = kind;
        this.route = route;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        String route = this.route;
        // kind 0 uses the route verbatim; every other value, including negatives, takes the
        // default branch.
        switch (kind) {
            case 0:
                HomeViewKt.openUrl(route);
                return Unit.INSTANCE;
            default:
                String idClient;
                RoomClient clientObject;
                ClientSession session = ServiceLocator.INSTANCE.getUserRepository().currentSession();
                if (session != null && (clientObject = session.getClient()) != null) {
                    idClient = clientObject.getId();
                } else {
                    idClient = null;
                }
                // A missing session, a missing client or a null id all become an empty segment.
                // For example, route "r" with a null id and first name "Ann" yields "r//Ann", and
                // id "42" with a null name yields "r/42/".
                String safeIdClient = (idClient != null) ? idClient : "";
                RoomClient userClient;
                ClientSession user = ServiceLocator.INSTANCE.getUserRepository().currentSession();
                final String name;
                if (user != null && (userClient = user.getClient()) != null) {
                    name = userClient.getFirstName();
                } else {
                    name = null;
                }
                // Route is extended with the client id and first name
                final String url = route + "/" + safeIdClient + "/" + ((name != null) ? name : "");
                HomeViewKt.openUrl(url);
                return Unit.INSTANCE;
        }
    }
}
