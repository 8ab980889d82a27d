/*
 * Builds CameraViewModel, which has no dependencies. create returns one shared factory from a
 * lazily loaded holder class, and get returns a new view model each time.
 */
package com.sysarel.businesscomponents.camera;

import dagger.internal.Factory;

public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  @Override
  public CameraViewModel get() {
    return newInstance();
  }

  public static CameraViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CameraViewModel newInstance() {
    return new CameraViewModel();
  }

  private static final class InstanceHolder {
    private static final CameraViewModel_Factory INSTANCE = new CameraViewModel_Factory();
  }
}
