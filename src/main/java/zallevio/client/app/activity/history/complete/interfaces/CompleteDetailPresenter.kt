package zallevio.client.app.activity.history.complete.interfaces

/** Presenter contract for the complete detail screen */
interface CompleteDetailPresenter
