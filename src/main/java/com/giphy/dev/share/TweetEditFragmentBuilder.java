/*
 * Stores a tweet media descriptor in an argument bundle through a Parceler bundler, and reads it
 * back into a fragment in inject. inject throws IllegalStateException when the arguments or the
 * descriptor are missing. build attaches this builder's bundle to a new fragment.
 */
package com.giphy.dev.share;

public final class TweetEditFragmentBuilder {
  private static final com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler bundler = new com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler();

  private final android.os.Bundle args = new android.os.Bundle();

  public TweetEditFragmentBuilder(com.giphy.dev.model.TweetMediaDescriptor tweetMediaDescriptor) {
    // inject looks for this marker key to confirm the argument is present; the descriptor itself
    // is stored by the bundler under the plain name.
    args.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tweetMediaDescriptor", true);
    bundler.put("tweetMediaDescriptor", tweetMediaDescriptor, args);
  }

  public static final void inject(com.giphy.dev.share.TweetEditFragment target) {
    android.os.Bundle bundle = target.getArguments();
    if (bundle == null) {
      throw new java.lang.IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!bundle.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.tweetMediaDescriptor")) {
      throw new java.lang.IllegalStateException("required argument tweetMediaDescriptor is not set");
    }
    target.mediaDescriptor = (com.giphy.dev.model.TweetMediaDescriptor) bundler.get("tweetMediaDescriptor", bundle);
  }

  public com.giphy.dev.share.TweetEditFragment build() {
    com.giphy.dev.share.TweetEditFragment fragment = new com.giphy.dev.share.TweetEditFragment();
    // Every fragment built by one builder gets the same args bundle.
    fragment.setArguments(args);
    return fragment;
  }
}
