package com.facebook.share;

/** Stand-in for the Facebook SDK's sharer (see com.facebook.CallbackManager). */
public interface Sharer {
    class Result {
    }
}
