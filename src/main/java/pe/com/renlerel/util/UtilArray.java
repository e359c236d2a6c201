/*
 * Returns one page of a list as a subList view, with pages numbered from 1.
 */
package pe.com.renlerel.util;

import java.util.Collections;
import java.util.List;

public class UtilArray {

    /**
     * Page p starts at index (p-1)*pageSize. With 25 items and pageSize 10, page 3 gives items 20
     * to 24 and page 4 gives an empty list.
     */
    public static List paginate(List list, int numPage, int pageSize){
        if (pageSize <= 0 || numPage <= 0) {
            throw new IllegalArgumentException("invalid page size: " + pageSize);
        }
        int start = (numPage-1) * pageSize;
        if (list == null || list.size() < start) {
            return Collections.EMPTY_LIST;
        }
        return list.subList(start, Math.min((pageSize + start), list.size()));
    }

}
