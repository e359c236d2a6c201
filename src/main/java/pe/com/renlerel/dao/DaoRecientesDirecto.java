/*
 * Extends DAOGestor; its protected constructor passes null, null and false upward.
 */
package pe.com.renlerel.dao;

import pe.com.selnelia.dao.DAOGestor;

public class DaoRecientesDirecto extends DAOGestor {
    protected DaoRecientesDirecto() {
        super(null, null, false);
    }
}
