/*
 * Declares an empty interface with no methods, implemented by SDRowViewHolder.
 */
package pe.com.renlerel.experiment;

public interface RowClickListener {

}
