// Stand-in for the Kotlin extension of com.google.firebase:firebase-database (not served by Maven
// Central).
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
