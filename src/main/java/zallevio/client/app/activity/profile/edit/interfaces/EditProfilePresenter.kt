package zallevio.client.app.activity.profile.edit.interfaces

/**
 * zallevio/client/app/activity/profile/edit
 **/
interface EditProfilePresenter {}
