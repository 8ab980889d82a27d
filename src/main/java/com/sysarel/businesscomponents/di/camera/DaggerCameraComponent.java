/*
 * Wires the camera view model, which needs no modules or outside dependencies. Both builder() and
 * create() end in the no-argument constructor. getViewModelFactory wraps a one-entry map keyed by
 * CameraViewModel.class.
 */
package com.sysarel.businesscomponents.di.camera;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.camera.CameraViewModel;
import com.sysarel.businesscomponents.camera.CameraViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerCameraComponent implements CameraComponent {
  private final DaggerCameraComponent cameraComponent = this;

  private DaggerCameraComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CameraComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    // A new CameraViewModel_Factory provider is created each time the map is built, so the
    // component keeps no provider fields. The raw cast makes it fit Provider<ViewModel>.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(CameraViewModel.class, (Provider) CameraViewModel_Factory.create());
  }

  @Override
  public ViewModelFactory<CameraViewModel> getViewModelFactory() {
    return new ViewModelFactory<CameraViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private Builder() {
    }

    public CameraComponent build() {
      return new DaggerCameraComponent();
    }
  }
}
