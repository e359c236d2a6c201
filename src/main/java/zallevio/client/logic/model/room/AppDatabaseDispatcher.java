/*
 * Wraps an AppDatabase_Impl and an integer index into a Kotlin Function0, so one class can serve
 * as thirty different no-argument factories. Each call to invoke passes the stored database to the
 * static create method picked by the index and returns that method's result unchanged. Nothing is
 * cached in this class, so calling invoke twice runs the chosen create method twice.
 */
package zallevio.client.logic.model.room;

import kotlin.jvm.functions.Function0;

// Runs one of the database's lazy DAO initializers, chosen by dispatchIndex.
public final class AppDatabaseDispatcher implements Function0 {
    /**
     * Fixed at construction. Values 0 to 28 map one-to-one onto the first twenty-nine create
     * methods. Every other value, including negatives and anything from 29 up, reaches the default
     * branch.
     */
    public final int dispatchIndex;
    /**
     * Passed as the only argument to whichever create method runs. The constructor does not check
     * it for null.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseDispatcher(AppDatabase_Impl database, int dispatchIndex) {
        this.dispatchIndex = dispatchIndex;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        // Example: an index of 5 returns createSixthDao(database), while an index of 29, 40 or -1
        // returns createThirtiethDao(database).
        switch (this.dispatchIndex) {
            case 0: return AppDatabase_Impl.createFirstDao(this.database);
            case 1: return AppDatabase_Impl.createSecondDao(this.database);
            case 2: return AppDatabase_Impl.createThirdDao(this.database);
            case 3: return AppDatabase_Impl.createFourthDao(this.database);
            case 4: return AppDatabase_Impl.createFifthDao(this.database);
            case 5: return AppDatabase_Impl.createSixthDao(this.database);
            case 6: return AppDatabase_Impl.createSeventhDao(this.database);
            case 7: return AppDatabase_Impl.createEighthDao(this.database);
            case 8: return AppDatabase_Impl.createNinthDao(this.database);
            case 9: return AppDatabase_Impl.createTenthDao(this.database);
            case 10: return AppDatabase_Impl.createEleventhDao(this.database);
            case 11: return AppDatabase_Impl.createTwelfthDao(this.database);
            case 12: return AppDatabase_Impl.createThirteenthDao(this.database);
            case 13: return AppDatabase_Impl.createFourteenthDao(this.database);
            case 14: return AppDatabase_Impl.createFifteenthDao(this.database);
            case 15: return AppDatabase_Impl.createSixteenthDao(this.database);
            case 16: return AppDatabase_Impl.createSeventeenthDao(this.database);
            case 17: return AppDatabase_Impl.createEighteenthDao(this.database);
            case 18: return AppDatabase_Impl.createNineteenthDao(this.database);
            case 19: return AppDatabase_Impl.createTwentiethDao(this.database);
            case 20: return AppDatabase_Impl.createTwentyFirstDao(this.database);
            case 21: return AppDatabase_Impl.createTwentySecondDao(this.database);
            case 22: return AppDatabase_Impl.createTwentyThirdDao(this.database);
            case 23: return AppDatabase_Impl.createTwentyFourthDao(this.database);
            case 24: return AppDatabase_Impl.createTwentyFifthDao(this.database);
            case 25: return AppDatabase_Impl.createTwentySixthDao(this.database);
            case 26: return AppDatabase_Impl.createTwentySeventhDao(this.database);
            case 27: return AppDatabase_Impl.createTwentyEighthDao(this.database);
            case 28: return AppDatabase_Impl.createTwentyNinthDao(this.database);
            default: return AppDatabase_Impl.createThirtiethDao(this.database);
        }
    }
}
