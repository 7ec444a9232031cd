package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in's account (not served here): a signed-in account, no data.
 */
public class GoogleSignInAccount {
}
