/*
 * Shows a backend web page in a WebView, taking its address either from a direct "url" argument or
 * by building one from a Destination and filling in its placeholders. onViewCreated sets up the
 * WebView and installs the clients. Special links (dial, mail, intent, redirect, close, WhatsApp)
 * are routed through overrideUrlLoading; the clients also handle file uploads, permission requests
 * and PDF downloads, and a JavaScript bridge is registered under the name "android". The host of
 * the first loaded URL is stored in trustedHost, and permission grants and the bridge's login and
 * payment callbacks act only while the shown host matches it. Starting a payment sets a flag so
 * that onResume reloads the page once on return.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.R;
import app.communication.WebViewJSInterface;
import app.dto.LocationDTO;
import app.extension.UserKt;
import app.features.WebFeature;
import app.global.LocationDataProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.vehicle.VehicleBase;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.businesscomponents.extension.ContextKt;
import com.sysarel.businesscomponents.extension.StringKt;
import com.sysarel.customcomponents.extension.ActivityKt;
import com.sysarel.customcomponents.notificationbanner.FleetBanner;
import com.sysarel.fleetapi.model.LatestTerms;
import com.sysarel.fleetapi.model.User;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

/**
 * Provides web views for documents taken from backend.
 */
public class WebFragment extends BasePanelFragment {
	/**
	 * Chooses which URL getUrl builds when no explicit url argument is given. NONE, and any value
	 * without a case, gives null, so nothing is loaded.
	 */
	public enum Destination {
		HELP,
		INFO,
		IMPRINT,
		REGISTRATION,
		REGISTRATION_PROMOTION,
		RESTORE_PASSWORD,
		QUICK_ACCESS,
		CUSTOM,
		TERMS_OF_SERVICE,
		REGISTRATION_TERMS_OF_SERVICE,
		SAFETY_INSTRUCTIONS,
		PAYMENT_AUTHORIZATION,
		CUSTOM_ADDITIONAL_1,
		CUSTOM_ADDITIONAL_2,
		CUSTOM_ADDITIONAL_3,
		NONE
	}

	private static final String INTENT_EXTRA_FALLBACK_URL = "browser_fallback_url";
	private static final String PREFIX_INTENT = "intent://";
	private static final String PREFIX_REDIRECT_BACKEND = "sysarel://redirect?url=";
	private static final String PREFIX_WHATSAPP = "whatsapp://";
	private static final String PREFIX_PHONE = "tel:";
	private static final String PREFIX_MAIL = "mailto:";
	/**
	 * Compared with equals, so any query or extra trailing character makes the URL fall through to
	 * the other checks.
	 */
	private static final String URL_CLOSE = "sysarel://closeWebView";

	// Arguments for safe navigation
	private static final String SAFE_ARGS_URL = "url";
	/**
	 * Bundle keys read in onViewCreated. A non-null "url" takes precedence, and the other keys are
	 * only used to build a URL through getUrl.
	 */
	private static final String SAFE_ARGS_DESTINATION = "destination";
	private static final String SAFE_ARGS_PROMOTION_CODE = "promoCode";
	private static final String SAFE_ARGS_VEHICLE = "vehicleBase";
	private static final String SAFE_ARGS_LOCATION = "location";


	/**
	 * Replaces the ":lang" placeholder in the URL with the user's language code.
	 */
	public static String urlWithLanguage(String url) {
		// Only the language part of the default locale is used, e.g. de_AT gives "de", so every
		// ":lang" in "/:lang/help" becomes "/de/help".
		String language = Locale.getDefault().getLanguage();
		url = url.replace(":lang", language);
		// Add quick login string
		String quickUserToken = "levy";
		// Called here with a null token. Where getUrl also runs urlWithUserToken, that call comes
		// first and passes the account's token to the same helper.
		url = StringKt.quickLoginPlaceHolder(url, quickUserToken, null);
		return url;
	}

