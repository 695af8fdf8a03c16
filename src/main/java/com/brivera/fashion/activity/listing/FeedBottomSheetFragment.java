package com.brivera.fashion.activity.listing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.dataaccess.UserFeedStore;
import com.brivera.fashion.database.classes.UserFeed;

/**
 * Bottom sheet that saves a listing with its filters as a named collection (a UserFeed). The
 * arguments are "url" (the collection key), "label" (the suggested name) and "parameters" (the
 * filter values shown as chips under My collection).
 */
public class FeedBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * action is ACTION_SAVED or ACTION_CLOSED; status is RESULT_OK or RESULT_CANCELED to match.
     */
    public interface FeedCallback {
        void onFeedResult(int action, Intent data, int status);
    }

    public static final int ACTION_CLOSED = 0;
    public static final int ACTION_SAVED = 1;

    EditText mEdit_name;
    TextInputLayout til_name;
    Button card_create;
    CardView idCardCreate;
    ImageView ivBack;
    private Unbinder unbinder;
    private FeedCallback feedCallback;

    /**
     * The callback is held in a field, so after the system recreates the sheet it is null and the
     * sheet only saves.
     */
    public static FeedBottomSheetFragment newInstance(Bundle args, FeedCallback feedCallback) {
        FeedBottomSheetFragment fragment = new FeedBottomSheetFragment();
        fragment.setArguments(args);
        fragment.feedCallback = feedCallback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_bottom_sheet, container, false);
        unbinder = ButterKnife.bind(this, view);
        mEdit_name.setText(getArguments().getString("label"));
        card_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFeed();
            }
        });
        return view;
    }

    /**
     * Saves the collection under the typed name. The parameters are joined with "," as
     * MyFeedAdapter splits them.
     */
    private void createFeed() {
        String name = mEdit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            til_name.setError("Enter a name for the collection");
            return;
        }
        til_name.setError(null);
        UserFeed userFeed = new UserFeed();
        userFeed.name = name;
        userFeed.url = getArguments().getString("url");
        String[] parameters = getArguments().getStringArray("parameters");
        userFeed.parameters = parameters != null ? TextUtils.join(",", parameters) : "";
        UserFeedStore.saveUserFeed(getActivity(), userFeed);

        Track track = new Track();
        track.title = name;
        track.screenName = "filter";
        Tracking.CustomEvents.trackListingSaveCollectionButton(getActivity(), track);
        Toast.makeText(getActivity(), getString(R.string.my_collection) + ": " + name, Toast.LENGTH_SHORT).show();
        if (feedCallback != null) {
            feedCallback.onFeedResult(ACTION_SAVED, new Intent().putExtra("name", name), Activity.RESULT_OK);
        }
        dismissAllowingStateLoss();
    }

    public void closeClick() {
        if (feedCallback != null) {
            feedCallback.onFeedResult(ACTION_CLOSED, null, Activity.RESULT_CANCELED);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
