/*
 * Abstract base declaring the raw BiConsumer interface, adding no members.
 */
package mqtt;

import java.util.function.BiConsumer;

public abstract class AbstractBiConsumer
implements BiConsumer {
}
