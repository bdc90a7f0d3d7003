/*
 * Shared Room update and delete operations that each entity DAO inherits.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Update

@Dao
interface BaseDao<T> {

    @Update
    fun update(entity: T)

    @Delete
    fun delete(entity: T)
}
