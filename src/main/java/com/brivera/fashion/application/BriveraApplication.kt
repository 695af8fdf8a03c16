/*
 * Sets up the app's process-wide services and keeps a static reference to itself, so other code
 * can reach the application and its context. In onCreate it first stores that reference. It then
 * starts Koin and builds the component holder, and after that it initialises the database,
 * AppsFlyer, Facebook, Firebase, image loading and push analytics. The memory callbacks act on
 * exact trim levels. When the UI is hidden, it resets ClientKeysAuth and switches the launcher
 * entry. On a complete trim, it drops the stored deeplink campaign data. On low memory, it clears
 * the image caches. The class also serves as the React Native application through its host.
 */
package com.brivera.fashion.application

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.multidex.MultiDex
import com.appsflyer.AppsFlyerLib
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brivera.fashion.activity.referral.ReferralViewModel
import com.brivera.fashion.analytics.platform.helper.push.PushHelper
import com.brivera.fashion.database.DatabaseHelper
import com.brivera.fashion.database.RoomDB.DatabaseModule
import com.brivera.fashion.image.ImageLoaderHelper
import com.brivera.fashion.react.MyModulePackage
import com.brivera.fashion.service.VolleyManager
import com.brivera.fashion.util.InstallationId
import com.brivera.fashion.util.clientauth.ClientKeysAuth
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module

class BriveraApplication : Application(), ReactApplication {

    /**
     * Built in onCreate, so getAppComponent returns null to any caller that runs before then.
     */
    private var appComponent: ActivityInjector? = null

    // The React Native host of BriveraReact; its package registers MyModule.
    private val reactHost = object : ReactNativeHost(this) {
        override fun getUseDeveloperSupport(): Boolean = false

        override fun getPackages(): List<ReactPackage> = listOf(MyModulePackage())
    }

    override fun getReactNativeHost(): ReactNativeHost = reactHost

    fun getAppComponent(): ActivityInjector? {
        return appComponent
    }

    override fun onCreate() {
        super.onCreate()
        // Stored first, so getInstance and getAppContext already return this instance to code run
        // by the initialisers below.
        appInstance = this
        val referralModule = module {
            single { ReferralViewModel() }
        }
        // Koin must be started before anything resolves ReferralViewModel, and single makes every
        // lookup share one instance.
        startKoin(this, listOf(referralModule))
        appComponent = AppActivityInjector.builder().databaseModule(DatabaseModule(applicationContext)).build()
        initHooks()
        DatabaseHelper.getInstance(applicationContext).initDataBase()
        AppsFlyerLib.getInstance().setCurrencyCode("INR")
        AppsFlyerLib.getInstance().setDebugLog(true)
        AppsFlyerLib.getInstance().setCollectIMEI(false)
        AppsFlyerLib.getInstance().setCollectAndroidID(false)
        // AppsFlyer events are keyed to this installation's id, while collection of the IMEI and
        // Android ID is switched off just above.
        AppsFlyerLib.getInstance().setCustomerUserId(InstallationId.getInstallationId(applicationContext))
        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this)
        FirebaseCrashlytics.getInstance()
        FirebaseApp.initializeApp(this)
        ImageLoaderHelper.init(applicationContext)
        // The cast holds because an Application's applicationContext is the application object
        // itself.
        PushHelper.initAnalyticsLib(applicationContext, applicationContext as BriveraApplication)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Running this in attachBaseContext, before onCreate, makes classes in secondary dex files
        // loadable by the time the initialisers run.
        MultiDex.install(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Each if compares against one exact level, so levels such as TRIM_MEMORY_RUNNING_LOW
        // trigger neither branch.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ClientKeysAuth.getInstance().reset()
            toggleLauncherAlias()
        }
        if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            VolleyManager.getInstance(applicationContext).preferences.remove("deeplinkCampaignData")
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        ImageLoaderHelper.clearMemoryCache()
        ImageLoaderHelper.clearDiscCache()
    }

    /**
     * Leaves one of the two launcher activities enabled. If "isAlias" is true, SplashActivityAlias
     * is on and SplashScreen is off; otherwise it is the reverse. Each branch enables before it
     * disables, so the two calls never leave both entries disabled, and DONT_KILL_APP keeps the
     * process alive through the change.
     */
    private fun toggleLauncherAlias() {
        if (VolleyManager.getInstance(this).preferences.getBoolean("isAlias")) {
            packageManager.setComponentEnabledSetting(ComponentName(this, "com.brivera.fashion.activity.SplashActivityAlias"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(ComponentName(this, "com.brivera.fashion.activity.SplashScreen"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        } else {
            packageManager.setComponentEnabledSetting(ComponentName(this, "com.brivera.fashion.activity.SplashScreen"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
            packageManager.setComponentEnabledSetting(ComponentName(this, "com.brivera.fashion.activity.SplashActivityAlias"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        }
    }


    private fun initHooks() {
    }



    /**
     * These values live only as long as the process and are shared by all callers.
     */
    companion object {

        // Singleton Instance
        private var appInstance: BriveraApplication? = null
        private var enabled = false
        @JvmField
        var promoUrl: String = ""
        @JvmField
        var visitType: String = "repeat"

        @JvmStatic
        fun getInstance(): BriveraApplication? {
            return appInstance
        }

        @JvmStatic
        fun getCurrentInstance(): BriveraApplication? {
            return getInstance()
        }

        @JvmStatic
        fun getAppContext(): Context? {
            // Null until onCreate has stored the instance.
            return appInstance?.applicationContext
        }

        @JvmStatic
        fun setEnabledState(enabled: Boolean) {
            this.enabled = enabled
        }

    }
}
