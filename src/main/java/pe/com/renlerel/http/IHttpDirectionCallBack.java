package pe.com.renlerel.http;

import pe.com.renlerel.bean.direction.DirectionResult;

/**
 * Receives a route asked for with HttpDirectionPoints(Server): the result, or null when no route
 * came, and the request's code.
 */
public interface IHttpDirectionCallBack {
    void onCompleteRequestDirectionPoints(DirectionResult response, int idRequest);
}
