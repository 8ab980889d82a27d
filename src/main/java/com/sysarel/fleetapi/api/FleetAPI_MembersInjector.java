/*
 * Writes repositories into a FleetAPI instance, one static setter per field, each named inject
 * followed by the capitalised field name. Every setter assigns the field directly with no check,
 * so a null argument is stored as null and a later call replaces the earlier value. The setters do
 * not depend on one another and may run in any order; a field keeps its previous value until its
 * setter runs. Because the assignments are direct, those fields are reachable from this package.
 */
package com.sysarel.fleetapi.api;

import com.sysarel.fleetapi.repository.AddressRepository;
import com.sysarel.fleetapi.repository.AuthRepository;
import com.sysarel.fleetapi.repository.CustomerRepository;
import com.sysarel.fleetapi.repository.DamageReportRepository;
import com.sysarel.fleetapi.repository.InvoiceRepository;
import com.sysarel.fleetapi.repository.LanguageRepository;
import com.sysarel.fleetapi.repository.LocationRepository;
import com.sysarel.fleetapi.repository.LogRepository;
import com.sysarel.fleetapi.repository.NotificationRepository;
import com.sysarel.fleetapi.repository.PaymentRepository;
import com.sysarel.fleetapi.repository.PointsOfInterestRepository;
import com.sysarel.fleetapi.repository.PromotionCodeRepository;
import com.sysarel.fleetapi.repository.RentRepository;
import com.sysarel.fleetapi.repository.SubscriptionRepository;
import com.sysarel.fleetapi.repository.SurveyRepository;
import com.sysarel.fleetapi.repository.TermsRepository;
import com.sysarel.fleetapi.repository.TerritoryRepository;
import com.sysarel.fleetapi.repository.UserAuthRepository;
import com.sysarel.fleetapi.repository.UserRepository;
import com.sysarel.fleetapi.repository.VideoVerificationRepository;
import com.sysarel.fleetapi.repository.config.ConfigRepository;
import com.sysarel.fleetapi.repository.reservation.ReservationRepository;
import com.sysarel.fleetapi.repository.vehicle.VehicleRepository;
import com.sysarel.fleetapi.repository.vehicletype.VehicleTypeRepository;

/**
 * FleetAPI injects itself in its init block, so the component calls these setters directly instead of
 * going through a MembersInjector instance.
 */
public final class FleetAPI_MembersInjector {
  /**
   * Holds only static methods; the private constructor prevents instances.
   */
  private FleetAPI_MembersInjector() {
  }

  /**
   * Same shape as every setter below: the argument goes straight into the field, whatever was
   * there before.
   */
  public static void injectAddress(FleetAPI instance, AddressRepository address) {
    instance.address = address;
  }

  /**
   * auth takes AuthRepository and is a separate field from userAuth, which takes
   * UserAuthRepository.
   */
  public static void injectAuth(FleetAPI instance, AuthRepository auth) {
    instance.auth = auth;
  }

  /**
   * ConfigRepository comes from the repository.config subpackage; reservation, vehicle and vehicle
   * type likewise come from their own subpackages, with the same setter shape.
   */
  public static void injectConfig(FleetAPI instance, ConfigRepository config) {
    instance.config = config;
  }

  public static void injectCustomer(FleetAPI instance, CustomerRepository customer) {
    instance.customer = customer;
  }

  public static void injectDamageReport(FleetAPI instance, DamageReportRepository damageReport) {
    instance.damageReport = damageReport;
  }

  public static void injectInvoice(FleetAPI instance, InvoiceRepository invoice) {
    instance.invoice = invoice;
  }

  public static void injectLanguage(FleetAPI instance, LanguageRepository language) {
    instance.language = language;
  }

  public static void injectLocation(FleetAPI instance, LocationRepository location) {
    instance.location = location;
  }

  public static void injectLog(FleetAPI instance, LogRepository log) {
    instance.log = log;
  }

  public static void injectNotification(FleetAPI instance, NotificationRepository notification) {
    instance.notification = notification;
  }

  public static void injectPayment(FleetAPI instance, PaymentRepository payment) {
    instance.payment = payment;
  }

  public static void injectPointsOfInterest(FleetAPI instance, PointsOfInterestRepository pointsOfInterest) {
    instance.pointsOfInterest = pointsOfInterest;
  }

  public static void injectPromotionCode(FleetAPI instance, PromotionCodeRepository promotionCode) {
    instance.promotionCode = promotionCode;
  }

  public static void injectRent(FleetAPI instance, RentRepository rent) {
    instance.rent = rent;
  }

  public static void injectReservation(FleetAPI instance, ReservationRepository reservation) {
    instance.reservation = reservation;
  }

  /**
   * Method and field use the plural subscriptions while the type is SubscriptionRepository, so
   * callers need this exact name.
   */
  public static void injectSubscriptions(FleetAPI instance, SubscriptionRepository subscriptions) {
    instance.subscriptions = subscriptions;
  }

  public static void injectSurvey(FleetAPI instance, SurveyRepository survey) {
    instance.survey = survey;
  }

  public static void injectTerms(FleetAPI instance, TermsRepository terms) {
    instance.terms = terms;
  }

  public static void injectTerritory(FleetAPI instance, TerritoryRepository territory) {
    instance.territory = territory;
  }

  /**
   * injectUser and injectUserAuth differ only by the Auth suffix but set different fields of
   * different types.
   */
  public static void injectUser(FleetAPI instance, UserRepository user) {
    instance.user = user;
  }

  public static void injectUserAuth(FleetAPI instance, UserAuthRepository userAuth) {
    instance.userAuth = userAuth;
  }

  public static void injectVehicle(FleetAPI instance, VehicleRepository vehicle) {
    instance.vehicle = vehicle;
  }

  /**
   * vehicleType is a field of its own, not part of the vehicle field set just above.
   */
  public static void injectVehicleType(FleetAPI instance, VehicleTypeRepository vehicleType) {
    instance.vehicleType = vehicleType;
  }

  public static void injectVideoVerification(FleetAPI instance, VideoVerificationRepository videoVerification) {
    instance.videoVerification = videoVerification;
  }
}
