/*
 * Screen that lists the user's saved cards outside checkout. onCreate binds the views, sets the
 * title and the back action, observes the view model and then calls loadSavedCards. SUCCESS with a
 * card list, or ERROR, replaces the container's content with a SavedCardFragment built with amount
 * 0 and fromCart false, so the fragment shows no pay button.
 */
package com.brivera.fashion.ui.payment.savedcard;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivera.fashion.R;
import com.brivera.fashion.activity.base.BaseActivity;
import com.brivera.fashion.model.ApiResponse;
import com.brivera.fashion.model.cart.payment.SavedCard;
import com.brivera.fashion.model.cart.payment.SavedCardResponse;
import com.brivera.fashion.util.views.RATextView;

import java.util.ArrayList;

public class SavedCardsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    RATextView tvTitle;
    @BindView(R.id.fl_saved_card)
    FrameLayout flSavedCardContainer;

    private SavedCardViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_cards);
        ButterKnife.bind(this);
        tvTitle.setText("SAVED CARDS");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The observer is registered before loadSavedCards runs, so the result of this load
        // reaches handleResponse.
        viewModel = ViewModelProviders.of(this).get(SavedCardViewModel.class);
        viewModel.getResponse().observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse response) {
                handleResponse(response);
            }

            private void handleResponse(ApiResponse response) {
                switch (response.status) {
                    case SUCCESS:
                        SavedCardResponse savedCardResponse = (SavedCardResponse) response.data;
                        // A SUCCESS without a list leaves the container unchanged.
                        if (savedCardResponse != null && savedCardResponse.savedCards != null) {
                            showSavedCards(savedCardResponse.savedCards);
                        }
                        break;
                    // An error shows an empty list, so the fragment shows its no-saved-cards
                    // layout.
                    case ERROR:
                        SavedCardResponse errorResponse = new SavedCardResponse();
                        errorResponse.savedCards = new ArrayList<>();
                        showSavedCards(errorResponse.savedCards);
                        break;
                }
            }

        });

        viewModel.loadSavedCards();
    }


    /**
     * Skips the transaction while the activity is finishing or being destroyed; replace swaps in a
     * fresh fragment for each result instead of adding another.
     */
    private void showSavedCards(ArrayList<SavedCard> savedCards) {
        if (!isFinishingOrDestroying()) {
            flSavedCardContainer.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_saved_card, SavedCardFragment.newInstance(savedCards, 0, false)).commit();
        }
    }
}
