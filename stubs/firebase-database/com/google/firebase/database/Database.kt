// Stand-in for the Kotlin extension of com.google.firebase:firebase-database (not served by Maven
// Central) under the name that firebase-database 21 gives it, on com.google.firebase.Firebase.
package com.google.firebase.database

import com.google.firebase.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
