package com.google.firebase.auth;

/** Stand-in for Firebase Auth, which is not served: the app only declares a field of this type. */
public class FirebaseAuth {
}
