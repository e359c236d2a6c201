// Stand-in for ksoap2-android (org.ksoap2, served by no registry): the HTTP connection of a call.
package org.ksoap2.transport;

public interface ServiceConnection {
    void disconnect();
}