	/**
	 * Set by onNativePaymentStarted before it navigates away. The next onResume reloads the page
	 * and clears the flag, so the reload happens once.
	 */
	private boolean shouldReloadOnceOnResume = false;

	/**
	 * Host of the URL built in onViewCreated. It stays null when no URL could be built, and then
	 * isTrustedHost never matches.
	 */
	private String trustedHost;

	/**
	 * Null for a null url, and also for URLs that have no host part, such as "tel:123".
	 */
	private static String hostOf(String url) {
		return url == null ? null : Uri.parse(url).getHost();
	}

	private boolean isTrustedHost(String host) {
		// Case-insensitive comparison. A null host never matches, and a null trustedHost makes
		// equalsIgnoreCase return false.
		return host != null && host.equalsIgnoreCase(trustedHost);
	}

	private boolean isShownPageTrusted() {
		// Looks at the page shown now rather than the first one, so after navigating to another
		// host the bridge callbacks do nothing.
		return web != null && isTrustedHost(hostOf(web.getUrl()));
	}

	public WebFragment() {
		super(R.layout.fragment_web);
		// Injecting in the constructor fills webFeature and the data providers before
		// onViewCreated or onResume read them.
		ApplicationModule.getComponent().inject(this);
	}

	@Inject
	protected WebFeature webFeature;

	@Inject
	protected UserDataProvider userDataProvider;

	@Inject
	protected LocationDataProvider locationDataProvider;

	@BindView(R.id.web_content)
	protected WebView web;

	@BindView(R.id.web_progress_bar)
	protected ProgressBar loadingIndicator;

	/**
	 * Extra headers for the initial load only. When the map is empty, loadUrl is called without
	 * headers.
	 */
	private Map<String, String> header = new HashMap<>();

	public void setHeader(Map<String, String> header) {
		// The map is kept as given, and onViewCreated later adds the locale header entries into
		// this same instance. It must be set before onViewCreated runs to have any effect.
		this.header = header;
	}

	@Nullable
	private String urlForTermsOfService(@NonNull String areaUrl, @NonNull LocationDTO location) {
		String lang = Locale.getDefault().getLanguage();

		// Let's check if available "terms of service" for current location
		LatestTerms terms = location.getLatestTermsForLangCode(lang);
		if (terms == null) {
			// If terms are not found, use the plain URL
			return areaUrl;
		}

		// The version is added as a query, e.g. terms with version id 12 give areaUrl +
		// "?versionId=12".
		return areaUrl + "?versionId=" + terms.getTemplateVersionId();
	}

	private String urlWithLocation(String url) {
		UserAccount account = UserAccount.get(requireContext());
		// A non-negative config value replaces the account's location for every user, e.g. 5 gives
		// "?locationId=5". A negative value means the account's location is used, and with no
		// account the URL is returned unchanged.
		int locationId = getResources().getInteger(R.integer.config_user_override_location);

		if (locationId >= 0) {
			url += "?locationId=" + locationId;
		} else if (account != null) {
			url += "?locationId=" + account.getLocationId();
		}
		return url;
	}


	/**
	 * Replace a user token with placeholder in URL.
	 *
	 * @param url  URL with placeholder.
	 * @param user Current user, if any.
	 * @return Generated URL.
	 */
	private String urlWithUserToken(@NonNull String url, UserAccount user) {
		// Without a user or a token the URL is returned as is, so the "[user_token]" placeholder
		// stays literally in it.
		if (user == null) {
			return url;
		}
		String token = user.getAccessTokenV1();
		if (token == null) {
			return url;
		}
		url = url.replace("[user_token]", token);
		String quickUserToken = "levy";
		url = StringKt.quickLoginPlaceHolder(url, quickUserToken, token);
		return url;
	}

