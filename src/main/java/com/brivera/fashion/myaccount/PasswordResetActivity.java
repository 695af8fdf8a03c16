/*
 * Bottom-sheet dialog that sets a new password from a reset link. newInstance stores the link
 * under the "url" argument, and onCreateView takes its last two path segments as the reset code
 * and the user name. updatePassword checks both fields before sending them in a PUT request. The
 * new-password field is rechecked on every edit through addTextWatcher, while the confirm field is
 * checked only when the update button is pressed. The request's listeners first return early if
 * the fragment is detached, then hide the progress bar, report the outcome and dismiss the sheet.
 */
package com.brivera.fashion.myaccount;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brivera.fashion.R;
import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.giftcard.exception.AppException;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AppConstants;
import com.brivera.fashion.util.AppLog;
import com.brivera.fashion.util.AppUtils;
import com.brivera.fashion.util.ViewImageUtils;
import com.brivera.fashion.util.network.CachingStringRequest;
import com.brivera.fashion.util.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONObject;

public class PasswordResetActivity extends BottomSheetDialogFragment implements View.OnClickListener{

    private String Url;
    @BindView(R.id.id_tie_password)
    TextInputEditText id_tie_password;
    @BindView(R.id.id_tie_confirm_password)
    TextInputEditText id_tie_confirm_password;
    @BindView(R.id.iv_back)
    ImageView closeBtn;
    @BindView(R.id.idEditProfileProgress)
    MaterialProgressBar idEditProfileProgress;
    @BindView(R.id.id_btn_update_password)
    Button id_btn_update_password;
    @BindView(R.id.id_til_confirm_password)
    TextInputLayout id_til_confirm_password;
    @BindView(R.id.id_til_password)
    TextInputLayout id_til_password;
    @BindView(R.id.coordinatorLayout)
    RelativeLayout coordinatorLayout;
    /**
     * Filled from the link in onCreateView and left null when the url argument is empty;
     * JSONObject.put with a null value removes the key, so a null here drops that field from the
     * request body.
     */
    private String serverToken;
    private String userName;


