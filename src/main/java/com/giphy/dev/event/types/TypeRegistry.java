/*
 * Lists the event classes whose latest instance StickySubject keeps and replays to new
 * subscribers; the match is on the exact runtime class, so subclasses are not stored.
 */
package com.giphy.dev.event.types;

import com.giphy.dev.event.EglContextEvent;
import com.giphy.dev.event.ReadyState;
import com.giphy.dev.event.TimedFrame;

import java.util.Arrays;
import java.util.HashSet;

public final class TypeRegistry {
  private static final Class<?>[] TYPES = new Class<?>[] {
      ReadyState.class,
      EglContextEvent.class,
      TimedFrame.class
  };

  @SuppressWarnings("WeakerAccess")
  public static final HashSet<Class<?>> KNOWN_TYPES = new HashSet<>(Arrays.asList(TYPES));
}
