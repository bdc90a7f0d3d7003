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
import g5.j_2
import g5.m_2
import java.util.Arrays
import java.util.Collections
import kotlin.jvm.internal.Ref
import a5.n_2
import a5.r_2

/**
 * apply dispatches on a: 2 stores one event, and any other value builds a summary of dropped
 * events. analyze and onTransformationInfoUpdate ignore a and only forward b, c_3 and d.
 */
class l_2(@JvmField val b: Any?,
          @JvmField val c_3: Any?,
          @JvmField val d: Any?,
          @JvmField val a: Int) : SurfaceRequest.TransformationInfoListener,
    ImageAnalysis.Analyzer,
                                             m_2.a_2<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(cursor: Any?): Any? {
        when (a) {
            2 -> {
                val eventStore = b as m_2
                val builder = c_3 as n_2
                val tc = d as r_2
                val cursor2 = cursor as SQLiteDatabase

                val pageCount = eventStore.g().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // Database size in bytes is page_size times page_count, for example 4096 × 250 =
                // 1,024,000. At or above eventStore.e.e(), the event is not written: one
                // CACHE_FULL drop is recorded for its transport name and -1 is returned instead of
                // a row id.
                if (eventStore.g().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                        >= eventStore.e.e()) {
                    eventStore.c(1L,
                            LogEventDropped.Reason.CACHE_FULL,
                            builder.h())
                    return -1L
                } else {
                    val contextId = eventStore.h(cursor2, tc)
                    // The existing context row is reused when eventStore.h finds one. Otherwise a
                    // row is inserted, and insert returns its row id, or -1 on failure.
                    val newContextId = contextId ?: run {
                        val values = ContentValues().apply {
                            put("backend_name", tc.b())
                            put("priority", j5.a_2.a(tc.d()))
                            // A new context starts with next_request_ms 0.
                            put("next_request_ms", 0)
                            if (tc.c() != null) {
                                // Extras are stored as Base64 text with flag 0, Base64.DEFAULT.
                                // The column is omitted when there are none.
                                put("extras", Base64.encodeToString(tc.c(), 0))
                            }
                        }
                        cursor2.insert("transport_contexts", null, values)
                    }
                    val maxBlobByteSizePerRow = eventStore.e.d()
                    val bytes = builder.e().b
                    // Small payloads are stored inline, larger ones are split into event_payloads rows
                    val isInline = bytes.size <= maxBlobByteSizePerRow

                    val values = ContentValues().apply {
                        put("context_id", newContextId)
                        put("transport_name", builder.h())
                        put("timestamp_ms", builder.f())
                        put("uptime_ms", builder.i())
                        put("payload_encoding", builder.e().a.a)
                        put("code", builder.d())
                        put("num_attempts", 0)
                        put("inline", isInline)
                        // Non-inline events keep an empty payload. Their bytes live only in
                        // event_payloads, keyed by eventId.
                        put("payload", if (isInline) bytes else ByteArray(0))
                    }
                    val eventId = cursor2.insert("events", null, values)

                    if (!isInline) {
                        // Worked example: 2,500 bytes with a 1,000-byte limit gives ceil(2.5) = 3
                        // rows, covering [0,1000), [1000,2000) and [2000,2500). sequence_num
                        // starts at 1. A payload exactly at the limit stays inline.
                        val chunkCount = Math.ceil(bytes.size.toDouble() / maxBlobByteSizePerRow).toInt()
                        for (i in 1..chunkCount) {
                            val start = (i - 1) * maxBlobByteSizePerRow
                            val end = Math.min(i * maxBlobByteSizePerRow, bytes.size)
                            val rowValues = ContentValues().apply {
                                put("event_id", eventId)
                                put("sequence_num", i)
                                put("bytes", Arrays.copyOfRange(bytes, start, end))
                            }
                            cursor2.insert("event_payloads", null, rowValues)
                        }
                    }

                    // One event_metadata row is written per metadata entry. An empty map writes
                    // none.
                    for (entry in builder.c().entries) {
                        val metaValues = ContentValues().apply {
                            put("event_id", eventId)
                            put("name", entry.key)
                            put("value", entry.value)
                        }
                        cursor2.insert("event_metadata", null, metaValues)
                    }

                    return eventId
                }
            }

            else -> {
                val eventStore = b as m_2
                val partialDrops = c_3 as MutableMap<String, MutableList<LogEventDropped>>
                val builder = d as c5.a_2.a_3
                val cursor2 = cursor as Cursor

                // Columns are read by position: 0 backend name, 1 reason code, 2 dropped count.
                // Entries are appended per backend in cursor order to whatever partialDrops
                // already holds.
                while (cursor2.moveToNext()) {
                    val backendName = cursor2.getString(0)
                    val reasonCode = cursor2.getInt(1)

                    val reason =
                            if (reasonCode == LogEventDropped.Reason.REASON_UNKNOWN.number) {
                                LogEventDropped.Reason.REASON_UNKNOWN
                            } else if (reasonCode == LogEventDropped.Reason.MESSAGE_TOO_OLD.number) {
                                LogEventDropped.Reason.MESSAGE_TOO_OLD
                            } else if (reasonCode == LogEventDropped.Reason.CACHE_FULL.number) {
                                LogEventDropped.Reason.CACHE_FULL
                            } else if (reasonCode == LogEventDropped.Reason.PAYLOAD_TOO_BIG.number) {
                                LogEventDropped.Reason.PAYLOAD_TOO_BIG
                            } else if (reasonCode == LogEventDropped.Reason.MAX_RETRIES_REACHED.number) {
                                LogEventDropped.Reason.MAX_RETRIES_REACHED
                            } else if (reasonCode == LogEventDropped.Reason.INVALID_PAYLOD.number) {
                                LogEventDropped.Reason.INVALID_PAYLOD
                            } else if (reasonCode == LogEventDropped.Reason.SERVER_ERROR.number) {
                                LogEventDropped.Reason.SERVER_ERROR
                            } else {
                                // An unmatched code is logged and counted as REASON_UNKNOWN, so
                                // one bad row does not abort the summary.
                                d5.a_2.a("SQLiteEventStore",
                                        "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                        reasonCode)
                                LogEventDropped.Reason.REASON_UNKNOWN
                            }

                    val messagesDropped = cursor2.getLong(2)

                    if (!partialDrops.containsKey(backendName)) {
                        partialDrops[backendName] = ArrayList()
                    }
                    partialDrops[backendName]!!.add(LogEventDropped(messagesDropped, reason))
                }

                for (entry in partialDrops.entries) {
                    ArrayList<Any>()
                    val metrics = c5.c(entry.key, Collections.unmodifiableList(entry.value))
                    builder.b.add(metrics)
                }

                val now = eventStore.c.a()
                val database = eventStore.g()
                database.beginTransaction()
                // The read runs inside a transaction. endTransaction sits in finally so the
                // transaction is closed even if m_2.p throws, and it commits only when
                // setTransactionSuccessful was reached.
                val state = try {
                    val result = m_2.p(database.rawQuery(
                            "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            arrayOf<String>()), j_2(now)) as c5.e_2
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                builder.a = state

                val pageCount = eventStore.g().compileStatement("PRAGMA page_count").simpleQueryForLong()
                // The same page_size × page_count size as the write path, paired with g5.e_2.a.b
                // as the maximum.
                val dbSize = eventStore.g().compileStatement(
                        "PRAGMA page_size").simpleQueryForLong() * pageCount
                val maxSize = g5.e_2.a.b
                val storage = c5.d_2(dbSize, maxSize)
                builder.c = c5.b_2(storage)
                builder.d = (eventStore.f.get())

                // The returned lists are unmodifiable views over builder.b and the per-backend
                // lists.
                return c5.a_2(builder.a,
                        Collections.unmodifiableList(builder.b),
                        builder.c,
                        builder.d)
            }
        }
    }


    override fun analyze(image: ImageProxy) {
        CameraActivity.onImageAnalyzed(b as CameraActivity, c_3 as Ref.ObjectRef<*>,
                d as Ref.ObjectRef<*>, image)
    }

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        SurfaceProcessorNode.a(b as SurfaceOutput
                , c_3 as SettableSurface?, d as SettableSurface?, info)
    }
}
