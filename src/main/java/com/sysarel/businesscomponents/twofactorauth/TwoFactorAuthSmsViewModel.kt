/*
 * Runs an SMS two-factor flow for reservation actions. It requests one-time codes from the fleet
 * API, runs countdown timers, opens vehicles or starts quick rentals, and maps API error codes to
 * UI states. Every result goes out through read-only LiveData backed by private mutable holders,
 * written with postValue from timer and Rx callbacks. Rx subscriptions share one
 * CompositeDisposable that is cleared in onCleared. smsReceiver is not registered here; whoever
 * registers it gets the SMS consent Intent published on receiverLiveData.
 */
package com.sysarel.businesscomponents.twofactorauth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TwoFactorAuthSmsViewModel @Inject constructor(val api: FleetAPI) : ViewModel() {

    companion object {
        private const val ONE_SECOND = 1000L
        /**
         * 15 * 1000 gives 15000 ms, the default wait before another code may be requested.
         */
        private val COUNT_DOWN_TIMER = 15 * ONE_SECOND
        private val OTP_ERROR_CODE = listOf(10500, 10501)
        private const val OTP_ERROR_WRONG_CODE = 10502
    }

    private val compositeDisposable = CompositeDisposable()
    private val timerMutableLiveData = MutableLiveData<Resource<Long>>()
    private val requestCodeMutableLiveData = MutableLiveData<Resource<BaseResponse<Unit>?>>()
    @VisibleForTesting
    internal val stateMutableLiveData = MutableLiveData<State>()
    private val delayMutableLiveData = MutableLiveData<Boolean>()
    @VisibleForTesting
    internal val receiverMutableLiveData = MutableLiveData<Intent?>()

    val timerLiveData = timerMutableLiveData.asLiveData()
    val requestCodeLiveData = requestCodeMutableLiveData.asLiveData()
    val stateLiveData = stateMutableLiveData.asLiveData()
    val delayLiveData = delayMutableLiveData.asLiveData()
    val receiverLiveData = receiverMutableLiveData.asLiveData()
    /**
     * Public and mutable so callers or tests can change the resend wait; it is read each time
     * startTimer runs.
     */
    var countDownTimer = COUNT_DOWN_TIMER

    /**
     * Count down until we can send another request for a new code.
     */
    fun startTimer() {
        // Ticks once per second, posting the remaining millis as loading, for example about 15000,
        // 14000 and so on down; on finish it posts SUCCESS with null data to signal that resending
        // is allowed.
        countDown(
            countDownTimer,
            onFinish = { timerMutableLiveData.postValue(Resource(Resource.Status.SUCCESS, null)) },
            onTick = { timerMutableLiveData.postValue(Resource.loading(it)) }
        ).start()
    }

    /**
     * Trigger code of 2FA e.g during opening or quick rental action.
     */
    fun requestNewCode(reservationId: Long) {
        // restart count down timer
        startTimer()

        // The timer is started before the request, so the resend wait runs whether or not the
        // request succeeds.
        api
            .reservation
            .requestOtp(reservationId)
            .observeOnMain()
            .toResource { requestCodeMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /**
     * Request vehicle opening and provide code if received.
     */
    fun openVehicle(userId: Long, reservationId: Long, request: ReservationRequestBody) {
        // A pin that is neither null nor blank marks the success as OTP. A null error body is
        // replaced by Any() before it is passed to ErrorHandler, so handleErrorCode always
        // receives a FleetError.
        api
            .reservation
            .open(userId, reservationId, request)
            .observeOnMain()
            .toResource { status ->
                status.handleStatus(
                    onSuccess = {
                        val isOtp = request.pin.isNullOrBlank().not()
                        stateMutableLiveData.postValue(State.Success(it, isOtp))
                    },
                    onError = { errorHandlerResponse ->
                        handleErrorCode(ErrorHandler.handleResponse(errorHandlerResponse ?: Any()))
                    }
                )
            }
            .disposeWith(compositeDisposable)
    }

    /**
     * Request device activation and provide code if received.
     */
    fun quickRental(request: ReservationRequestBody) {
        // Quick rental success is always reported with otp set to false, and errors take the same
        // mapping as openVehicle.
        api
            .reservation
            .quickRental(request)
            .observeOnMain()
            .toResource { status ->
                status.handleStatus(
                    onSuccess = {
                        stateMutableLiveData.postValue(State.Success(it, false))
                    },
                    onError = { errorHandlerResponse ->
                        handleErrorCode(ErrorHandler.handleResponse(errorHandlerResponse ?: Any()))
                    }
                )
            }
            .disposeWith(compositeDisposable)
    }

    /**
     * Add a delay before retrieving new token.
     */
    fun delay() {
        // A single one-second countdown with ticks ignored; delayLiveData receives true once it
        // ends.
        countDown(
            timeMilliseconds = ONE_SECOND,
            onFinish = { delayMutableLiveData.postValue(true) },
            onTick = {}
        ).start()
    }

    /**
     * Handle received error code.
     */
    @VisibleForTesting
    internal fun handleErrorCode(returnError: FleetError) {
        // For example, code 10500 or 10501 asks the UI for a code, 10502 reports a wrong code with
        // the error, and any other code such as 404 becomes a generic Error.
        when (returnError.code) {
            in OTP_ERROR_CODE -> stateMutableLiveData.postValue(State.TwoFactorAuth)
            OTP_ERROR_WRONG_CODE -> stateMutableLiveData.postValue(State.InvalidCode(returnError))
            else -> stateMutableLiveData.postValue(State.Error(returnError))
        }
    }

    /**
     * Count down method. Both parameters [onFinish] and [onTick] are executed on the main thread.
     * Use count down if we have to wait for other actions.
     *
     * The returned timer is not running yet, call .start() on it.
     *
     * @param timeMilliseconds The number of millis in the future from the call to start() until the countdown is done and onFinish() is called.
     */
    private fun countDown(
        timeMilliseconds: Long,
        onFinish: () -> Unit = {},
        onTick: (Long) -> Unit = {},
    ): CountDownTimer {
        // The tick interval is fixed at one second whatever the total, so a one-second timer may
        // finish without any tick.
        return object : CountDownTimer(timeMilliseconds, ONE_SECOND) {

            override fun onFinish() {
                onFinish.invoke()
            }

            override fun onTick(millisUntilFinished: Long) {
                onTick.invoke(millisUntilFinished)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending API subscriptions so no result is posted after the ViewModel is gone;
        // running CountDownTimers are not touched here.
        compositeDisposable.clear()
    }

    /**
     * Lazy, so every access returns the same instance and registering and unregistering refer to
     * one receiver.
     */
    val smsReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts other than SMS_RETRIEVED_ACTION, including a null intent, are
                // ignored.
                if (SmsRetriever.SMS_RETRIEVED_ACTION != intent?.action) return

                val extras = intent.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
                // Missing extras, a missing Status or any non-success status code such as a
                // timeout end handling here without posting.
                if (status?.statusCode != CommonStatusCodes.SUCCESS) return

                // An exception from reading the parcelable is swallowed; a missing consent intent
                // still posts null.
                runCatching {
                    @Suppress("DEPRECATION")
                    extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                }.onSuccess { intent ->
                    receiverMutableLiveData.postValue(intent)
                }
            }
        }
    }

    /**
     * The outcome of an open or quick rental request that the UI reacts to; TwoFactorAuth means a
     * code must be entered before retrying.
     */
    sealed class State {
        data class Success(val response: Reservation?, val otp: Boolean) : State()
        data class InvalidCode(val response: FleetError) : State()
        data class Error(val response: FleetError) : State()
        object TwoFactorAuth : State()
    }
}
