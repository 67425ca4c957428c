package com.giphy.dev.firebase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Supplies SubscribeService.topicSubscriber from the provider, queried once per injectMembers call.
 */
public final class SubscribeServiceInjector implements MembersInjector<SubscribeService> {

    private final Provider<TopicSubscriber> topicSubscriberProvider;

    public SubscribeServiceInjector(Provider<TopicSubscriber> topicSubscriberProvider) {
        assert topicSubscriberProvider != null;
        this.topicSubscriberProvider = topicSubscriberProvider;
    }

    public static MembersInjector<SubscribeService> create(Provider<TopicSubscriber> topicSubscriberProvider) {
        return new SubscribeServiceInjector(topicSubscriberProvider);
    }

    @Override
    public void injectMembers(SubscribeService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.topicSubscriber = topicSubscriberProvider.get();
    }
}
