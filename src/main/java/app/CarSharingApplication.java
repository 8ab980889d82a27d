/*
 * Application entry point that wires dependency injection at startup and exposes static accessors
 * to injected services. onCreate installs an RxJava error handler and builds the Dagger component.
 * It publishes that component through ApplicationModule, injects its own fields, and then starts
 * the time ticker and tries a login from persisted data. Other classes such as AppEvent and
 * AppProvider read the published component, so they work only after onCreate has run.
 */
package app;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import app.communication.RequestManager;
import app.global.ReservationDataProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.injection.ApplicationComponent;
import app.injection.ApplicationModule;
import app.injection.DaggerApplicationComponent;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.di.TerritoriesInjector;
import com.sysarel.businesscomponents.di.survey.SurveyInjector;
import com.sysarel.businesscomponents.di.twofactorauth.TwoFactorAuthInjector;
import com.sysarel.businesscomponents.extension.ContextKt;
import com.sysarel.directionsapi.di.DirectionsApiInjector;
import com.sysarel.fleetapi.di.ApiInjector;
import com.sysarel.fleetapi.di.ApiModule;
import com.sysarel.fleetapi.di.PersistenceModule;
import com.sysarel.paymentapi.di.payfort.PayfortInjector;
import com.sysarel.verification.di.VerificationInjector;

import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

import timber.log.Timber;

public class CarSharingApplication extends MultiDexApplication {
    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected TimeManager timeManager;

    @Inject
    protected Context context;

    @Inject
    protected CustomerConfiguration remoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();

        Timber.d("APP START");
        // Installed before anything else, so RxJava errors that reach the global handler during
        // setup are logged.
        RxJavaPlugins.setErrorHandler(Timber::e);

        // Must run before the next lines: timeManager and userDataProvider stay null until the
        // component injects them.
        setupDependencyInjection();

        timeManager.setTickEnabled(true);
        userDataProvider.tryLoginFromPersistedData();

        fetchRemoteConfig();
    }

    private void fetchRemoteConfig() {
        // The failure callback only logs the message and the success callback ignores its result.
        // The application keeps running either way.
        remoteConfig.fetchRemoteConfig(failure -> {
            Timber.e("Failed to fetch remote config from the backend. Fallback config will be used" + failure.getMessage());
            return null;
        }, remoteConfig -> null);
    }

    private void setupDependencyInjection() {

        String versionName = ContextKt.getVersionName(this);

        // ApiInjector is initialised with the same arguments here, before the component exists,
        // and again after injection below.
        ApiInjector.INSTANCE.init(null, BuildConfig.FLAVOR, this);
        ApplicationModule applicationModule = new ApplicationModule(this);
        ApplicationComponent component = DaggerApplicationComponent.builder()
            .applicationModule(applicationModule)
            .apiModule(new ApiModule(BuildConfig.FLAVOR, versionName))
            .persistenceModule(new PersistenceModule(this))
            .build();
        // Published before inject so that any code run during injection can already read the
        // static component.
        ApplicationModule.setComponent(component);
        component.inject(this);

        TwoFactorAuthInjector.INSTANCE.initialize();
        ApiInjector.INSTANCE.init(null, BuildConfig.FLAVOR, this);

        TerritoriesInjector.INSTANCE.initialize();

        // Uses the injected context, which is only set once inject has returned.
        DirectionsApiInjector.INSTANCE.init(context.getResources().getString(R.string.codezap_directions_api_key));

        PayfortInjector.INSTANCE.init();

        VerificationInjector.INSTANCE.initialize();

        SurveyInjector.INSTANCE.initialize(this);
    }

    /**
     * Each call builds a new AppProvider, which means a full injection against the published
     * component.
     */
    public static RequestManager requestManager() {
        return new AppProvider().requestManager;
    }

    /**
     * Helper whose constructor injects itself from the static component. The static accessors use
     * it to reach bindings from outside injected code.
     */
    public static class AppProvider {
        @Inject
        public RequestManager requestManager;

        @Inject
        public ReservationDataProvider reservationDataProvider;

        @Inject
        public UserDataProvider userDataProvider;

        public AppProvider() {
            ApplicationComponent component = ApplicationModule.getComponent();
            component.inject(this);
        }
    }

    /**
     * Like requestManager, this runs a fresh injection on every call.
     */
    public static UserDataProvider userDataProvider() {
        return new AppProvider().userDataProvider;
    }
}
