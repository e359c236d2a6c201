/*
 * Its protected constructor passes two nulls and false to the parent.
 */
package pe.com.renlerel.dao;

import pe.com.selnelia.dao.DAOGestor;

public class DaoGeneral extends DAOGestor {

    protected DaoGeneral() {
        super(null, null , false);
    }
}
