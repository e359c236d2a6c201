/*
 * Groups empty nested marker classes, one for each push notification kind.
 */
package zallevio.client.logic

class PushType
{
    class Generic
    class Message
    class Geofence
    class Pin
    class Update
    class Payment
    class Status
}
