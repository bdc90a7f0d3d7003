package com.pelnemex.documentscan

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The app as Robolectric runs it (it picks a class named Test + the manifest's application class).
 * Android creates the manifest's content providers before the application's onCreate; Robolectric
 * does not, so this creates androidx.startup's provider first, which runs the manifest's
 * initializers (stored login, VIP and global data; the tracker's context). Robolectric's default
 * network also lacks the internet capability that the app checks before its requests: the host
 * here is online (the stand-in server), so the network says so.
 */
class TestMyApplication : MyApplication() {
    override fun onCreate() {
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Each test's app stands for a new process: androidx.startup's process-wide instance starts empty,
        // and so does lifecycle's shared view model factory (else AndroidViewModels get a former test's app).
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "$packageName.androidx-startup")
        super.onCreate()
    }
}
