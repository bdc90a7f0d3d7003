/*
 * Room DAO for scan data, offering only the inherited update and delete.
 */
package app.database.dao

import androidx.room.Dao
import com.pelnemex.documentscan.bean.ScanDataBean

@Dao
interface ScanDataDao : BaseDao<ScanDataBean>
