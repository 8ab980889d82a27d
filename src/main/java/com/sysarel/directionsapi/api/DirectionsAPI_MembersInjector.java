/*
 * Fills the directions field of a DirectionsAPI: injectMembers takes a repository from
 * directionsProvider and passes it to injectDirections, which assigns it directly.
 */
package com.sysarel.directionsapi.api;

import com.sysarel.directionsapi.repository.DirectionsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DirectionsAPI_MembersInjector implements MembersInjector<DirectionsAPI> {
  private final Provider<DirectionsRepository> directionsProvider;

  public DirectionsAPI_MembersInjector(Provider<DirectionsRepository> directionsProvider) {
    this.directionsProvider = directionsProvider;
  }

  public static MembersInjector<DirectionsAPI> create(
      Provider<DirectionsRepository> directionsProvider) {
    return new DirectionsAPI_MembersInjector(directionsProvider);
  }

  @Override
  public void injectMembers(DirectionsAPI instance) {
    // The repository is fetched anew on each call; whether injected objects share one depends on
    // directionsProvider.
    injectDirections(instance, directionsProvider.get());
  }

  public static void injectDirections(DirectionsAPI instance,
      DirectionsRepository directions) {
    // A direct write, so the field cannot be private; any value already there is replaced.
    instance.directions = directions;
  }
}
