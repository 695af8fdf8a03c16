/*
 * Shared base for the app's activities. It injects dependencies on creation, fires tracking on
 * every start, marks itself destroyed, colours the toolbar, wraps an optional progress overlay,
 * and can refresh configuration and theme. The refresh asks ConfigDownloader for the
 * configuration, saves it, and compares its theme version with the one in preferences. On a
 * difference it enqueues the theme download, resets the cached theme, rebuilds the database and
 * empties its theme table, then records the new version.
 */
package com.brivera.fashion.activity.base;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.ConfigDownloader;
import com.brivera.fashion.activity.ProgressBarHandler;
import com.brivera.fashion.analytics.platform.tracking.FirebaseTracking;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.database.RoomDB.BriveraDatabase;
import com.brivera.fashion.model.config.GenesisConfig;
import com.brivera.fashion.model.config.RootGenesisConfig;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.theme.ThemeHelper;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.views.CurrentTheme;

import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onDestroy and read by isFinishingOrDestroying, so callbacks arriving after teardown
     * can tell the activity is gone.
     */
    protected boolean mDestroyed;

    private ProgressBarHandler progressBarHandler;

    /**
     * Filled only by a successful config callback; downloadTheme reads its theme settings.
     */
    private GenesisConfig genesisConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate, so subclasses should not use injected fields before
        // calling this method through super.
        BriveraApplication.getCurrentInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void initToolbar(Toolbar toolbar) {
        ThemeHelper.setViewBackgroundColor(toolbar, CurrentTheme.getCurrentTheme().headerBgColor, "#ffffff");
        setSupportActionBar(toolbar);

        ImageView toolbarImage = findViewById(R.id.img_toolbar);
        if (toolbarImage != null) {
            // The logo is loaded from icons/genesis_logo.jpg under the app's internal files
            // directory, with the bundled genesis_logo drawable also passed to the loader.
            ViewImageUtils.loadImageDrawable(this, toolbarImage, getApplicationContext().getFilesDir().getPath()+"/icons/genesis_logo.jpg", R.drawable.genesis_logo);
        }

    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each onStart, so tracking fires every time the activity becomes visible again,
        // not once per creation.
        FirebaseTracking.trackLoggedInStats(this);

    }

    @Override
    protected void onDestroy() {
        // Flagged before super.onDestroy so checks made during teardown already see it.
        mDestroyed = true;
        super.onDestroy();
    }

    public boolean isFinishingOrDestroying() {
        return isFinishing() || mDestroyed;
    }

    public void initProgressBar(Context context) {
        // Until this is called, showProgress and hideProgress do nothing; the context must be an
        // Activity whose content view exists.
        progressBarHandler = new ProgressBarHandler(context);
    }

    public void showProgress() {
        if (progressBarHandler != null) {
            progressBarHandler.show();
        }
    }

    public void hideProgress() {
        if (progressBarHandler != null) {
            progressBarHandler.hide();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returning true keeps the options menu displayed.
        return true;
    }

    // Fetch the config & refresh the theme when its version changed
    private void checkConfigCacheAndUpdate() {
        new ConfigDownloader().fetchConfig(this, false, new ConfigDownloader.ConfigCallback() {
            @Override
            public void onConfigLoaded(RootGenesisConfig rootGenesisConfig) {
                // A null root or a missing config shows an error toast and returns before anything
                // is saved.
                if (rootGenesisConfig!=null && rootGenesisConfig.config != null) {
                    genesisConfig = rootGenesisConfig.config;
                } else {
                    AppUtils.showSimpleToast(getApplicationContext(), getString(R.string.some_error_occur), Toast.LENGTH_SHORT);
                    return;
                }
                VolleyManager.getInstance(getApplicationContext()).saveConfig(genesisConfig);

                // The version check ignores case, so a stored "V2" and a new "v2" count as equal
                // and the refresh is skipped.
                if (!VolleyManager.getInstance(BaseActivity.this).getPreferences().getString
                        ("theme_version").equalsIgnoreCase(genesisConfig.themeConfig.themeVersion)) {
                    // The download is only enqueued here; the steps after it run at once, before
                    // the file arrives.
                    downloadTheme();
                    CurrentTheme.resetCurrentTheme();
                    // Dropping the instance first makes getAppDatabase build a fresh one, whose
                    // theme table is then emptied.
                    BriveraDatabase.destroyInstance();
                    BriveraDatabase.getAppDatabase(BaseActivity.this).themeDao().deleteTable();
                    // Marked true as soon as the download is queued, not when it completes.
                    VolleyManager.getInstance(BaseActivity.this).getPreferences().putBoolean("isAssetDownloaded", true);
                    VolleyManager.getInstance(BaseActivity.this).getPreferences()
                            .putString("theme_version", genesisConfig.themeConfig.themeVersion);
                }
            }
        });
    }

    private void downloadTheme() {
        try {
            AppLog.debug("ThemeDebug", "theme url is " + genesisConfig.themeConfig.themeUrlAndroid);
            // A null theme URL, or one that is not http or https, makes this throw, and the catch
            // below only prints the stack trace.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(genesisConfig.themeConfig.themeUrlAndroid));
            request.setVisibleInDownloadsUi(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                // Hides the system notification for this download.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
            request.setDestinationInExternalFilesDir(getApplicationContext(), getFilesDir().getPath(), "/storefront");
            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // requireNonNull throws if the download service is unavailable, which the catch also
            // absorbs.
            Objects.requireNonNull(manager).enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
