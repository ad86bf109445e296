/*
 * Reports whether any active network is present, returning false when the connectivity service
 * cannot be obtained or queried.
 */
package app.tracking

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils2 {

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager: ConnectivityManager?

        try {
            manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            return false
        }

        if (manager == null) {
            return false
        }

        try {
            // Checks only that activeNetworkInfo exists; any exception, such as a
            // SecurityException when the network-state permission is missing, gives false.
            return manager.activeNetworkInfo != null
        } catch (e: Exception) {
            return false
        }

    }
}
