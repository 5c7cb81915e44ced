package com.facebook;

/** Stand-in for the Facebook SDK's Graph method (see GraphRequest). */
public enum HttpMethod {
    GET, POST
}
