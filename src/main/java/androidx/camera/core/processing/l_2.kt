package androidx.camera.core.processing

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import com.pelnemex.documentscan.camera.CameraActivity
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import java.util.Arrays
import java.util.Collections
import kotlin.jvm.internal.Ref

/**
 * apply dispatches on a: 2 stores one event, and any other value builds a summary of dropped
 * events. analyze and onTransformationInfoUpdate ignore a and only forward b, c_3 and d.
 */
class l_2(@JvmField val b: Any?,
          @JvmField val c_3: Any?,
          @JvmField val d: Any?,
          @JvmField val a: Int) : SurfaceRequest.TransformationInfoListener,
    ImageAnalysis.Analyzer {

    /**
     * The bodies of datatransport's SQLiteEventStore.persist (a = 2: b the store, c_3 the event,
     * d its transport context, cursor the database) and loadClientMetrics (else: c_3 the drops
     * map, d the metrics builder, cursor the drop-count rows). The store's Function interface and
     * these steps are private to the library, so its own steps are called on b.
     */
    fun apply(cursor: Any?): Any? = when (a) {
        2 -> SQLiteEventStore::class.java.getDeclaredMethod("lambda\$persist\$1", EventInternal::class.java,
            TransportContext::class.java, SQLiteDatabase::class.java).apply { isAccessible = true }.invoke(b, c_3, d, cursor)
        else -> SQLiteEventStore::class.java.getDeclaredMethod("lambda\$loadClientMetrics\$19", Map::class.java,
            ClientMetrics.Builder::class.java, Cursor::class.java).apply { isAccessible = true }.invoke(b, c_3, d, cursor)
    }


    override fun analyze(image: ImageProxy) {
        // The camera screen no longer analyses frames; the frame is released so the next one comes.
        image.close()
    }

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        SurfaceProcessorNode.a(b as SurfaceOutput
                , c_3 as SettableSurface?, d as SettableSurface?, info)
    }
}
