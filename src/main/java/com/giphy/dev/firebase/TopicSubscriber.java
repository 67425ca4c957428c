package com.giphy.dev.firebase;

import com.giphy.dev.AppPreferences;

public class TopicSubscriber {
    private final AppPreferences preferences;

    public TopicSubscriber(AppPreferences preferences) {
        this.preferences = preferences;
    }
}
