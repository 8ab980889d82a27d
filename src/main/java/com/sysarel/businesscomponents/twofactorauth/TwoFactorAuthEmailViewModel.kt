package com.sysarel.businesscomponents.twofactorauth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.UserAuth
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Completes a login with the code sent by e-mail: the code is the MFA token of the v3 login,
 * followed by the v4 login.
 */
class TwoFactorAuthEmailViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    private val loginMutableLiveData = MutableLiveData<Resource<UserAuth>>()
    val loginLiveData = loginMutableLiveData.asLiveData()

    fun login(code: String) {
        loginMutableLiveData.postValue(Resource.loading(null))
        // Posts the response unchanged; the dialog decides whether the code was accepted.
        api.userAuth.loginV3andV4(code)
            .observeOnMain()
            .toResource { loginMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /** The v3 login without a code: the backend checks the credentials and e-mails the code. */
    fun requestCode() {
        // Success needs no handling, because the code arrives by e-mail. An error is posted
        // through loginLiveData, so the dialog treats it like a failed login and closes unless it
        // is WRONG_CODE.
        api.user.login()
            .observeOnMain()
            .subscribe({}, { loginMutableLiveData.postValue(Resource.error(it, null)) })
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