    /**
     * The url string goes into the arguments bundle, which survives fragment recreation, and
     * onCreateView reads it back under the same "url" key.
     */
    public static PasswordResetActivity newInstance(String url) {
        PasswordResetActivity passwordResetActivity = new PasswordResetActivity();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        passwordResetActivity.setArguments(bundle);
        return passwordResetActivity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key dismisses with state loss allowed instead of using the dialog's default
        // cancel, so a back press after the host has saved its state does not throw.
        return new BottomSheetDialog(getActivity(),getTheme()) {
            @Override
            public void onBackPressed() {
                PasswordResetActivity.this.dismissAllowingStateLoss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Inflated with a null parent, so the root is not attached to any container here; the
        // dialog fragment places the returned view in its dialog.
        View view = View.inflate(getContext(), R.layout.activity_reset_password, null);
        ButterKnife.bind(this, view);

        // ALWAYS_VISIBLE opens the keyboard together with the sheet, and ADJUST_RESIZE shrinks the
        // window so the fields and button stay above the keyboard; this is skipped when there is
        // no dialog.
        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        ViewImageUtils.loadImageDrawable(getContext(), closeBtn , getActivity().getFilesDir().getPath() + "/icons/close_32.png", R.drawable.close_32);
        ViewImageUtils.tintButtonBackground(id_btn_update_password, getContext());

        // Both views share this fragment as their listener, and onClick tells them apart by view
        // id.
        id_btn_update_password.setOnClickListener(this);
        closeBtn.setOnClickListener(this);

        String url = getArguments().getString("url");
        if(!TextUtils.isEmpty(url)){
            // Example: ".../reset/u1/t9" gives serverToken "t9" and userName "u1", and a trailing
            // slash changes nothing because String.split drops trailing empty strings. A link
            // without a slash gives one element, so index -1 throws after serverToken is already
            // set, and the catch dismisses the sheet.
            String[] split = url.split("/");
            try{
                serverToken = split[split.length-1]; //last value is pwdcode
                userName = split[split.length-2];   //second last is username
            }catch (Exception e){
                e.printStackTrace();
                dismissAllowingStateLoss();
            }
        }

        // Only the new-password field gets live checking; the confirm field's error appears only
        // when updatePassword runs.
        addTextWatcher(id_tie_password, id_til_password);
        return view;
    }
    /**
     * Rechecks the whole text after every change, so the error appears and clears while the user
     * types; the other two callbacks are intentionally empty.
     */
    public void addTextWatcher(final EditText editText , final TextInputLayout textInputLayout){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validatePassword(s.toString() , textInputLayout);
            }
        });
    }

    /**
     * Returns the verdict of AppUtils.isValidPassword6To20 and mirrors it on the layout: the
     * minimum-length message when it fails, and an empty error, which TextInputLayout treats as
     * clearing the message, when it passes.
     */
    public boolean validatePassword(String pwd , TextInputLayout layout){
        if(!AppUtils.isValidPassword6To20(pwd)){
            layout.setError(getString(R.string.password_minlength_message));
            return false;
        }else{
            layout.setError("");
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == id_btn_update_password.getId()) {
            updatePassword();
        }else if(v.getId() == closeBtn.getId()){
            dismissAllowingStateLoss();
        }
    }
    private void updatePassword(){
        // Because && short-circuits, the confirm field is not checked, and keeps any earlier
        // error, while the first field fails. The equality test below compares the text as typed,
        // without trimming.
        if(validatePassword(id_tie_password.getText().toString() , id_til_password) && validatePassword(id_tie_confirm_password.getText().toString() , id_til_confirm_password)){
            if(!id_tie_password.getText().toString().equals(id_tie_confirm_password.getText().toString())){
                id_til_password.setError("");
                id_til_confirm_password.setError(getString(R.string.pwd_not_match));
                return;
            }

            // Both errors are cleared only once both checks and the match have passed.
            id_til_password.setError("");
            id_til_confirm_password.setError("");


            // Offline, the no-internet message shows. A
            // detached fragment also stops here, and the snackbar needs a live dialog.
            if(NetworkUtils.getConnectionType(getActivity())==NetworkUtils.TYPE_NOT_CONNECTED || !isAdded()){
                if(getDialog()!= null) {
                    AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_SHORT);
                }
                return;
            }

            // Stays "" if building the JSON throws, and that empty string is then sent as the
            // body.
            String body = "";
            JSONObject json = new JSONObject();
            try {
                json.put("username",userName);
                // password and passconf are both read from the confirm field and trimmed; the
                // check above has already made its untrimmed text equal to the new-password field.
                json.put("password",id_tie_confirm_password.getText().toString().trim());
                json.put("pwdcode", serverToken);
                json.put("passconf", id_tie_confirm_password.getText().toString().trim());
                body = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Map<String , String> headers = new HashMap<>();
            headers.put("User-Agent" , AppUtils.getUserAgent(getActivity()));
            headers.put("Authorization", "Bearer " + AppUtils.getEncodedAccessToken(getContext()));
            // Raised above sibling views while the request runs; each listener hides it again.
            idEditProfileProgress.setVisibility(View.VISIBLE);
            idEditProfileProgress.bringToFront();
            // PUT at immediate priority. The value from AppConstants.getConfiguredApiBaseUrl is the prefix
            // of the reset-password path.
            final CachingStringRequest passwordResetRequest = new CachingStringRequest(getActivity(), Request.Method.PUT ,
                    Request.Priority.IMMEDIATE, AppConstants.getConfiguredApiBaseUrl(getActivity().getApplicationContext()) + "/brivera-auth-service/v1/auth/reset-password",
                    null ,  headers, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Responses can arrive after the sheet has closed; without this guard,
                    // getString and the view calls would run on a detached fragment and fail.
                    if(getActivity() == null || !isAdded()) {
                        return;
                    }
                    AppLog.debug("brivera", response);
                    idEditProfileProgress.setVisibility(View.GONE);
                    AppUtils.showSimpleToast(getActivity(), getString(R.string.password_changed), Toast.LENGTH_SHORT);
                    // The success event is tracked under the screen name "reset_password" just
                    // before closing.
                    Track track = new Track();
                    track.screenName = "reset_password";
                    Tracking.CustomEvents.trackLoginResetPassword(track);
                    dismissAllowingStateLoss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(getActivity() == null || !isAdded()){
                        return;
                    }
                    idEditProfileProgress.setVisibility(View.GONE);
                    try {
                        // The message is chosen in steps: first the default resource text, then
                        // the message of an AppException in the first suppressed slot if that
                        // message is non-empty, then that text's "errorMessage" field if it parses
                        // as JSON. Example: {"errorMessage":"Link expired"} becomes "Link
                        // expired"; plain text fails to parse and is kept as it is.
                        String errMsg = getActivity().getString(R.string.password_change_error);
                        Throwable[] suppressed = error.getSuppressed();
                        if (suppressed != null && suppressed.length > 0) {
                            AppException exception = (AppException) suppressed[0];
                            if (exception != null && !TextUtils.isEmpty(exception.message)) {
                                errMsg = exception.message;
                            }

                        }
                        // If errMsg is JSON_FORMAT
                        try {
                            JSONObject jsonObject = new JSONObject(errMsg);
                            if (jsonObject.has("errorMessage")) {
                                errMsg = jsonObject.getString("errorMessage");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The snackbar is attached to the dialog's content view, which is then
                        // dismissed on the next step.
                        if(getDialog()!= null) {
                            AppUtils.makeSnackbar(getDialog().findViewById(android.R.id.content), errMsg, Snackbar.LENGTH_SHORT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after any failure, even if building the message threw, so trying again
                    // needs the sheet to be opened again.
                    dismissAllowingStateLoss();

                }
            });
            // The body is set here because the constructor received null parameters; with caching
            // off, every reset is sent to the server.
            passwordResetRequest.setBody(body);
            passwordResetRequest.setShouldCache(false);
            VolleyManager.getInstance(getContext()).addToRequestQueue(passwordResetRequest);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard for the host activity once the sheet is destroyed, because the dialog
        // forced it visible.
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        Track track = new Track();
        // Tracks a screen open each time the sheet starts, including when it returns from the
        // background.
        track.screenName = "signup";
        Tracking.getInstance().trackScreenOpen(getActivity(), track);
    }

    @Override
    public void onStop() {
        // The keyboard is hidden for the focused view before super.onStop; when nothing has focus
        // there is no window token, and the step is skipped.
        if(getActivity() != null && isAdded()) {
            if ((getActivity() != null) && (getActivity().getCurrentFocus() != null)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
        super.onStop();
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Adds the dialog through its own transaction and ignores IllegalStateException
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, tag);
            fragmentTransaction.commit();
        }catch (IllegalStateException e){

        }
    }
}
