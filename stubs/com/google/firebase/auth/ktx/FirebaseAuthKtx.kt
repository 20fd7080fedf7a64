// Stand-in for Firebase Auth's Kotlin extensions (com.google.firebase.auth.ktx), a sign-in service not rebuilt here.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

/** The FirebaseAuth of the default FirebaseApp. */
val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
