package com.sysarel.businesscomponents.di.test.payment

/**
 * Class is referenced from [PaymentFakeComponent]
 * Abstract base for injected tests, ie: (baseTest: PaymentFakeBaseTest)
 */
abstract class PaymentFakeBaseTest
