/*
 * Chooses one of four energy-level drawables for a vehicle from its energy level.
 */
package app.util.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import app.R;
import app.vehicle.VehicleBase;

public class IconUtil {

	public static @DrawableRes int getFuelIcon(@NonNull final VehicleBase vehicleBase) {
		return getEnergyIcon(vehicleBase.getEnergyLevel());
	}

	private static @DrawableRes int getEnergyIcon(final float energyLevel) {

		final int[] icons = new int[]{
			R.drawable.icon_detail_power_1_primary,
			R.drawable.icon_detail_power_2_primary,
			R.drawable.icon_detail_power_3_primary,
			R.drawable.icon_detail_power_4_primary
		};
		// The level is scaled to quarters and clamped to 1..4, then made zero-based: 0.3 gives
		// ceil(1.2)=2, which is index 1. A level of 0 gives index 0, and anything above 1 gives
		// index 3.
		final int index =
			(int) Math.min(Math.max(1.0, Math.ceil(energyLevel*4)), icons.length) - 1;
		return icons[index];
	}
}
