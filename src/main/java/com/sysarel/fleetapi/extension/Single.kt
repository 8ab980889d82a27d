/*
 * RxJava Single helpers for thread scheduling and for subscribing with results wrapped in
 * Resource.
 */
package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.model.Resource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal fun <T> Single<T>.toResource(onResult: (Resource<out T>) -> Unit): Disposable =
	subscribe(
		{
			onResult.invoke(Resource.success(it))
		},
		{
			// Errors become an error Resource with no data instead of reaching RxJava's error
			// handler.
			onResult.invoke(Resource.error(it, null))
		}
	)

internal fun <T> Single<T>.subscribeOnIO(): Single<T> = subscribeOn(Schedulers.io())

internal fun <T> Single<T>.observeOnMain(): Single<T> = observeOn(AndroidSchedulers.mainThread())
