/*
 * Dagger members injector for the sheet host: on each injectMembers call it takes the manager from
 * its provider and assigns it to the host's field, which onFinishInflate needs before registering
 * its listener.
 */
package app.bottomsheet;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomSheetView_MembersInjector implements MembersInjector<BottomSheetView> {
  private final Provider<BottomSheetManager> bottomSheetManagerProvider;

  public BottomSheetView_MembersInjector(Provider<BottomSheetManager> bottomSheetManagerProvider) {
    this.bottomSheetManagerProvider = bottomSheetManagerProvider;
  }

  public static MembersInjector<BottomSheetView> create(
      Provider<BottomSheetManager> bottomSheetManagerProvider) {
    return new BottomSheetView_MembersInjector(bottomSheetManagerProvider);
  }

  @Override
  public void injectMembers(BottomSheetView instance) {
    injectBottomSheetManager(instance, bottomSheetManagerProvider.get());
  }

  public static void injectBottomSheetManager(BottomSheetView instance,
      BottomSheetManager bottomSheetManager) {
    // Direct assignment requires the field to stay non-private.
    instance.bottomSheetManager = bottomSheetManager;
  }
}
