package zallevio.client.app.activity.main

/**
 * What LocalNotifier hands to the screens under ActMain; no screen reads one yet.
 */
interface Notifier

/**
 * The notifier that ActMain provides and that LocalNotifier falls back to.
 */
object AppNotifier : Notifier
