/*
 * Two flow values, ME and OTHER_USER, with no data attached.
 */
package zallevio.client.app.activity.costcenter.view.flow

enum class CostCenterFLow {
    ME,
    OTHER_USER
}
