package com.giphy.dev.firebase;

public class SubscribeService {
    TopicSubscriber topicSubscriber;
}
