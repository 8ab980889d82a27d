package com.sysarel.businesscomponents.di.test

/**
 * Class is referenced from [RentFakeComponent]
 * Abstract base for injected tests.
 * ie: (test: RentFakeBaseTest)
 */

abstract class RentFakeBaseTest {
}
