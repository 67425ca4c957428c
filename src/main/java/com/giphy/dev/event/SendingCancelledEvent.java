/*
 * Empty marker event; it carries no data, and only its type signals anything.
 */
package com.giphy.dev.event;

public final class SendingCancelledEvent {}
