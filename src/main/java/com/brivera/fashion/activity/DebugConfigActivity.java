/*
 * Screen for picking which server URLs the app talks to. It starts from four built-in entries in
 * urlList, which a RecyclerView shows by label. The user can add entries through a dialog that
 * normalises and validates two URLs. Tapping a row stores that entry in the shared SessionPrefs,
 * posts an ongoing notification with its URLs, and finishes with RESULT_OK. Back is swallowed, so
 * selecting a row is the exit path. Every change to urlList is followed by setupUrlList so that
 * the adapter redraws.
 */
package com.brivera.fashion.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivera.fashion.R;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.prefs.SessionPrefs;

import java.util.ArrayList;

public class DebugConfigActivity extends Activity implements View.OnClickListener {

    /**
     * Backing list for the adapter, newest added entries first; it is created in loadDefaultUrls,
     * so it is null until onCreate runs.
     */
    private ArrayList<UrlEntry> urlList;


    /**
     * Cap on list length enforced by addUrl.
     */
    private int maxUrls=20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_config_layout);

        // Must run before bindButtons, because bindButtons builds the adapter, and the adapter's
        // getItemCount reads urlList.
        loadDefaultUrls();
        bindButtons();
    }

    private void bindButtons() {
        Button btnAddUrl = findViewById(R.id.btn_add_url);
        Button btnRestoreDefaults = findViewById(R.id.btn_restore_defaults);
        btnAddUrl.setOnClickListener(this);
        btnRestoreDefaults.setOnClickListener(this);
        setupUrlList();
    }

    /**
     * The first call installs a vertical layout manager and a new adapter. Later calls find the
     * existing adapter and only refresh it, so the same method serves both setup and redraw after
     * list changes.
     */
    private void setupUrlList() {
        RecyclerView recyclerView = findViewById(R.id.rcl_url_list);
        UrlAdapter urlAdapter = (UrlAdapter) recyclerView.getAdapter();
        if (urlAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);

            recyclerView.setAdapter(new UrlAdapter());
        } else {
            urlAdapter.notifyDataSetChanged();
        }
    }

    public void showAddUrlDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.debug_url_dialog_layout);
        dialog.setCancelable(true);
        dialog.show();
        EditText etLabel = dialog.findViewById(R.id.etext_label);
        EditText etBaseUrl = dialog.findViewById(R.id.etext_base_url);
        EditText etLegacyUrl = dialog.findViewById(R.id.etext_legacy_url);
        Button btnAddUrl = dialog.findViewById(R.id.btn_save_url);
        btnAddUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String label=etLabel.getText().toString();
                String baseUrl = etBaseUrl.getText().toString();
                String legacyUrl = etLegacyUrl.getText().toString();
                // If either URL field is empty, the tap does nothing: no error is shown and the
                // dialog stays open.
                if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(legacyUrl)) {
                    if (!baseUrl.contains("http")) {
                        baseUrl = "http://" + baseUrl;
                    }
                    if (!legacyUrl.contains("http")) {
                        legacyUrl = "http://" + legacyUrl;
                    }

                    if (!legacyUrl.endsWith("index.php") && !legacyUrl.endsWith("index.php/")) {
                        legacyUrl = legacyUrl + "/index.php/";
                    }

                    // Validation runs on the normalised strings, so the scheme and suffix added
                    // above are part of what is matched. On failure the error is shown on the
                    // field and the dialog stays open.
                    if (!Patterns.WEB_URL.matcher(baseUrl).matches()) {
                        etBaseUrl.setError(getString(R.string.enter_valid_url));
                        return;
                    }

                    if (!Patterns.WEB_URL.matcher(legacyUrl).matches()) {
                        etLegacyUrl.setError(getString(R.string.enter_valid_url));
                        return;
                    }
                    UrlEntry entry = new UrlEntry();
                    // A blank label falls back to "shopapp", so list rows never show empty text.
                    if(TextUtils.isEmpty(label)){
                        label="shopapp";
                    }
                    entry.setLabel(label);
                    entry.setLegacyUrl(baseUrl);
                    entry.setBaseUrl(legacyUrl);

                    addUrl(entry);
                    setupUrlList();
                    showToast(getString(R.string.url_added), Toast.LENGTH_SHORT);
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * New entries go to index 0. When the list already holds maxUrls items, the one at index
     * maxUrls - 1 (the last, with 20 items) is removed first. A full list of 20 therefore stays at
     * 20.
     */
    private void addUrl(UrlEntry entry) {
        if(urlList.size() < maxUrls ){
            urlList.add(0, entry);
        }else{
            urlList.remove(maxUrls - 1);
            urlList.add(0, entry);
        }
    }

    /**
     * Rebuilds the list in place with four fixed entries, so any entries added through the dialog
     * are lost. When the list already exists, the same object is reused and the adapter keeps
     * pointing at it.
     */
    private void loadDefaultUrls() {
        if (urlList == null) {
            urlList = new ArrayList<>();
        } else {
            urlList.clear();
        }

        UrlEntry defaultUrlEntry = new UrlEntry();
        UrlEntry productionEntry = new UrlEntry();
        productionEntry.setLabel("Production");
        productionEntry.setLegacyUrl("https://apinew.shopapp.example");
        productionEntry.setBaseUrl("https://auth-api.shopapp.example");
        urlList.add(productionEntry);
        UrlEntry alphaEntry = new UrlEntry();
        alphaEntry.setLabel("Alpha");
        alphaEntry.setLegacyUrl("https://apinew.shopapp.example");
        alphaEntry.setBaseUrl("https://auth-api.shopapp.example");
        urlList.add(alphaEntry);
        UrlEntry betaEntry = new UrlEntry();
        betaEntry.setLabel("Beta");
        betaEntry.setLegacyUrl("https://beta-api.shopapp.example/");
        betaEntry.setBaseUrl("https://test.shopapp.example/index.php/");
        urlList.add(betaEntry);

        UrlEntry ipEntry = new UrlEntry();
        ipEntry.setLabel("203.0.113.10");
        ipEntry.setLegacyUrl("https://api.shopapp.example/");
        ipEntry.setBaseUrl("https://203.0.113.10/index.php/");
        urlList.add(ipEntry);
    }

    /**
     * The entry at the tapped position is saved to the preferences obtained from VolleyManager
     * before the activity closes. The caller receives RESULT_OK with no data.
     */
    private void selectUrl(int position) {
        final UrlEntry entry = urlList.get(position);
        getUrlPreferences().setUrlConfig(entry);
        showSelectedNotification(this, entry);
        AppLog.debug("DebugConfigActivity","finishing debugConfigActivity");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The notification is ongoing and always uses id 1, so each selection replaces the previous
     * one rather than stacking. Any exception while building or posting it is printed and
     * swallowed, so selection still completes.
     */
    public static void showSelectedNotification(Activity activity, UrlEntry entry) {
        try {
            Notification notification = new Notification.Builder(activity)
                    .setContentTitle("Selected urls on shopapp")
                    .setContentText(entry.getLegacyUrl()+" --- "+entry.getBaseUrl())
                    .setSmallIcon(R.drawable.default_select)
                    .setOngoing(true)
                    .build();

            NotificationManager mNotifyMgr =
                    (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Back navigation is disabled; leaving happens by selecting a url.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_url:
                showAddUrlDialog();
                break;
            // Resets to the built-in entries and redraws; the long toast confirms it.
            case R.id.btn_restore_defaults:
                loadDefaultUrls();
                setupUrlList();
                showToast(getString(R.string.url_restored), Toast.LENGTH_LONG);
                break;
        }

    }

    /**
     * The URL config is stored in the SessionPrefs held by the VolleyManager singleton for the
     * application context.
     */
    private SessionPrefs getUrlPreferences() {
        return VolleyManager.getInstance(getApplicationContext()).getPreferences();
    }

    /**
     * Plain holder for a label and two URLs.
     */
    public static class UrlEntry {
        private String label;
        private String baseUrl;
        private String legacyUrl;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public void setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public String getLegacyUrl() {
            return legacyUrl;
        }

        public void setLegacyUrl(String legacyUrl) {
            this.legacyUrl = legacyUrl;
        }

        /**
         * Returns the same value as getLegacyUrl.
         */
        public String getApiBaseUrl() {
            return legacyUrl;
        }
    }

    /**
     * Posts to the UI thread, so the method can be called from any thread.
     */
    private void showToast(final String msg, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DebugConfigActivity.this, msg, duration).show();
            }
        });
    }


    /**
     * Reads urlList directly rather than a copy, so it reflects changes only after setupUrlList
     * calls notifyDataSetChanged.
     */
    private class UrlAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return urlList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the row's layout parameters are not taken from the
            // RecyclerView.
            final View item = getLayoutInflater().inflate(R.layout.debug_url_item_view, null);
            UrlViewHolder urlViewHolder = new UrlViewHolder(item);
            urlViewHolder.labelView = item.findViewById(R.id.tvLabel);
            return urlViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final UrlEntry urlEntry = urlList.get(position);
            UrlViewHolder urlViewHolder = (UrlViewHolder) holder;
            urlViewHolder.labelView.setText(urlEntry.getLabel());
            urlViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectUrl(position);
                }
            });
        }

    }


    public class UrlViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView;

        public UrlViewHolder(View itemView) {
            super(itemView);
        }
    }


}
