/*
 * Contract for reading one entity by id and saving one or many.
 */
package app.controller.vehicle

@Deprecated("Fleet API already persists the requests")
interface PersistenceController<EntityType> {

    fun getEntity(id: Long): EntityType?

    fun saveEntity(entity: EntityType)

    fun saveAllEntities(entities: List<EntityType>)

}
