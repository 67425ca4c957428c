package com.hannesdorfmann.fragmentargs;

/**
 * FragmentArgs loads this class by name and hands it every fragment passed to FragmentArgs.inject;
 * it dispatches to the builder of the fragment's class.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {
    Class<?> targetClass = target.getClass();
    String targetName = targetClass.getCanonicalName();

    if ("com.giphy.dev.share.TweetEditFragment".equals(targetName)) {
      com.giphy.dev.share.TweetEditFragmentBuilder.inject((com.giphy.dev.share.TweetEditFragment) target);
      return;
    }

    if ("com.giphy.dev.ui.SendingDialogFragment".equals(targetName)) {
      com.giphy.dev.ui.SendingDialogFragmentBuilder.inject((com.giphy.dev.ui.SendingDialogFragment) target);
      return;
    }
  }
}
