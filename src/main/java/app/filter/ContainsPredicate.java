/*
 * Boxes the result of Collection.contains on the stored collection for each argument. Both index
 * branches give the same answer; the non-zero branch also reads a static field of a Compose vector
 * builder first.
 */
package app.filter;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

/* Tests whether the wrapped collection contains the given element. */
public final class ContainsPredicate implements Function1 {
    public final int index;
    public final Collection collection;

    public ContainsPredicate(int i, Collection collection) {
        this.index = i;
        this.collection = collection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean contains;
        switch (this.index) {
            case 0:
                // A null argument goes straight to contains, so the collection's own null handling
                // decides the result.
                return Boolean.valueOf(this.collection.contains(obj));
            default:
                int i = PersistentVectorBuilder.i;
                contains = this.collection.contains(obj);
                return Boolean.valueOf(contains);
        }
    }
}
