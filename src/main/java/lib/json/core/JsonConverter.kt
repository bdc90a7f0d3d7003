package lib.json.core

import com.google.gson.Gson

/** JSON text of an object (Gson). */
class JsonConverter {
    fun toJson(value: Any?): String = Gson().toJson(value)
}
