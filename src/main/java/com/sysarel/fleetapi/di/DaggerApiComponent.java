/*
 * Wires the providers that fill a FleetAPI instance with its repositories, using an ApiModule for
 * network services and a PersistenceModule for the local database. The Builder requires both
 * modules, and the constructor runs initialize once, which stores one provider per dependency
 * without resolving any of them. Providers wrapped in DoubleCheck build their value on the first
 * get() and reuse it for the life of this component, so every service shares one Retrofit and
 * every DAO one AppDatabase. Each inject call then builds fresh repository objects around those
 * shared services and DAOs and hands them to FleetAPI.
 */
package com.sysarel.fleetapi.di;

import android.content.Context;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.api.FleetAPI_MembersInjector;
import com.sysarel.fleetapi.api.TokenRefreshAuthenticator;
import com.sysarel.fleetapi.api.TokenRefreshAuthenticator_Factory;
import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.fleetapi.persistence.dao.ConfigDao;
import com.sysarel.fleetapi.persistence.dao.ReservationDao;
import com.sysarel.fleetapi.persistence.dao.VehicleDao;
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao;
import com.sysarel.fleetapi.repository.AddressRepository;
import com.sysarel.fleetapi.repository.AuthRepository;
import com.sysarel.fleetapi.repository.AuthRepository_Factory;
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
import com.sysarel.fleetapi.repository.config.ConfigRemoteDataSource;
import com.sysarel.fleetapi.repository.config.ConfigRepository;
import com.sysarel.fleetapi.repository.reservation.ReservationRemoteDataSource;
import com.sysarel.fleetapi.repository.reservation.ReservationRepository;
import com.sysarel.fleetapi.repository.vehicle.VehicleRemoteDataSource;
import com.sysarel.fleetapi.repository.vehicle.VehicleRepository;
import com.sysarel.fleetapi.repository.vehicletype.VehicleTypeRemoteDataSource;
import com.sysarel.fleetapi.repository.vehicletype.VehicleTypeRepository;
import com.sysarel.fleetapi.service.AddressService;
import com.sysarel.fleetapi.service.AuthService;
import com.sysarel.fleetapi.service.ConfigService;
import com.sysarel.fleetapi.service.CustomerService;
import com.sysarel.fleetapi.service.DamageReportService;
import com.sysarel.fleetapi.service.InvoiceService;
import com.sysarel.fleetapi.service.LanguageService;
import com.sysarel.fleetapi.service.LocationService;
import com.sysarel.fleetapi.service.LogService;
import com.sysarel.fleetapi.service.NotificationService;
import com.sysarel.fleetapi.service.PaymentService;
import com.sysarel.fleetapi.service.PointsOfInterestService;
import com.sysarel.fleetapi.service.PromotionCodeService;
import com.sysarel.fleetapi.service.RentService;
import com.sysarel.fleetapi.service.ReservationService;
import com.sysarel.fleetapi.service.SubscriptionService;
import com.sysarel.fleetapi.service.SurveyService;
import com.sysarel.fleetapi.service.TermsService;
import com.sysarel.fleetapi.service.TerritoryService;
import com.sysarel.fleetapi.service.UserService;
import com.sysarel.fleetapi.service.VehicleService;
import com.sysarel.fleetapi.service.VehicleTypeService;
import com.sysarel.fleetapi.service.VideoVerificationService;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerApiComponent implements ApiComponent {
  private final DaggerApiComponent apiComponent = this;

  /**
   * Cached by DoubleCheck, and every DAO provider below reads the database through this one
   * provider.
   */
  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<Context> provideContextProvider;

  private Provider<String> provideBaseUrlProvider;

  private Provider<CallAdapter.Factory> provideAdapterFactoryProvider;

  private Provider<GsonConverterFactory> provideConverterProvider;

  /**
   * Holds the DelegateFactory itself, so every service factory that captured this field reaches
   * the cached Retrofit once the delegate is set.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Cached, so the same AuthService backs both the token-refresh chain and the AuthRepository and
   * UserAuthRepository handed to FleetAPI.
   */
  private Provider<AuthService> provideAuthServiceProvider;

  /**
   * Not cached, so each get() builds a new AuthRepository around the single cached AuthService.
   */
  private Provider<AuthRepository> authRepositoryProvider;

  /**
   * Not cached either; in this component it is passed only to the OkHttpClient factory, whose
   * result is cached.
   */
  private Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<UserService> provideUserServiceProvider;

  private Provider<RentService> provideRentServiceProvider;

  private Provider<TerritoryService> provideTerritoryServiceProvider;

  private Provider<LanguageService> provideLanguageServiceProvider;

  private Provider<CustomerService> provideCustomerServiceProvider;

  private Provider<PaymentService> providePaymentServiceProvider;

  private Provider<DamageReportService> provideDamageReportServiceProvider;

  private Provider<VehicleService> provideVehicleServiceProvider;

  /**
   * DAO providers are cached, so one DAO object per type serves every repository this component
   * builds.
   */
  private Provider<VehicleDao> provideVehicleDaoProvider;

  private Provider<VehicleTypeService> provideVehicleTypeServiceProvider;

  private Provider<VehicleTypeDao> provideVehicleTypeDaoProvider;

  private Provider<PromotionCodeService> providePromotionCodeServiceProvider;

  private Provider<InvoiceService> provideInvoiceServiceProvider;

  private Provider<ReservationService> provideReservationServiceProvider;

  private Provider<ReservationDao> provideReservationDaoProvider;

  private Provider<NotificationService> provideNotificationServiceProvider;

  private Provider<LocationService> provideLocationServiceProvider;

  private Provider<TermsService> provideTermsServiceProvider;

  private Provider<VideoVerificationService> provideVideoVerificationServiceProvider;

  private Provider<LogService> provideLogServiceProvider;

  private Provider<AddressService> provideAddressServiceProvider;

  private Provider<SurveyService> provideSurveyServiceProvider;

  private Provider<ConfigService> provideConfigServiceProvider;

  private Provider<ConfigDao> provideConfigDaoProvider;

  private Provider<PointsOfInterestService> providePointsOfInterestServiceProvider;

  private Provider<SubscriptionService> provideSubscriptionServiceProvider;

  /**
   * Private, so only Builder.build can create a component, and only after checking that both
   * modules are present.
   */
  private DaggerApiComponent(ApiModule apiModuleParam, PersistenceModule persistenceModuleParam) {

    initialize(apiModuleParam, persistenceModuleParam);
  }

  /**
   * Starts a new Builder; each built component gets its own set of DoubleCheck providers, so
   * caching is scoped to a single component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each repository method builds a new object on every call, while the service it wraps comes
   * from a cached provider, so repeated injections share services but not repositories.
   */
  private UserRepository userRepository() {
    return new UserRepository(provideUserServiceProvider.get());
  }

  private RentRepository rentRepository() {
    return new RentRepository(provideRentServiceProvider.get());
  }

  private TerritoryRepository territoryRepository() {
    return new TerritoryRepository(provideTerritoryServiceProvider.get());
  }

  private LanguageRepository languageRepository() {
    return new LanguageRepository(provideLanguageServiceProvider.get());
  }

  private CustomerRepository customerRepository() {
    return new CustomerRepository(provideCustomerServiceProvider.get());
  }

  private PaymentRepository paymentRepository() {
    return new PaymentRepository(providePaymentServiceProvider.get());
  }

  /**
   * Builds its own AuthRepository rather than calling authRepositoryProvider, so this instance is
   * separate from the one the authenticator receives, though both wrap the same cached
   * AuthService.
   */
  private AuthRepository authRepository() {
    return new AuthRepository(provideAuthServiceProvider.get());
  }

  /**
   * Takes both the user and the auth service, and both were created from the same shared Retrofit.
   */
  private UserAuthRepository userAuthRepository() {
    return new UserAuthRepository(provideUserServiceProvider.get(), provideAuthServiceProvider.get());
  }

  private DamageReportRepository damageReportRepository() {
    return new DamageReportRepository(provideDamageReportServiceProvider.get());
  }

  private VehicleRemoteDataSource vehicleRemoteDataSource() {
    return new VehicleRemoteDataSource(provideVehicleServiceProvider.get());
  }

  private VehicleRepository vehicleRepository() {
    // Combines a freshly built remote data source with the cached VehicleDao; the first DAO-backed
    // repository built also causes the AppDatabase to be created from the module's Context.
    return new VehicleRepository(vehicleRemoteDataSource(), provideVehicleDaoProvider.get());
  }

  private VehicleTypeRemoteDataSource vehicleTypeRemoteDataSource() {
    return new VehicleTypeRemoteDataSource(provideVehicleTypeServiceProvider.get());
  }

  private VehicleTypeRepository vehicleTypeRepository() {
    return new VehicleTypeRepository(vehicleTypeRemoteDataSource(), provideVehicleTypeDaoProvider.get());
  }

  private PromotionCodeRepository promotionCodeRepository() {
    return new PromotionCodeRepository(providePromotionCodeServiceProvider.get());
  }

  private InvoiceRepository invoiceRepository() {
    return new InvoiceRepository(provideInvoiceServiceProvider.get());
  }

  private ReservationRemoteDataSource reservationRemoteDataSource() {
    return new ReservationRemoteDataSource(provideReservationServiceProvider.get());
  }

  private ReservationRepository reservationRepository() {
    // Same pattern: a new remote data source on each call, paired with the cached ReservationDao.
    return new ReservationRepository(reservationRemoteDataSource(), provideReservationDaoProvider.get());
  }

  private NotificationRepository notificationRepository() {
    return new NotificationRepository(provideNotificationServiceProvider.get());
  }

  private LocationRepository locationRepository() {
    return new LocationRepository(provideLocationServiceProvider.get());
  }

  private TermsRepository termsRepository() {
    return new TermsRepository(provideTermsServiceProvider.get());
  }

  private VideoVerificationRepository videoVerificationRepository() {
    return new VideoVerificationRepository(provideVideoVerificationServiceProvider.get());
  }

  private LogRepository logRepository() {
    return new LogRepository(provideLogServiceProvider.get());
  }

  private AddressRepository addressRepository() {
    return new AddressRepository(provideAddressServiceProvider.get());
  }

  private SurveyRepository surveyRepository() {
    return new SurveyRepository(provideSurveyServiceProvider.get());
  }

  private ConfigRemoteDataSource configRemoteDataSource() {
    return new ConfigRemoteDataSource(provideConfigServiceProvider.get());
  }

  private ConfigRepository configRepository() {
    // Again a new ConfigRemoteDataSource on each call, paired with the single cached ConfigDao.
    return new ConfigRepository(configRemoteDataSource(), provideConfigDaoProvider.get());
  }

  private PointsOfInterestRepository pointsOfInterestRepository() {
    return new PointsOfInterestRepository(providePointsOfInterestServiceProvider.get());
  }

  private SubscriptionRepository subscriptionRepository() {
    return new SubscriptionRepository(provideSubscriptionServiceProvider.get());
  }

  /**
   * Each create call captures the provider fields as they are at that moment, so a provider must
   * be assigned before any factory that consumes it; the base URL, client, adapter and converter
   * all come before the Retrofit delegate is set, and the context comes before the database.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApiModule apiModuleParam, final PersistenceModule persistenceModuleParam) {
    // Cached, so the base URL is computed once per component.
    this.provideBaseUrlProvider = DoubleCheck.provider(ApiModule_ProvideBaseUrlFactory.create(apiModuleParam));
    // Retrofit depends on OkHttp, which depends on the auth chain that itself needs Retrofit; the delegate breaks the cycle.
    DelegateFactory<Retrofit> provideRetrofitProvider = new DelegateFactory<>();
    // Stored before use so that the AuthService factory below can capture the still-empty
    // delegate.
    this.provideRetrofitProvider = provideRetrofitProvider;
    // Captures the unset delegate; no Retrofit is requested until a service is first resolved
    // after initialize returns.
    this.provideAuthServiceProvider = DoubleCheck.provider(ApiModule_ProvideAuthServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.authRepositoryProvider = AuthRepository_Factory.create(provideAuthServiceProvider);
    // Uncached chain: AuthService feeds AuthRepository, which feeds the authenticator; caching
    // happens only at the OkHttpClient at the end.
    this.tokenRefreshAuthenticatorProvider = TokenRefreshAuthenticator_Factory.create(authRepositoryProvider);
    // The client is built once with the token-refresh authenticator, whose auth calls go through
    // the AuthService created from the same Retrofit that this client backs.
    this.provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam, tokenRefreshAuthenticatorProvider));
    this.provideAdapterFactoryProvider = DoubleCheck.provider(ApiModule_ProvideAdapterFactoryFactory.create(apiModuleParam));
    this.provideConverterProvider = DoubleCheck.provider(ApiModule_ProvideConverterFactory.create(apiModuleParam));
    // Wrapped in DoubleCheck, so the delegate set below yields one Retrofit for the whole
    // component. All services share its base URL, client, adapter and converter.
    // Closes the Retrofit cycle. Calling get() on the delegate before this line throws, so no
    // provider built above may be resolved during initialize; they may only be stored.
    DelegateFactory.setDelegate(provideRetrofitProvider, DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideBaseUrlProvider, provideOkHttpClientProvider, provideAdapterFactoryProvider, provideConverterProvider)));
    // From here on the delegate is set; each service provider builds its service from the shared
    // Retrofit on the first get() and reuses it after that.
    this.provideUserServiceProvider = DoubleCheck.provider(ApiModule_ProvideUserServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideRentServiceProvider = DoubleCheck.provider(ApiModule_ProvideRentServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideTerritoryServiceProvider = DoubleCheck.provider(ApiModule_ProvideTerritoryServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideLanguageServiceProvider = DoubleCheck.provider(ApiModule_ProvideLanguageServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideCustomerServiceProvider = DoubleCheck.provider(ApiModule_ProvideCustomerServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.providePaymentServiceProvider = DoubleCheck.provider(ApiModule_ProvidePaymentServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideDamageReportServiceProvider = DoubleCheck.provider(ApiModule_ProvideDamageReportServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideVehicleServiceProvider = DoubleCheck.provider(ApiModule_ProvideVehicleServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    // Context and database are set after the services but before any DAO, because each DAO factory
    // captures provideAppDatabaseProvider when it is created.
    this.provideContextProvider = DoubleCheck.provider(PersistenceModule_ProvideContextFactory.create(persistenceModuleParam));
    // Cached, so every DAO provider reads from a single AppDatabase built from the module's
    // Context.
    this.provideAppDatabaseProvider = DoubleCheck.provider(PersistenceModule_ProvideAppDatabaseFactory.create(persistenceModuleParam, provideContextProvider));
    this.provideVehicleDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideVehicleDaoFactory.create(persistenceModuleParam, provideAppDatabaseProvider));
    this.provideVehicleTypeServiceProvider = DoubleCheck.provider(ApiModule_ProvideVehicleTypeServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideVehicleTypeDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideVehicleTypeDaoFactory.create(persistenceModuleParam, provideAppDatabaseProvider));
    this.providePromotionCodeServiceProvider = DoubleCheck.provider(ApiModule_ProvidePromotionCodeServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideInvoiceServiceProvider = DoubleCheck.provider(ApiModule_ProvideInvoiceServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideReservationServiceProvider = DoubleCheck.provider(ApiModule_ProvideReservationServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideReservationDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideReservationDaoFactory.create(persistenceModuleParam, provideAppDatabaseProvider));
    this.provideNotificationServiceProvider = DoubleCheck.provider(ApiModule_ProvideNotificationServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideLocationServiceProvider = DoubleCheck.provider(ApiModule_ProvideLocationServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideTermsServiceProvider = DoubleCheck.provider(ApiModule_ProvideTermsServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideVideoVerificationServiceProvider = DoubleCheck.provider(ApiModule_ProvideVideoVerificationServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideLogServiceProvider = DoubleCheck.provider(ApiModule_ProvideLogServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideAddressServiceProvider = DoubleCheck.provider(ApiModule_ProvideAddressServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideSurveyServiceProvider = DoubleCheck.provider(ApiModule_ProvideSurveyServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideConfigServiceProvider = DoubleCheck.provider(ApiModule_ProvideConfigServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideConfigDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideConfigDaoFactory.create(persistenceModuleParam, provideAppDatabaseProvider));
    this.providePointsOfInterestServiceProvider = DoubleCheck.provider(ApiModule_ProvidePointsOfInterestServiceFactory.create(apiModuleParam, provideRetrofitProvider));
    this.provideSubscriptionServiceProvider = DoubleCheck.provider(ApiModule_ProvideSubscriptionServiceFactory.create(apiModuleParam, provideRetrofitProvider));
  }

  /**
   * Entry point declared by ApiComponent; each call supplies a freshly built set of repositories
   * to the given FleetAPI.
   */
  @Override
  public void inject(FleetAPI fleetAPI) {
    injectFleetAPI(fleetAPI);
  }

  /**
   * Builds the repositories in the order listed; the first one that needs a service triggers
   * creation of the shared Retrofit, OkHttpClient and their dependencies, and the vehicle
   * repository is the first to create the AppDatabase. Returns the same instance it received.
   */
  private FleetAPI injectFleetAPI(FleetAPI instance) {
    FleetAPI_MembersInjector.injectUser(instance, userRepository());
    FleetAPI_MembersInjector.injectRent(instance, rentRepository());
    FleetAPI_MembersInjector.injectTerritory(instance, territoryRepository());
    FleetAPI_MembersInjector.injectLanguage(instance, languageRepository());
    FleetAPI_MembersInjector.injectCustomer(instance, customerRepository());
    FleetAPI_MembersInjector.injectPayment(instance, paymentRepository());
    FleetAPI_MembersInjector.injectAuth(instance, authRepository());
    FleetAPI_MembersInjector.injectUserAuth(instance, userAuthRepository());
    FleetAPI_MembersInjector.injectDamageReport(instance, damageReportRepository());
    FleetAPI_MembersInjector.injectVehicle(instance, vehicleRepository());
    FleetAPI_MembersInjector.injectVehicleType(instance, vehicleTypeRepository());
    FleetAPI_MembersInjector.injectPromotionCode(instance, promotionCodeRepository());
    FleetAPI_MembersInjector.injectInvoice(instance, invoiceRepository());
    FleetAPI_MembersInjector.injectReservation(instance, reservationRepository());
    FleetAPI_MembersInjector.injectNotification(instance, notificationRepository());
    FleetAPI_MembersInjector.injectLocation(instance, locationRepository());
    FleetAPI_MembersInjector.injectTerms(instance, termsRepository());
    FleetAPI_MembersInjector.injectVideoVerification(instance, videoVerificationRepository());
    FleetAPI_MembersInjector.injectLog(instance, logRepository());
    FleetAPI_MembersInjector.injectAddress(instance, addressRepository());
    FleetAPI_MembersInjector.injectSurvey(instance, surveyRepository());
    FleetAPI_MembersInjector.injectConfig(instance, configRepository());
    FleetAPI_MembersInjector.injectPointsOfInterest(instance, pointsOfInterestRepository());
    FleetAPI_MembersInjector.injectSubscriptions(instance, subscriptionRepository());
    return instance;
  }

  /**
   * Collects the two modules; each setter rejects null at once with a NullPointerException, and
   * build fails with an IllegalStateException if either module was never set.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private PersistenceModule persistenceModule;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder persistenceModule(PersistenceModule persistenceModule) {
      this.persistenceModule = Preconditions.checkNotNull(persistenceModule);
      return this;
    }

    public ApiComponent build() {
      Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
      Preconditions.checkBuilderRequirement(persistenceModule, PersistenceModule.class);
      // Each build call makes a new component with its own separate caches.
      return new DaggerApiComponent(apiModule, persistenceModule);
    }
  }
}
