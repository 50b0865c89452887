/*
 * Application entry point that sets up process-wide services in onCreate and exposes them through
 * static and instance accessors. Startup applies the locale and publishes the static instance,
 * then stops early inside the LeakCanary analyzer process. Otherwise it may override the API base
 * URLs, builds the Dagger ApplicationComponent and registers a connectivity receiver. It then
 * starts the social, analytics, push-registration and ad libraries, and installs the crash guard
 * last. LifeCallbacks counts activity creations and destructions so other code can ask whether any
 * activity is still alive.
 */
package com.valvorix.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.squareup.leakcanary.LeakCanary;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;
import com.jaldevex.me.commons.LifecycleCallbacksAdapter;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.valvorix.video.background.RegistrationIntentService;
import com.valvorix.video.di.component.ApplicationComponent;
import com.valvorix.video.di.component.DaggerApplicationComponent;
import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.welcome.WelcomeActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;

import io.fabric.sdk.android.Fabric;

public class WatchMeApplication extends Application {

   @Deprecated public static WatchMeApplication instance;

   private ApplicationComponent mApplicationComponent;
   private FirebaseAnalytics mTracker;

   @Deprecated public static WatchMeApplication getInstance() {
      return instance;
   }

   @Override protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      // MultiDex has to be installed here, before onCreate, so that classes in secondary dex files
      // can be loaded by anything later in startup.
      MultiDex.install(this);
   }

   @Deprecated public static Context getContext() {
      // Depends on onCreate having set instance. A call made earlier throws NullPointerException.
      return instance.getApplicationContext();
   }

   @Override public void onCreate() {
      super.onCreate();

      registerActivityLifecycleCallbacks(new LifeCallbacks());

      // When PackageUtils.isKubo123() is true the traditional Chinese locale is forced. Otherwise
      // the app uses the language code that LocaleHelper reports for this context.
      if (PackageUtils.isKubo123()) {
         LocaleHelper.setLocale(this, LocaleHelper.LOCALE_TRADITIONAL_CHINESE, true);
      } else {
         LocaleHelper.setLocale(this, LocaleHelper.localeLanguageCode(this), false);
      }

      installDumpHeapHandler();

      instance = this;
      // In the analyzer process everything below is skipped, so instance is set but the component,
      // receiver and SDKs stay uninitialized and getApplicationComponent returns null.
      if (LeakCanary.isInAnalyzerProcess(this)) {
         return;
      }
      LeakCanary.install(this);

      pointApiAtServer();
      mApplicationComponent = DaggerApplicationComponent.builder()
          .applicationModule(new ApplicationModule(this))
          .build();
      IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      this.registerReceiver(new NetworkUtil.NetworkReceiver(), filter);

      FacebookSdk.sdkInitialize(getApplicationContext());
      AppEventsLogger.activateApp(this);

      TwitterAuthConfig config =
          new TwitterAuthConfig(getString(R.string.twitter_key), getString(R.string.twitter_secret));

      Fabric.with(this, new TwitterCore(config));
      FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
      setFirstOpenDate();
      registerGcm();
      getGoogleTracker(); // Init tracker before use.

      initFacebookDebug();
      initZxing();
      initRefreshStyle();

      // The five ad SDK calls share one try block. If one throws, for example initFlurry, the
      // calls after it (Mintegral, Altamob, Admob) never run, and the exception is only printed.
      try {
         AdConfig.initBaiduAdv(this);
         AdConfig.initFlurry(this);
         AdConfig.initMintegral(this);
         AdConfig.initAltamob(this);
         AdConfig.initAdmob(this);
      } catch (Exception exc) {
         exc.printStackTrace();
      }

      // The crash guard is installed last, so exceptions thrown earlier in onCreate still reach
      // the default handler.
      initCockroach();
   }

   /**
    * The compiled base URLs name hosts that can't be reached here. The system property
    * "watchme.api.url" (the address of the stand-in server) replaces them until a login answer's
    * domain block takes over.
    */
   private void pointApiAtServer() {
      String url = System.getProperty("watchme.api.url");
      // An unset or empty property leaves all four compiled base URLs untouched. A set property
      // replaces all four with the same value.
      if (!TextUtils.isEmpty(url)) {
         ApiGenerator.BASE_URL_AAA = url;
         ApiGenerator.BASE_URL_AAA_KUBO = url;
         ApiGenerator.BASE_URL_EPG = url;
         ApiGenerator.BASE_SEARCH_URL = url;
      }
   }

   private void initCockroach() {
      // The handler is captured before Cockroach.install so that onMayBeBlackScreen can pass the
      // throwable, with the main thread, to the handler that was in place earlier. That case then
      // goes through ordinary uncaught-exception handling instead of only being printed.
      final Thread.UncaughtExceptionHandler sysExcepHandler =
          Thread.getDefaultUncaughtExceptionHandler();
      Cockroach.install(getApplicationContext(), new ExceptionHandler() {
         @Override protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
            throwable.printStackTrace();
         }

         @Override protected void onBandageExceptionHappened(Throwable throwable) {
            throwable.printStackTrace();
         }

         @Override protected void onMayBeBlackScreen(Throwable throwable) {
            Thread thread = Looper.getMainLooper().getThread();
            sysExcepHandler.uncaughtException(thread, throwable);
         }
      });
   }

   private void initRefreshStyle() {
      TwinklingRefreshLayout.setDefaultHeader(ProgressLayout.class.getName());
      TwinklingRefreshLayout.setDefaultFooter(LoadingView.class.getName());
   }

   private void initZxing() {
      ZXingLibrary.initDisplayOpinion(this);
   }

   private void registerGcm() {
      Intent intent = new Intent(this, RegistrationIntentService.class);
      startService(intent);
   }

   private void setFirstOpenDate() {
      String keyOpenDate = getString(R.string.pref_key_open_date);
      // The value is written only when none is stored, so the first launch time, saved as a
      // decimal string of epoch milliseconds, is kept across later starts.
      if (TextUtils.isEmpty(PreferenceUtils.getString(this, keyOpenDate))) {
         PreferenceUtils.saveString(this, keyOpenDate,
             Long.toString(System.currentTimeMillis()));
      }
   }

   public synchronized FirebaseAnalytics getGoogleTracker() {
      // The tracker is created lazily under the instance lock. onCreate calls this once, so the
      // field is already set for later callers.
      if (mTracker == null) {
         mTracker = FirebaseAnalytics.getInstance(this);
      }
      return mTracker;
   }

   public ApplicationComponent getApplicationComponent() {
      return mApplicationComponent;
   }

   public void clearActivityStack(Activity baseActivity) {
      Intent intent = new Intent(baseActivity, WelcomeActivity.class);
      // NEW_TASK is required to start an activity from an application context. Combined with
      // CLEAR_TASK it removes every activity in the task, so WelcomeActivity becomes the root.
      intent.addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      baseActivity.finish();
   }

   @Override public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      // Reapplies the locale from the new configuration's language, passing false as in the
      // non-Kubo123 startup path.
      LocaleHelper.setLocale(this, newConfig.locale.getLanguage(), false);
   }

   private void installDumpHeapHandler() {
   }

   private void initFacebookDebug() {
      // BuildConfig.DEBUG is false in this build, so Facebook debug logging stays off.
      if (BuildConfig.DEBUG) {
         FacebookSdk.setIsDebugEnabled(true);
      }
   }

   public static class LifeCallbacks extends LifecycleCallbacksAdapter {

      /**
       * The counters only grow. An activity that is recreated, for example on rotation, adds one
       * to each counter.
       */
      private static int created = 0;
      private static int destroyed = 0;

      public static boolean isApplicationRunning() {
         // Returns true while creations exceed destructions. For example, 3 created and 2
         // destroyed gives true, while 2 and 2 gives false.
         return created > destroyed;
      }

      @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         created++;
      }

      @Override public void onActivityDestroyed(Activity activity) {
         destroyed++;
      }
   }
}
