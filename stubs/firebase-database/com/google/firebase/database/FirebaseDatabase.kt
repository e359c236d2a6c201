// Stand-in for com.google.firebase:firebase-database (not served by Maven Central): one database
// held in memory by this process, with only the members the project calls.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    internal val root = mutableMapOf<String, Any?>()

    /** A reference to the node at path; throws on a path with . # $ [ or ]. */
    fun getReference(path: String): DatabaseReference = DatabaseReference(this, split(path))

    companion object {
        private val database by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = database

        internal fun split(path: String): List<String> {
            if (path.any { it in ".#$[]" }) {
                throw DatabaseException("Invalid Firebase Database path: $path")
            }
            return path.split('/').filter { it.isNotEmpty() }
        }
    }
}

class DatabaseException(message: String) : RuntimeException(message)

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.split(pathString))

    /** Replaces the value at this node (null removes it). */
    fun setValue(value: Any?) {
        synchronized(database) {
            if (path.isEmpty()) {
                database.root.clear()
                if (value is Map<*, *>) value.forEach { (k, v) -> database.root[k.toString()] = v }
                return
            }
            var node = database.root
            for (key in path.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = node.getOrPut(key) { mutableMapOf<String, Any?>() } as? MutableMap<String, Any?>
                    ?: mutableMapOf<String, Any?>().also { node[key] = it }
            }
            if (value == null) node.remove(path.last()) else node[path.last()] = value
        }
    }

    /** Writes each given child of this node and leaves the others. */
    fun updateChildren(update: Map<String, Any?>) {
        update.forEach { (key, value) -> child(key).setValue(value) }
    }

}
