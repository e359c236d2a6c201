// Stand-in for the Kotlin extension of com.google.firebase:firebase-database that newer releases
// put in the main package (not served by Maven Central).
package com.google.firebase.database

import com.google.firebase.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
