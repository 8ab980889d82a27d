/*
 * Runs the identity-verification flow end to end against the test backend. A customer is created
 * and logged in through the v3 API to obtain an access token, and IxrerexVerification is then
 * started from a plain activity. The SDK's scan screen is launched from the captured intent, and
 * its result is passed back through onActivityResult. The test waits until both the success
 * callback and the userRefreshed hook have fired, then checks that the verification data reached
 * the backend.
 */
package com.sysarel.verification

import android.Manifest
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.AppTestBase
import app.util.Util
import com.ixrerex.nv.NetverifySDK
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.configuration.Credential
import com.sysarel.fleetapi.model.RegistrationData
import com.sysarel.verification.ixrerex.IxrerexVerification
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerificationFlowTest : AppTestBase() {

    @Test
    fun scanReferenceOfTheSdkIsUploadedAndTheUserRefreshed() {
        val context = RuntimeEnvironment.getApplication()
        val api = FleetAPI()
        val email = "verify@example.com"
        api.customer.createCustomer(RegistrationData(email, "secret-password")).blockingGet()
        // The first login uses basic credentials from Util.encryptCredentials. The second login
        // passes the code the backend recorded for this e-mail and returns the user whose access
        // token then replaces those credentials as v3 auth.
        ApiConfiguration.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, Credential.AuthenticationType.BASIC,
            Util.encryptCredentials(email, "secret-password", context))
        api.user.login().blockingGet()
        val user = api.user.login(backend.lastCode(email)).blockingGet()
        ApiConfiguration.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, user.accessToken!!)

        // The camera permission is granted before initiate, so the flow runs with it already
        // present.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val verification = IxrerexVerification(activity, "api-key", "api-secret")
        var refreshed = false
        var succeeded = false
        verification.userRefreshed = { refreshed = true }
        verification.initiate(userReference = "user-reference") {}

        // the SDK's scan screen answers with its scan reference, which the host activity hands on
        val scan = shadowOf(activity).nextStartedActivityForResult
        // The intent that initiate started for a result is used to build the real scan activity.
        // Its result code and result intent are then passed on under NetverifySDK.REQUEST_CODE, as
        // the host activity would do.
        val scanScreen = Robolectric.buildActivity(com.ixrerex.nv.NetverifyActivity::class.java, scan.intent).setup().get()
        verification.onActivityResult(NetverifySDK.REQUEST_CODE, shadowOf(scanScreen).resultCode,
            shadowOf(scanScreen).resultIntent, successCallback = { succeeded = true })
        waitFor { succeeded && refreshed }

        // The scan screen finished on its own with RESULT_OK, and that result is what drove the
        // upload and the user refresh.
        assertTrue(scanScreen.isFinishing && shadowOf(scanScreen).resultCode == Activity.RESULT_OK)
        assertTrue(requested("POST /api/prod/v3.02/uploadVerificationData -> 200"))
        assertTrue(succeeded && refreshed)
    }
}
