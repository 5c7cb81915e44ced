package com.facebook;

/** Stand-in for the Facebook SDK's profile (see CallbackManager); a login sets the current one. */
public class Profile {
    private static Profile current;
    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        current = profile;
    }
}