	/**
	 * Replace promotion code placeholder in URL.
	 *
	 * @param url  URL with placeholder.
	 * @param code Promotion code.
	 * @return Generated URL.
	 */
	private String urlWithCode(String url, String code) {
		// String.replace throws on a null code, which is why getUrl checks promoCode before
		// calling this.
		return url.replace("[promotion_code]", code);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears all WebView web storage whenever the fragment resumes with no logged-in user.
		if (!userDataProvider.isLoggedIn()) {
			WebStorage.getInstance().deleteAllData();
		}
		if (shouldReloadOnceOnResume) {
			web.reload();
			shouldReloadOnceOnResume = false;
		}
	}

	/**
	 * Prepare URL for loading, based on its destination.
	 *
	 * @param destination Where the user should be redirected to.
	 * @param promoCode   A promotion code, if any.
	 * @return A proper URL to use.
	 */
	private String getUrl(Destination destination, String promoCode, VehicleBase vehicle,
						  LocationDTO location) {
		String url = null;
		// Most cases record the screen, read a base URL from resources and then add the location
		// query, the user token and the language, in that order. A null result stops onViewCreated
		// from loading anything.
		switch (destination) {
			case HELP:
				analytics.trackScreen("Help");

				trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.HELP);

				url = getResources().getString(R.string.url_sub_web_help);
				url = urlWithLocation(url);
				url = urlWithUserToken(url, userDataProvider.getCurrentUser());
				url = urlWithLanguage(url);
				break;
			case INFO:
				analytics.trackScreen("Info");

				trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.INFO);

				url = getResources().getString(R.string.url_sub_web_info);
				url = urlWithLocation(url);
				url = urlWithUserToken(url, userDataProvider.getCurrentUser());
				url = urlWithLanguage(url);
				break;
			case IMPRINT:
				analytics.trackScreen("Imprint");

				trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.IMPRINT);

				url = getResources().getString(R.string.url_sub_web_imprint);
				url = urlWithLocation(url);
				url = urlWithUserToken(url, userDataProvider.getCurrentUser());
				url = urlWithLanguage(url);
				break;
			case REGISTRATION:
				analytics.trackScreen("Registration");

				trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.REGISTRATION);

				analytics.trackStartRegistration();

				trackingManager.trackStartRegistration();

				// Cookies are cleared before the registration URL is built, here and in
				// REGISTRATION_PROMOTION.
				userDataProvider.clearUserCookies();
				url = getResources().getString(R.string.url_sub_web_register);
				url = urlWithLocation(url);
				url = urlWithLanguage(url);
				break;
			case REGISTRATION_PROMOTION:
				userDataProvider.clearUserCookies();

				// Without a code this builds the plain registration URL, as REGISTRATION does, but
				// without its tracking calls.
				if(promoCode == null) {
					Timber.e("Unable to get promo url; promoCode is null!");

					url = getResources().getString(R.string.url_sub_web_register);
					url = urlWithLocation(url);
					url = urlWithLanguage(url);
				} else {
					url = getResources().getString(R.string.url_sub_web_register_promotion);
					// The promotion URL gets no locationId query.
					url = urlWithCode(url, promoCode);
					url = urlWithLanguage(url);
				}
				break;
			case RESTORE_PASSWORD:
				analytics.trackScreen("Restore Password");

				trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.RESTORE_PASSWORD);

				url = getResources().getString(R.string.url_sub_web_password_recovery);
				url = urlWithLocation(url);
				url = urlWithLanguage(url);
				break;
			case QUICK_ACCESS:
				analytics.trackScreen("Profile");

				trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.QUICK_ACCESS);

				// No location query is added for quick access, only the token and the language.
				url = getResources().getString(R.string.url_sub_web_quick_access);

				UserAccount user = userDataProvider.getCurrentUser();
				url = urlWithUserToken(url, user);
				url = urlWithLanguage(url);
				break;
			case CUSTOM:
				analytics.trackScreen("Custom Web View");

				// Taken from remote config instead of resources, and given no user token.
				url = remoteConfig.getRemoteConfig().getSupport().getCustomUrl();
				url = urlWithLocation(url);
				url = urlWithLanguage(url);
				break;

			case TERMS_OF_SERVICE:
				if(vehicle == null) {
					Timber.e("Unable to get terms of use url; vehicle is null!");
					return null;
				}

				// The vehicle's location is found in the full locations list, and the terms'
				// frontend URL is used with no placeholders filled in. Any missing step returns
				// null.
				List<LocationDTO> locations = locationDataProvider.getLocationsList();

				LocationDTO locationForVehicle = locationDataProvider.getVehicleLocation(locations, vehicle);

				if(locationForVehicle == null) {
					Timber.e(
						"Unable to get terms of use url; vehicle location is null!"
					);
					return null;
				}
				String lang = Locale.getDefault().getLanguage();
				LatestTerms latestTerms = locationForVehicle.getLatestTermsForLangCode(lang);
				if(latestTerms == null) {
					Timber.e("No terms for lang code; check for existence of ToS before!");
					return null;
				}
				url = latestTerms.getFrontendUrl();
				break;
			case REGISTRATION_TERMS_OF_SERVICE:
				if(location == null) {
					// The default location is used only when the caller passed none.
					location = locationDataProvider.getDefaultLocation();
					if(location == null) {
						Timber.e("Unable to get terms of use url; default location is null!");
						return null;
					}
				}
				url = getResources().getString(R.string.url_sub_terms_of_service);
				url = urlForTermsOfService(url, location);
				break;

			case SAFETY_INSTRUCTIONS:
				analytics.trackScreen("Safety Instructions");

				url = getResources().getString(R.string.url_sub_web_safety_instructions);
				url = urlWithLocation(url);
				url = urlWithLanguage(url);
				break;

			case PAYMENT_AUTHORIZATION:
				// Uses the current user's URL directly, with no placeholders filled in.
				url = userDataProvider.getCurrentUser().getPaymentAuthorizationUrl();
				break;

			case CUSTOM_ADDITIONAL_1:
				analytics.trackScreen("Custom Web View Content 1");
				url = getResources().getString(R.string.url_sub_web_addition_1);
				url = urlWithLocation(url);
				url = urlWithUserToken(url, userDataProvider.getCurrentUser());
				url = urlWithLanguage(url);
				break;

			case CUSTOM_ADDITIONAL_2:
				analytics.trackScreen("Custom Web View Content 2");
				url = getResources().getString(R.string.url_sub_web_addition_2);
				url = urlWithLocation(url);
				url = urlWithUserToken(url, userDataProvider.getCurrentUser());
				url = urlWithLanguage(url);
				break;

			case CUSTOM_ADDITIONAL_3:
				analytics.trackScreen("Custom Web View Content 3");
				url = getResources().getString(R.string.url_sub_web_addition_3);
				url = urlWithLocation(url);
				url = urlWithUserToken(url, userDataProvider.getCurrentUser());
				url = urlWithLanguage(url);
				break;

			default:
				url = null;
		}

		return url;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setUnbinder(ButterKnife.bind(this, requireView()));

		// JavaScript must be on for the pages and for the "android" bridge added below.
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// A scale of 1, together with overview mode and a wide viewport, makes the page start
		// zoomed out to the width of the screen.
		web.setInitialScale(1);
		web.getSettings().setLoadWithOverviewMode(true);

		web.getSettings().setUseWideViewPort(true);
		String userAgent = web.getSettings().getUserAgentString();
		String versionName = ContextKt.getVersionName(view.getContext());
		// Adds the app's version name, between " | " markers, to the default user agent string.
		web.getSettings().setUserAgentString(userAgent + " | FLB Version Android: " + versionName + " |");
		web.getSettings().setDomStorageEnabled(true);

		web.setWebViewClient(new WebViewClient() {
			@TargetApi(24)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Both overloads delegate to overrideUrlLoading: this one is used from API 24 on,
				// and the string overload on older systems. Returning true stops the WebView from
				// loading the URL itself.
				return WebFragment.this.overrideUrlLoading(request.getUrl().toString());
			}

			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return WebFragment.this.overrideUrlLoading(url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Checked for null because page callbacks can arrive when the bound view field is
				// no longer set.
				if (loadingIndicator != null) {
					loadingIndicator.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (loadingIndicator != null) {
					loadingIndicator.setVisibility(View.GONE);
				}
			}
		});
		web.setWebChromeClient(new WebChromeClient() {
			// Permission decisions are posted to this main-thread handler instead of being made
			// inline.
			private final Handler mainThread = new Handler(Looper.getMainLooper());
			private final String fileChooserTitle = web.getContext().getString(R.string.web_file_picker_title);
			private final String fileChooserError = web.getContext().getString(R.string.web_file_picker_error);

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// webFeature keeps the callback that later receives the picked files. The boolean
				// from startIntent tells the WebView whether a chooser was shown.
				webFeature.setWebUploadCallback(filePathCallback);
				Intent pickerIntent = setupChooserIntent(fileChooserParams.createIntent());
				return webFeature.startIntent(pickerIntent, fileChooserError);
			}

			private Intent setupChooserIntent(Intent pickerIntent) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// Each chooser gets a new output path from webFeature. The camera writes its image
				// to that file through a FileProvider URI whose authority is the package name plus
				// ".provider".
				String verificationPicturePath = webFeature.updateCurrentVerificationPicturePath();
				Uri photoFile = FileProvider.getUriForFile(
					requireContext(),
					requireContext().getPackageName() + ".provider",
					new File(verificationPicturePath)
				);

				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);

				Intent chooserIntent = Intent.createChooser(pickerIntent, fileChooserTitle);
				// Adds the camera capture intent as an extra option alongside the page's own
				// picker.
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intent});

				return chooserIntent;
			}

			@Override
			public void onPermissionRequest(PermissionRequest request) {
				mainThread.post(() -> {
					// All requested resources are granted to an origin whose host matches
					// trustedHost; any other origin is denied completely.
					if (isTrustedHost(request.getOrigin().getHost())) {
						request.grant(request.getResources());
					} else {
						request.deny();
					}
				});
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return super.onConsoleMessage(consoleMessage);
			}
		});
		web.setDownloadListener((url, downloadUserAgent, contentDisposition, mimetype, contentLength) -> {
			// Only PDF downloads are handled; downloads of every other MIME type are ignored.
			if (mimetype.equals("application/pdf")) {
				webFeature.downloadPdf(url, contentDisposition);
			}
		});
		// Exposed to pages as window.android. The login and payment callbacks only return Unit
		// while the shown host does not match trustedHost, but the error and close callbacks
		// always act.
		web.addJavascriptInterface(new WebViewJSInterface(
			requireContext(),
			user -> isShownPageTrusted() ? login(user) : Unit.INSTANCE,
			error -> showErrorBanner(view, error),
			this::closeFragments,
			user -> isShownPageTrusted() ? onNativePaymentStarted(user) : Unit.INSTANCE
		), "android");
		Bundle bundle = getArguments();
		String url = null;
		if (bundle != null) {
			url = bundle.getString(SAFE_ARGS_URL);
			// The destination is read as a Serializable, so it must be stored under this key as
			// the enum itself.
			Destination destination = (Destination) bundle.get(SAFE_ARGS_DESTINATION);

			if (url == null && destination != null) {
				url = getUrl(destination, bundle.getString(SAFE_ARGS_PROMOTION_CODE),
					(VehicleBase) bundle.get(SAFE_ARGS_VEHICLE),
					(LocationDTO) bundle.get(SAFE_ARGS_LOCATION)
				);
			}

			if (url == null) {
				Timber.e("Can not load page. Could not get url.");
				return;
			}

			// Set before the first load, so permission and bridge checks already apply to the
			// first page.
			trustedHost = hostOf(url);

			if (header.isEmpty()) {
				web.loadUrl(url);
			} else {
				// Pass header with current locale
				Map<String, String> locale = LocationDataProvider.getLocaleHeader();
				// Locale header entries replace any entries of the same name already in the map.
				header.putAll(locale);
				web.loadUrl(url, header);
			}
		} else {
			Timber.e("Could not get url. Bundle is null.");
		}
		// Setup topbar
		TopBarView.TopbarAccessor topbarAccessor = getToolbarAccessor();
		// Not reached when no URL could be built, because of the early return above.
		TopBarView topbarView = topbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
		if (topbarView != null) {
			topbarView.setBarStyle(TopBarView.BarStyle.PRIMARY);
			topbarView.setButtonLeft(TopBarView.ButtonType.BACK);
			topbarView.setButtonRight(TopBarView.ButtonType.NONE);
			topbarView.setLogoEnabled(true);
		}
	}

	private Unit onNativePaymentStarted(User user) {
		// Set before navigating, so returning to this fragment reloads the page once.
		shouldReloadOnceOnResume = true;
		NavController navController = NavHostFragment.findNavController(this);
		// The name is passed as the first and last names joined by a single space.
		NavDirections selection =
			WebFragmentDirections.Companion.actionWebFragmentToPaymentProfilePaymentMethodTypeSelection(
				true,
				user.getEmail(),
				user.getFirstName() + " " + user.getLastName()
			);
		navController.navigate(selection);
		return Unit.INSTANCE;
	}

	private Unit closeFragments() {
		closePanels();
		return Unit.INSTANCE;
	}

	private Unit login(User user) {
		// The bridge's user is converted and replaces the current user.
		userDataProvider.setCurrentUser(UserKt.toUserAccount(user));
		return Unit.INSTANCE;
	}

	private Unit showErrorBanner(View view, String error) {
		ActivityKt.showNotificationBanner(requireActivity(), view,
			getString(R.string.alert_error_title),
			error,
			FleetBanner.BannerType.Error.INSTANCE);
		return Unit.INSTANCE;
	}

	private boolean overrideUrlLoading(String url) {
		// Returning false lets the WebView load the URL normally.
		if (url == null || web == null) {
			Timber.e("Url or webView is null");
			return false;
		}
		if (url.startsWith(PREFIX_PHONE)) {
			// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
			startActivity(
				new Intent(
					Intent.ACTION_DIAL,
					Uri.parse(url)
				)
			);
			return true;
		}
		if (url.startsWith(PREFIX_MAIL)) {
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[]{Uri.parse(url).toString().replace(PREFIX_MAIL, "")});
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email, ""));
			return true;
		}
		// Closes the panels but still reaches the final return false.
		if (url.equals(URL_CLOSE)) {
			closePanels();
		} else if (url.startsWith(PREFIX_REDIRECT_BACKEND)) {
			web.loadUrl(url.replace(PREFIX_REDIRECT_BACKEND, ""));
			return true;
		} else if (url.startsWith(PREFIX_INTENT)) {
			try {
				// The parsed intent is only used for its fallback URL. With no fallback, or when
				// parsing fails, the method returns false and the WebView handles the URL itself.
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				String fallbackUrl = intent.getStringExtra(INTENT_EXTRA_FALLBACK_URL);
				if (fallbackUrl != null) {
					web.loadUrl(fallbackUrl);
					return true;
				}
			} catch (URISyntaxException e) {
				Timber.e("intent:// url is not an intent uri");
			}
		} else if (url.startsWith(PREFIX_WHATSAPP)) {
			// The current load is stopped before handing off. If WhatsApp is not installed, false
			// is returned.
			web.stopLoading();
			try {
				openWhatsappIntent();
				return true;
			} catch (ActivityNotFoundException e) {
				Timber.e("Whatsapp is not installed on the Device");
				return false;
			}
		}
		return false;
	}

	private void openWhatsappIntent() {
		Intent whatsApp = new Intent(Intent.ACTION_SEND);
		whatsApp.setType("text/plain");
		whatsApp.setPackage("com.whatsapp");
		// Shares the current page URL as plain text, sent only to the com.whatsapp package.
		whatsApp.putExtra(Intent.EXTRA_TEXT, web.getUrl());
		startActivity(whatsApp);
	}
}
