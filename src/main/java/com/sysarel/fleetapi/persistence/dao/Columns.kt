package com.sysarel.fleetapi.persistence.dao

/**
 * Column names shared by the entities and the DAOs' queries.
 */
const val ID = "id"
/**
 * Renaming a value renames the column in every entity that uses it.
 */
const val USER_ID = "user_id"
