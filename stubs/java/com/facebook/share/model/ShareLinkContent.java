package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's shared link (see com.facebook.CallbackManager). */
public class ShareLinkContent {
    private Uri contentUrl;

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        /**
         * Returns the same instance on every call, so later setters change content already built,
         * unlike the SDK, which builds a new object.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
