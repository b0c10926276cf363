package com.google.firebase.auth;

/** Stand-in for Firebase phone sign-in, which is not served: the app only declares fields of these types. */
public class PhoneAuthProvider {

    public static class ForceResendingToken {
    }

    public static class OnVerificationStateChangedCallbacks {
    }
}
