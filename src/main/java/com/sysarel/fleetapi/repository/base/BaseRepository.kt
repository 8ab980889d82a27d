/*
 * Base for repositories pairing a remote source with an optional DAO.
 */
package com.sysarel.fleetapi.repository.base

import com.sysarel.fleetapi.persistence.dao.BaseDao

abstract class BaseRepository<T>(
    remoteDataSource: BaseRemoteDataSource,
    localDataSource: BaseDao<T>? = null
)
