package unnamed

import com.synelix.commonlib.protocal.CommonlibResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The log server's one call: a JSON body posted under the given path of its base URL. */
interface KibanaService {
    @POST("{pathname}")
    fun kibanaLog(@Path("pathname", encoded = true) pathname: String, @Body body: RequestBody): Call<CommonlibResponse>?
}
