package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication: a signed-in user, here always anonymous.
 */
public class FirebaseUser {
}
