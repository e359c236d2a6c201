package zallevio.client.app.activity.history.complete.interfaces

/** View contract for the complete detail screen */
interface CompleteDetailView
