/*
 * Empty contract for the screen held by the cost center presenter.
 */
package zallevio.client.app.activity.costcenter.interfaces

interface CostCenterView
