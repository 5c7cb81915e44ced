package com.facebook.login;

/** Stand-in for the Facebook SDK's login result (see com.facebook.CallbackManager). */
public class LoginResult {
}
