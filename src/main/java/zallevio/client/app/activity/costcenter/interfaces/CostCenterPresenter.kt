/*
 * Empty marker contract that the cost center interactor keeps a reference to.
 */
package zallevio.client.app.activity.costcenter.interfaces

interface CostCenterPresenter
