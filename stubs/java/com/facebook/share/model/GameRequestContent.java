package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK's game request (see com.facebook.CallbackManager). */
public class GameRequestContent {
    private String message;
    private List<String> recipients = new ArrayList<>();
    private String data;

    public String getMessage() {
        return message;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public String getData() {
        return data;
    }

    public static class Builder {
        private final GameRequestContent content = new GameRequestContent();

        public Builder setMessage(String message) {
            content.message = message;
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            content.recipients = recipients;
            return this;
        }

        public Builder setData(String data) {
            content.data = data;
            return this;
        }

        /**
         * Returns one shared object, so later setters alter it; the SDK's build gives a fresh one.
         */
        public GameRequestContent build() {
            return content;
        }
    }
}
