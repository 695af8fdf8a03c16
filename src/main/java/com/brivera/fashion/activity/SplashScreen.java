/*
 * Launch screen that decides, once a network is available, whether to show an upgrade prompt,
 * refresh the theme assets, and which screen comes next. onPostResume calls checkStartupState,
 * which either waits on the connectivity receiver or creates the main-thread handler and requests
 * the remote config. The config callback saves the config, may show a soft or hard upgrade dialog,
 * starts client registration and a sound download, and then calls openNextActivity. Registration
 * runs in an AsyncTask whose status callback can also post to the static handler, so
 * openNextActivity is reachable from both paths; it picks signup/login or HomeActivity from
 * session prefs and the signup promo, then finishes.
 */
package com.brivera.fashion.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.analytics.AppSignatureHelper;
import com.brivera.fashion.analytics.platform.helper.push.PushHelper;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.broadcastReciever.ConnectivityListener;
import com.brivera.fashion.broadcastReciever.ConnectivityReceiver;
import com.brivera.fashion.dataaccess.WishlistManager;
import com.brivera.fashion.database.RoomDB.BriveraDatabase;
import com.brivera.fashion.model.config.GenesisConfig;
import com.brivera.fashion.model.config.GenesisUpgrade;
import com.brivera.fashion.model.config.RootGenesisConfig;
import com.brivera.fashion.model.config.SignUpData;
import com.brivera.fashion.service.SoundFileDownloaderJobService;
import com.brivera.fashion.service.SoundFileDownloaderService;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AnalyticsEvents;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.clientauth.ClientKeysAuth;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.brivera.fashion.util.network.NetworkUtils;
import com.brivera.fashion.util.views.CurrentTheme;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class SplashScreen extends BaseActivity implements ConnectivityListener {
    /**
     * Static and set by createHandler; each message sent to it calls openNextActivity on the main
     * thread. onDestroy nulls it, and the registration callback checks for null before posting.
     */
    public static Handler handler;
    @BindView(R.id.rlSplashLayout)
    RelativeLayout rlSplashLayout;
    @BindView(R.id.iv_brivera_splash)
    ImageView ivBriveraSplash;
    private SessionPrefs preferences;
    private SignUpData signupPromo;
    private ClientKeysAuth.StatusCallback clientListener;
    /**
     * True while an upgrade dialog is open; a soft upgrade seen again during that time shows no
     * second dialog.
     */
    private boolean upgradeDialogShowing = false;
    /**
     * True between onResume and onStop; showUpgradeDialog shows the dialog only while this holds.
     */
    private boolean resumed;
    private GenesisConfig config;

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        // Set before checkStartupState() reads it, so the "is_brivera" branch there is the one
        // taken.
        getPreferences().setPrefBoolean("is_brivera", true);
        ivBriveraSplash.setVisibility(View.VISIBLE);
        AnalyticsEvents.sendEvnoliaEventUnchecked(this, "APPOPENED", "AppOpened", "YES");
        PushHelper.setPushIcon(getApplicationContext(), R.drawable.notification);
        AppUtils.trackSession(this);

        // The app signatures are only written to the verbose log here.
        AppSignatureHelper appSignatureHelper = new AppSignatureHelper(this);
        ArrayList<String> signatures = appSignatureHelper.getAppSignatures();
        for (String signature : signatures) {
            Log.v("devtag", "str is " + signature);
        }

        AppUtils.generateUserToken(this);
        getPreferences().setPrefString("pref_resolution", AppUtils.getScreenResolution(this));
    }

    /**
     * Runs on every onPostResume, when connectivity state 1 arrives, and on result code 111, so
     * each run creates a new handler and a new config request.
     */
    private void checkStartupState() {
        if (NetworkUtils.getNetworkStatus(getApplicationContext()) == NetworkUtils.TYPE_NOT_CONNECTED) {
            // no network: wait for connectivity and tell the user
            ConnectivityReceiver.register(getApplicationContext());
            ConnectivityReceiver.addListener(this);
            AppUtils.showNoInternetSnackbar(rlSplashLayout, this);
        } else {
            // All three branches create the handler and fetch the config; only the unregistered
            // branch also starts registration at this point.
            if (getPreferences().getPrefBoolean("is_brivera")) {
                /**
                 * if not registered, register the client in the background; its status callback may post to the handler
                 */
                if (!getPreferences().isClientRegistered()) {
                    // Unregistered client: registration runs in the background while the config is
                    // fetched at the same time.
                    createHandler();
                    new RegisterClientTask().execute();
                    fetchGenesisConfig();
                } else {//already registered
                    createHandler();
                    fetchGenesisConfig();
                }
            } else {
                createHandler();
                fetchGenesisConfig();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    private SessionPrefs getPreferences() {
        return VolleyManager.getInstance(getApplicationContext()).getPreferences();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The check runs here instead of in onCreate, after onResume has set resumed to true, so
        // an upgrade dialog raised by the config callback can be shown.
        checkStartupState();
    }

    private void fetchGenesisConfig() {
        ConfigDownloader configDownloader = new ConfigDownloader();
        configDownloader.fetchConfig(this, true, new ConfigDownloader.ConfigCallback() {
            @Override
            public void onConfigLoaded(RootGenesisConfig rootConfig) {
                // A null root or config only shows an error toast and the splash stays on screen;
                // the next onPostResume runs the check again.
                if (rootConfig != null && rootConfig.config != null) {
                    config = rootConfig.config;
                    signupPromo = config.signupPromo;
                    VolleyManager.getInstance(SplashScreen.this.getApplicationContext()).saveConfig(config);
                    // When handleUpgrade showed a dialog, everything below is skipped and the
                    // dialog's Skip or Update button carries the flow on.
                    if (!handleUpgrade(rootConfig)) {
                        // Registration is started from here only while the prefs still report the
                        // client as unregistered.
                        if (!getPreferences().isClientRegistered()) {
                            new RegisterClientTask().execute();
                        }
                        scheduleSoundDownload();
                        // A stored theme_version that differs from the config's, compared ignoring
                        // case, triggers a refresh: the theme download is queued, the cached theme
                        // and the Room theme table are cleared, and the new version is recorded
                        // before the next screen opens. isAssetDownloaded is set as soon as the
                        // download is queued, not when it completes.
                        if (!VolleyManager.getInstance(SplashScreen.this).getPreferences().getPrefString("theme_version").equalsIgnoreCase(config.themeConfig.themeVersion)) {
                            downloadThemeAssets();
                            CurrentTheme.resetCurrentTheme();
                            BriveraDatabase.destroyInstance();
                            BriveraDatabase.getAppDatabase(SplashScreen.this).themeDao().deleteTable();
                            VolleyManager.getInstance(SplashScreen.this).getPreferences().setPrefBoolean("isAssetDownloaded", true);
                            VolleyManager.getInstance(SplashScreen.this).getPreferences().setPrefString("theme_version", config.themeConfig.themeVersion);
                            initPushLibraries();
                            openNextActivity();
                        } else
                            openNextActivity();
                    }
                } else {
                    AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.some_error_occur), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Returns true only when a dialog was shown, which stops the caller. A soft upgrade is shown
     * at most upgrade.displayCount times across launches, counted in the "displayCount" pref.
     * Example with displayCount 2: stored 1 becomes 2 and 2 < 3 shows the dialog; at stored 2 the
     * check 3 < 3 fails and startup continues. A soft upgrade while a dialog is already open
     * returns false. A hard upgrade shows the dialog every time, and any exception counts as no
     * upgrade.
     */
    private boolean handleUpgrade(RootGenesisConfig rootGenesisConfig) {
        GenesisUpgrade upgrade = rootGenesisConfig.config.upgrade;
        if (upgrade != null) {
            try {
                if (upgrade.type != null) {
                    if ("soft".equalsIgnoreCase(upgrade.type) && !upgradeDialogShowing) {
                        int displayCount = getPreferences().getPrefInt("displayCount");
                        if (++displayCount < upgrade.displayCount + 1) {
                            getPreferences().setPrefInt("displayCount", displayCount);
                        } else {
                            return false;
                        }
                        showUpgradeDialog(upgrade, false);
                        return true;
                    } else if ("hard".equalsIgnoreCase(upgrade.type)) {
                        showUpgradeDialog(upgrade, true);
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void initPushLibraries() {
        // Only re-reads the signup promo from the config and logs a message; no push SDK is
        // started in this method.
        this.signupPromo = config.signupPromo;
        if (config != null) {
            AppLog.debug("BriveraApplication", "Initializing push libraries");
        }
    }

    /**
     * Skips the download when the audio file is already in the files dir. Below Lollipop a started
     * service downloads it; otherwise a JobScheduler job carries the URL and file name as extras
     * and requires charging and any network. Any failure is caught and only logged.
     */
    private void scheduleSoundDownload() {
        try {
            if (isSoundFileCached()) return;
            AppLog.debug("SplashScreen", "sound file doesn't exist");
            String url = config.defaultPDPAudioFile;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(this,
                        SoundFileDownloaderService.class);
                intent.putExtra("downloadUrl", url);
                intent.putExtra("downloadFileName", "briveraAudio.mp3");
                startService(intent);
                return;
            }

            try {
                ComponentName serviceName = new ComponentName(this,
                        SoundFileDownloaderJobService.class);
                PersistableBundle bundle = new PersistableBundle();
                bundle.putString("downloadUrl", url);
                bundle.putString("downloadFileName", "briveraAudio.mp3");
                AppLog.debug("SplashScreen", "scheduling sound file");
                // The 1 ms override deadline lets the job run almost at once even when its
                // charging constraint is not met.
                JobInfo jobInfo = new JobInfo.Builder(11192, serviceName)
                        .setRequiresCharging(true)
                        .setExtras(bundle)
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                        .setMinimumLatency(1L)
                        .setOverrideDeadline(1L)
                        .build();
                JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                // Scheduling with the same id 11192 replaces any pending job with that id, so
                // repeated launches do not queue duplicate downloads.
                jobScheduler.schedule(jobInfo);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSoundFileCached() {
        // The job service writes the file to the files dir under the same "briveraAudio.mp3" name.
        String path = getFilesDir().getAbsolutePath() + "/briveraAudio.mp3";
        File file = new File(path);
        if (file.exists()) return true;
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Connectivity listening is removed on every pause; it is registered again only if the
        // next check finds no network.
        ConnectivityReceiver.removeListener(this);
        ConnectivityReceiver.unregister(getApplicationContext());
    }

    /**
     * doInBackground only attaches a status callback and calls fetchClientToken. The callback is
     * stored in clientListener so that onDestroy can remove it.
     */
    private class RegisterClientTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            ClientKeysAuth manager = ClientKeysAuth.getInstance();
            clientListener = new ClientKeysAuth.StatusCallback() {

                @Override
                public void onStatusChanged(int state, String statusMessage) {
                    // Posts to the main-thread handler, which calls openNextActivity(), only once
                    // theme assets are flagged as downloaded, and only while the splash has not
                    // been destroyed, since onDestroy() clears the handler.
                    if (state == ClientStateStore.ClientState.client_token_present.getCode() && VolleyManager.getInstance(getApplicationContext()).getPreferences().getPrefBoolean("isAssetDownloaded") && handler != null) {
                        handler.sendMessage(new Message());
                    } else if (state == ClientStateStore.ClientState.client_unable_register.getCode() && rlSplashLayout != null) {
                        try {
                            AppUtils.makeSnackbar(rlSplashLayout, "Unable to register client. Retrying...", Snackbar.LENGTH_INDEFINITE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            manager.addCallback(clientListener);
            manager.fetchClientToken();

            return null;
        }
    }

    public void openPlayStore() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + appPackageName)));
        }
        finish();
    }

    /**
     * Routes to the next screen. Any deep-link URI is stored in BriveraApplication.promoUrl (""
     * when absent) and forwarded with the intent.
     */
    public void openNextActivity() {

        AppLog.debug("SplashScreen", "opening NextActivity");

        ThemeHelper helper = new ThemeHelper();
        // config is still null when the registration callback posts before the config has arrived;
        // null is then passed for both the theme and the offers.
        helper.insertDefaultThemeIfAbsent(getApplicationContext(), config == null ? null : config.themeConfig.global, config == null ? null : config.offers);

        // The wishlist is synced only when a client token is present.
        if (ClientStateStore.ClientState.client_token_present.getCode() == ClientStateStore.getClientState()) {
            WishlistManager.getInstance().syncWishlist(this, null);
        }
        HashMap<String, Object> parameter = new HashMap<>();
        parameter.put("fb_level", "homepage");
        AnalyticsEvents.sendFacebookEvent(this, "fb_mobile_level_achieved", -1f, parameter);

        Uri uri = null;
        if (getIntent() != null)
            uri = getIntent().getData();
        if (uri != null) {
            BriveraApplication.promoUrl = uri.toString();
        } else
            BriveraApplication.promoUrl = "";

        Intent intent = null;
        // There are three routes. A newer promo id for a logged-out user copies the promo's id and
        // count into prefs; then a set gender with a counter above 0 opens signup/login, a set
        // gender alone opens home, and no gender goes through createNextIntent. Otherwise a
        // counter at or below 0, or a logged-in user, opens home, or createNextIntent when gender
        // is 0; anything else means a promo is still due. Example: stored id 3, promo id 4 with
        // count 2, gender 1, logged out gives counter 2 and FrontSignupLoginActivity with
        // visitType "repeat".
        if (signupPromo != null && signupPromo.id > getPreferences().getPrefInt("signup_promo_id") && !getPreferences().isLoggedIn()) {//signup promo has changed
            getPreferences().setPrefInt("signup_promo_id", signupPromo.id);
            getPreferences().setPrefInt("signup_promo_counter", signupPromo.count);
            if (getPreferences() != null && getPreferences().getPrefInt("gender") != 0 && getPreferences().getPrefInt("signup_promo_counter") > 0) {
                BriveraApplication.visitType = "repeat";
                intent = new Intent(this, FrontSignupLoginActivity.class).putExtra("data", signupPromo);
            } else if (getPreferences() != null && getPreferences().getPrefInt("gender") != 0) {
                BriveraApplication.visitType = "repeat";
                intent = new Intent(this, HomeActivity.class);
            } else {
                BriveraApplication.visitType = "first_time";
                intent = createNextIntent(false);
            }
        } else if (getPreferences().getPrefInt("signup_promo_counter") <= 0 || getPreferences().isLoggedIn()) {//not due for signup promo
            if (getPreferences() != null && getPreferences().getPrefInt("gender") != 0) {
                BriveraApplication.visitType = "repeat";
                intent = new Intent(this, HomeActivity.class);
            } else {
                BriveraApplication.visitType = "first_time";
                intent = createNextIntent(false);
            }
        } else {//due for signup promo
            // visitType is left unchanged on this route.
            intent = new Intent(this, FrontSignupLoginActivity.class).putExtra("data", signupPromo);
        }
        // intent is never null here, because createNextIntent is only called with false.
        intent.setData(uri);
        AppUtils.startActivityNewTask(this, intent);
        finish();
    }

    /**
     * Stores CODE_THREE as the gender on every call. With false the result is always a
     * HomeActivity intent; with true it is null when a logged-out user still has a promo counter
     * above 0.
     */
    private Intent createNextIntent(boolean withSignUpPromo) {
        getPreferences().setPrefInt("gender", AppConstants.CODE_THREE);
        return (withSignUpPromo && !getPreferences().isLoggedIn() && getPreferences().getPrefInt("signup_promo_counter") > 0) ? null : new Intent(this, HomeActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops ClientKeysAuth from calling into this activity, and nulling
        // handler keeps a late token status from opening the next screen.
        ClientKeysAuth manager = ClientKeysAuth.getInstance();
        manager.removeCallback(clientListener);
        rlSplashLayout = null;
        preferences = null;
        handler = null;
        System.gc();
    }

    private void createHandler() {
        // Bound to the main looper, so openNextActivity runs on the UI thread whichever thread
        // sends the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                openNextActivity();
            }
        };
    }

    /**
     * Skip is hidden for a hard update, so Update to the store is the only way out, and the dialog
     * cannot be cancelled. When the activity is not resumed nothing is shown and startup halts
     * until the next check; any exception while building the dialog is only logged.
     */
    public void showUpgradeDialog(GenesisUpgrade genesisUpgrade, final boolean hardUpdate) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_force_upgrade);
            TextView message = dialog.findViewById(R.id.textView2);
            message.setText(genesisUpgrade.message);
            dialog.setCancelable(false);
            Button btnSkip = dialog.findViewById(R.id.skip);
            Button btnUpdate = dialog.findViewById(R.id.update);
            if (hardUpdate) {
                btnSkip.setVisibility(View.GONE);
            }
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upgradeDialogShowing = false;
                    dialog.dismiss();
                    openNextActivity();
                }
            });
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upgradeDialogShowing = false;
                    openPlayStore();
                }
            });
            if (resumed) {
                upgradeDialogShowing = true;
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectivityChanged(int state) {
        // Only state 1 reruns the startup check; other states are ignored.
        if (state == 1) {
            checkStartupState();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // Request code 111 reruns the startup check, but only when the result is
                // RESULT_OK.
                case 111:
                    checkStartupState();
                    break;
            }
    }

    /**
     * Queues the theme file with the system DownloadManager, hidden from the downloads UI and from
     * notifications, into the app's external files dir using the internal files path as the
     * directory type and "/brivera" as the subpath. Failures are caught and only logged.
     */
    private void downloadThemeAssets() {
        try {
            AppLog.debug("devtag3", "theme url is " + config.themeConfig.themeUrlAndroid);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.themeConfig.themeUrlAndroid));
            request.setVisibleInDownloadsUi(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            request.setDestinationInExternalFilesDir(getApplicationContext(), getFilesDir().getPath(), "/brivera");
            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Objects.requireNonNull(dm).enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
