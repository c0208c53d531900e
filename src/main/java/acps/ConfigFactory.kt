package acps

import com.google.gson.Gson
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/**
 * Produces one of three values depending on [type]:
 * 0 the app info JSON, 1 a value built on a supervisor job, anything else a [Gson].
 */
class ConfigFactory(val type: Int) : () -> Any {

    companion object {
        val jsonFactory = ConfigFactory(0)
        val supervisorScopeFactory = ConfigFactory(1)
        val gsonFactory = ConfigFactory(2)
    }

    /**
     * Callers must cast the result. Type 2 and any unlisted value both yield a new Gson.
     */
    override fun invoke(): Any {
        return when (type) {
            0 -> JSONObject().apply {
                put("appId", "com.example.app")
                put("appVersion", "0.10.68")
                put("versionCode", 10068)
                put("platform", "android")
                // Read on every call, so each JSON gets the current stored time.
                put("firstLaunch", SharedPrefUtils.getFirstOpenTime())
            }

            1 -> CoroutineScope(SupervisorJob())

            else -> Gson()
        }
    }
}
