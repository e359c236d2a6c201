/*
 * Stores a DaoServiceRoute_Impl, a RoomServiceRoute and an operation code. On invoke it runs the
 * chosen static write helper with the given SQLiteConnection and returns its result.
 */
package zallevio.client.logic.model.room.dao.service;

import androidx.sqlite.SQLiteConnection;

import zallevio.client.logic.model.room.entity.service.RoomServiceRoute;

import kotlin.jvm.functions.Function1;

public final class RouteWriteFunction implements Function1 {
    public final DaoServiceRoute_Impl dao;
    public final RoomServiceRoute entity;
    // Selects which write operation invoke() runs.
    public final int operation;

    public RouteWriteFunction(DaoServiceRoute_Impl daoServiceRoute_Impl, RoomServiceRoute roomServiceRoute, int i) {
        this.operation = i;
        this.dao = daoServiceRoute_Impl;
        this.entity = roomServiceRoute;
    }

    @Override
    public final Object invoke(Object obj) {
        // Code 0 calls insertRoute, 1 calls deleteRoute, and all other codes call updateRoute.
        switch (this.operation) {
            case 0:
                return DaoServiceRoute_Impl.insertRoute(this.dao, this.entity, (SQLiteConnection) obj);
            case 1:
                return DaoServiceRoute_Impl.deleteRoute(this.dao, this.entity, (SQLiteConnection) obj);
            default:
                return DaoServiceRoute_Impl.updateRoute(this.dao, this.entity, (SQLiteConnection) obj);
        }
    }
}
