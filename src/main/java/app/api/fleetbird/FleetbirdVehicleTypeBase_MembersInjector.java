/*
 * Fills the injected isDefault field of FleetbirdVehicleTypeBase from an Integer provider, either
 * for a whole instance through injectMembers or directly through the static injectIsDefault.
 */
package app.api.fleetbird;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FleetbirdVehicleTypeBase_MembersInjector implements MembersInjector<FleetbirdVehicleTypeBase> {
    private final Provider<Integer> isDefaultProvider;

    public FleetbirdVehicleTypeBase_MembersInjector(Provider<Integer> isDefaultProvider) {
        this.isDefaultProvider = isDefaultProvider;
    }

    public static MembersInjector<FleetbirdVehicleTypeBase> create(Provider<Integer> isDefaultProvider) {
        return new FleetbirdVehicleTypeBase_MembersInjector(isDefaultProvider);
    }

    @Override
    public void injectMembers(FleetbirdVehicleTypeBase instance) {
        // The provider is queried on every injection, so each instance gets whatever value it
        // returns at that moment.
        injectIsDefault(instance, isDefaultProvider.get());
    }

    public static void injectIsDefault(FleetbirdVehicleTypeBase instance, Integer isDefault) {
        instance.isDefault = isDefault;
    }
}
