/*
 * An empty interface with no members, so implementing it adds no behavior.
 */
package zallevio.client.app.activity.base

interface MasterPresenter {}
