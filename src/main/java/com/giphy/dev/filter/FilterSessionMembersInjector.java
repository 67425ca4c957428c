package com.giphy.dev.filter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * A {@link MembersInjector} for {@link FilterSession}.
 */
public final class FilterSessionMembersInjector implements MembersInjector<FilterSession> {
  private final Provider<FilterMapper> filterMapperProvider;

  public FilterSessionMembersInjector(Provider<FilterMapper> filterMapperProvider) {
    assert filterMapperProvider != null;
    this.filterMapperProvider = filterMapperProvider;
  }

  public static MembersInjector<FilterSession> create(Provider<FilterMapper> filterMapperProvider) {
    return new FilterSessionMembersInjector(filterMapperProvider);
  }

  @Override
  public void injectMembers(FilterSession instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.filterMapper = filterMapperProvider.get();
  }
}
