/*
 * Abstract base declaring the raw Consumer interface, adding no members.
 */
package mqtt;

import java.util.function.Consumer;

public abstract class AbstractConsumer
implements Consumer {
}
