package com.sysarel.fleetapi.service

/**
 * Base interface for services that provide a type-safe way to access the REST APIs
 *
 * Retrofit implements these interfaces to produce an instance of a service.
 */
interface BaseService
