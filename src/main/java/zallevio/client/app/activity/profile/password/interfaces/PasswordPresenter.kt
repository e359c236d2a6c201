package zallevio.client.app.activity.profile.password.interfaces

//Presenter
interface PasswordPresenter {
}
