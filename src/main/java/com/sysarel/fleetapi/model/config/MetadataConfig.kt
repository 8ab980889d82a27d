package com.sysarel.fleetapi.model.config

/**
 * Stored with the remote config; the app reads nothing of it.
 */
class MetadataConfig
