/*
 * Bundles each backend repository behind one object whose fields are filled by dependency
 * injection during construction. Callers reach a feature area through its property, such as
 * reservation or vehicle, instead of building repositories themselves. Whether two FleetAPI
 * instances share a repository depends on how ApiInjector.component provides it.
 */
package com.sysarel.fleetapi.api

import com.sysarel.fleetapi.di.ApiInjector
import com.sysarel.fleetapi.repository.AddressRepository
import com.sysarel.fleetapi.repository.AuthRepository
import com.sysarel.fleetapi.repository.CustomerRepository
import com.sysarel.fleetapi.repository.DamageReportRepository
import com.sysarel.fleetapi.repository.InvoiceRepository
import com.sysarel.fleetapi.repository.LanguageRepository
import com.sysarel.fleetapi.repository.LocationRepository
import com.sysarel.fleetapi.repository.LogRepository
import com.sysarel.fleetapi.repository.NotificationRepository
import com.sysarel.fleetapi.repository.PaymentRepository
import com.sysarel.fleetapi.repository.PointsOfInterestRepository
import com.sysarel.fleetapi.repository.PromotionCodeRepository
import com.sysarel.fleetapi.repository.RentRepository
import com.sysarel.fleetapi.repository.SubscriptionRepository
import com.sysarel.fleetapi.repository.SurveyRepository
import com.sysarel.fleetapi.repository.TermsRepository
import com.sysarel.fleetapi.repository.TerritoryRepository
import com.sysarel.fleetapi.repository.UserAuthRepository
import com.sysarel.fleetapi.repository.UserRepository
import com.sysarel.fleetapi.repository.VideoVerificationRepository
import com.sysarel.fleetapi.repository.config.ConfigRepository
import com.sysarel.fleetapi.repository.reservation.ReservationRepository
import com.sysarel.fleetapi.repository.vehicle.VehicleRepository
import com.sysarel.fleetapi.repository.vehicletype.VehicleTypeRepository

import javax.inject.Inject

class FleetAPI {

    /**
     * These lateinit fields hold nothing until the inject call in init assigns them, and reading
     * one before that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var address: AddressRepository
    @Inject lateinit var auth: AuthRepository
    @Inject lateinit var config: ConfigRepository
    @Inject lateinit var customer: CustomerRepository
    @Inject lateinit var damageReport: DamageReportRepository
    @Inject lateinit var invoice: InvoiceRepository
    @Inject lateinit var language: LanguageRepository
    @Inject lateinit var location: LocationRepository
    @Inject lateinit var log: LogRepository
    @Inject lateinit var notification: NotificationRepository
    @Inject lateinit var payment: PaymentRepository
    @Inject lateinit var pointsOfInterest: PointsOfInterestRepository
    @Inject lateinit var promotionCode: PromotionCodeRepository
    @Inject lateinit var rent: RentRepository
    @Inject lateinit var reservation: ReservationRepository
    @Inject lateinit var subscriptions: SubscriptionRepository
    @Inject lateinit var survey: SurveyRepository
    @Inject lateinit var terms: TermsRepository
    @Inject lateinit var territory: TerritoryRepository
    @Inject lateinit var user: UserRepository
    @Inject lateinit var userAuth: UserAuthRepository
    @Inject lateinit var vehicle: VehicleRepository
    @Inject lateinit var vehicleType: VehicleTypeRepository
    @Inject lateinit var videoVerification: VideoVerificationRepository

    /**
     * Because injection runs in init, a FleetAPI is fully populated as soon as its constructor
     * returns. This means ApiInjector.component must be obtainable before the first instance is
     * created.
     */
    init { ApiInjector.component.inject(this) }

}
