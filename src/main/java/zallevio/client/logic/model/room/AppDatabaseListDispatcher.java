/*
 * Works the same way as AppDatabaseDispatcher, but for six further create methods. Invoke hands
 * the stored AppDatabase_Impl to the static method picked by dispatchIndex and returns its result
 * as an untyped Object.
 */
package zallevio.client.logic.model.room;

import kotlin.jvm.functions.Function0;

// Runs one of the remaining lazy DAO initializers, chosen by dispatchIndex.
public final class AppDatabaseListDispatcher implements Function0 {
    public final int dispatchIndex;
    public final AppDatabase_Impl database;

    public AppDatabaseListDispatcher(AppDatabase_Impl database, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // Indices 0 to 4 pick the thirty-first to thirty-fifth methods. Any other value, for
        // example 5 or -3, reaches createThirtySixthDao.
        switch (this.dispatchIndex) {
            case 0: return AppDatabase_Impl.createThirtyFirstDao(this.database);
            case 1: return AppDatabase_Impl.createThirtySecondDao(this.database);
            case 2: return AppDatabase_Impl.createThirtyThirdDao(this.database);
            case 3: return AppDatabase_Impl.createThirtyFourthDao(this.database);
            case 4: return AppDatabase_Impl.createThirtyFifthDao(this.database);
            default: return AppDatabase_Impl.createThirtySixthDao(this.database);
        }
    }
}
