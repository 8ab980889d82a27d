/*
 * Builds and shows a support dialog whose entries come from the remote customer configuration.
 * Entries are dropped when their prerequisites are missing: no hotline number, no email, or damage
 * reporting disabled or lacking a user and selected vehicle. Dependencies are field-injected in
 * init. The user, activity and location are resolved lazily on first use and then keep those
 * values for the life of the handler. A tapped entry's code is resolved back to a SupportAction,
 * reported to analytics and tracking, and dispatched to calling, mailing, the help web page or the
 * damage report screen.
 */
package app.handler

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.navigation.Navigation
import app.ActivityAccessor
import app.R
import app.api.ApiAdapter
import app.dto.LocationDTO
import app.features.CallFeature
import app.fragment.BasePanelFragmentDirections
import app.fragment.WebFragment
import app.global.CurrentUserViewModel
import app.global.LocationDataProvider
import app.global.TextProvider
import app.injection.ApplicationModule
import app.model.UserAccount
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import com.sysarel.businesscomponents.configuration.CustomerConfiguration
import com.sysarel.customcomponents.dialog.ActionDialog
import com.sysarel.customcomponents.extension.colorRes
import javax.inject.Inject

class SupportPromptHandler {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var remoteConfig: CustomerConfiguration

    @Inject
    lateinit var analytics: AnalyticsWrapper

    @Inject
    lateinit var api: ApiAdapter

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var textProvider: TextProvider

    @Inject
    lateinit var currentUserViewModel: CurrentUserViewModel

    @Inject
    lateinit var activityAccessor: ActivityAccessor

    @Inject
    lateinit var callFeature: CallFeature

    @Inject
    lateinit var locationDataProvider: LocationDataProvider

    /**
     * Read once on first access, so later changes to the current user are not seen by this
     * instance.
     */
    private val user: UserAccount? by lazy { currentUserViewModel.currentUser }

    private val activity: AppCompatActivity? by lazy { activityAccessor.currentActivity }

    /**
     * Reads user, so evaluating it also fixes user if that has not happened yet.
     */
    private val userLocation: LocationDTO? by lazy { locationDataProvider.getUserLocation(user) }

    init {
        // Must run before any lazy property is read, since all three read injected fields.
        ApplicationModule.getComponent().inject(this)
    }

    private lateinit var dialog: ActionDialog

    /**
     * Does nothing when no activity was captured, and dialog is assigned only here, so the click
     * handler exists only after a successful show.
     */
    fun show() {
        activity?.let { activity ->
            val actionList = getActionList()

            dialog = ActionDialog(
                title = context.getString(R.string.support_alert_info),
                cancelText = context.getString(R.string.support_alert_button_dismiss),
                titleColor = context.colorRes(R.color.foreground_primary),
                actionColor = context.colorRes(R.color.primary),
                actionList = actionList
            )
            // buttonTag is the first element of a pair from getActionList, i.e. the action code.
            dialog.onItemClick = { buttonTag ->
                val action = SupportAction.resolve(buttonTag)
                action?.let {
                    // Both trackers get the raw code string, for example "Mail", and only for
                    // codes that resolve.
                    it.code.apply {
                        analytics.trackContactSupport(this)
                        trackingManager.trackUiContactSupport(this)
                    }
                }
                when (action) {
                    SupportAction.HOTLINE -> callFeature.callServiceHotline()
                    SupportAction.MAIL -> sendSupportMail()
                    // Uses the activity captured when show ran.
                    SupportAction.FAQ -> activity
                        ?.let { Navigation.findNavController(it, R.id.nav_host_fragment_panel) }
                        ?.navigate(
                            BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(
                                destination = WebFragment.Destination.HELP
                            )
                        )
                    SupportAction.DAMAGE_REPORT -> {
                        // Skipped with no effect when no user was captured; unlike FAQ, the
                        // current activity is looked up again at click time.
                        user?.let { user ->
                            activityAccessor.currentActivity
                                ?.let { Navigation.findNavController(it, R.id.nav_host_fragment_panel) }
                                ?.navigate(
                                    BasePanelFragmentDirections.actionBasePanelFragmentToDamageReportFragment(
                                        DamageReportHandler(api.selectedVehicle, user)
                                    )
                                )
                        }
                    }
                    // Unknown codes, including the empty code from getActionList's else branch, do
                    // nothing.
                    null -> {}
                }
            }

            dialog.show(activity.supportFragmentManager, TAG)
        }
    }

    private fun getActionList(): List<Pair<String, String>> {
        // Keeps the configured order of alertActions; codes without a rule here pass the filter
        // unchanged.
        return remoteConfig.remoteConfig.support.alertActions
            .filter {
                when (it) {
                    SupportAction.DAMAGE_REPORT.code -> remoteConfig.remoteConfig.app.damageReport
                            && user != null
                            && api.selectedVehicle != null
                    SupportAction.HOTLINE.code -> remoteConfig.remoteConfig.support.serviceHotlineNumber.isNotEmpty()
                    SupportAction.MAIL.code -> remoteConfig.remoteConfig.support.email.isNotEmpty()
                    else -> true
                }
            }
            .map {
                // Turns each code into a (code, localized label) pair; a code that passed the
                // filter but is not listed becomes an empty pair.
                when (it) {
                    SupportAction.DAMAGE_REPORT.code -> SupportAction.DAMAGE_REPORT.code to context.getString(R.string.support_alert_button_damage_report)
                    SupportAction.HOTLINE.code -> SupportAction.HOTLINE.code to context.getString(R.string.support_alert_button_call)
                    SupportAction.MAIL.code -> SupportAction.MAIL.code to context.getString(R.string.support_alert_button_mail)
                    SupportAction.FAQ.code -> SupportAction.FAQ.code to context.getString(R.string.support_alert_button_faq)
                    else -> "" to ""
                }
            }
    }

    /**
     * Starts from the global support email and replaces it with the location's supportMail only
     * when both a user and a location exist and that address is non-empty; a location whose
     * supportMail is null or empty keeps the global address.
     */
    private fun getSupportMail(): String {
        var mail = remoteConfig.remoteConfig.support.email
        if (user != null && userLocation != null) {
            val locationMail = userLocation?.supportMail
            if (!locationMail.isNullOrEmpty()) {
                mail = locationMail
            }
        }
        return mail
    }

    /**
     * Opens a chooser for an email intent; nothing happens when there is no current activity.
     */
    private fun sendSupportMail() {
        activityAccessor.currentActivity?.let {
            ShareCompat.IntentBuilder.from(it)
                .setType("message/rfc822")
                .addEmailTo(getSupportMail())
                .setSubject(textProvider.getStr(R.string.support_mail_predefined_subject))
                .setText(textProvider.get(if (user != null) {
                        R.string.support_mail_predefined_body_registered
                    } else {
                        R.string.support_mail_predefined_body_unregistered
                    }
                )
                .setUser(user)
                .toString())
                .startChooser()
        }
    }

    /**
     * code is the string used both in the remote alertActions list and as the dialog button tag.
     */
    enum class SupportAction(val code: String) {
        HOTLINE("Hotline"),
        MAIL("Mail"),
        FAQ("Faq"),
        DAMAGE_REPORT("DamageReport");

        companion object {
            fun resolve(code: String): SupportAction? {
                // Exact, case-sensitive match; returns null for any other string.
                return values().firstOrNull { code == it.code }
            }
        }
    }

    companion object {
        private const val TAG = "SUPPORT_DIALOG_TAG"
    }
}
