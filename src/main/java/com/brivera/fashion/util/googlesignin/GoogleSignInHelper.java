/*
 * The host activity calls signIn and must forward its activity results to onActivityResult.
 * Request code 1 carries the sign-in result; a success stores the account email and starts
 * TokenFetchTask, which fetches the token off the main thread. If the user must grant consent, the
 * task launches a consent screen with request code 55664, whose result re-enters onActivityResult
 * and fetches again for the stored email. Failures reach the LoginCallback as noInternet or
 * unableToLogin.
 */
package com.brivera.fashion.util.googlesignin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.activity.loginregister.Signup;
import com.brivera.fashion.util.network.NetworkUtils;

import java.io.IOException;

/**
 * Runs Google sign-in, turns the account into an OAuth token and passes it to Login or Signup. The
 * client belongs to this helper and its activity; the pending account is static, so it outlives
 * both.
 */
public class GoogleSignInHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Null until the first signIn and again after signOut.
     */
    private GoogleApiClient apiClient;
    /**
     * Email from the last successful sign-in, used to retry the token fetch after consent.
     */
    private static String pendingAccountId;
    /**
     * Optional; every failure report checks it for null.
     */
    private LoginCallback callback;
    public enum LoginError {
        unableToLogin, noInternet;
    }

    public interface LoginCallback {
        void onLoginFailure(LoginError error);
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    public void signIn(Activity activity) {
        // TYPE_NOT_CONNECTED returns silently without calling the callback.
        if (NetworkUtils.getConnectionStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
            return;
        }

        // Built once per helper and reused. enableAutoManage ties it to the helper's activity, which
        // must be a FragmentActivity or the cast fails.
        if (apiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            apiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage((FragmentActivity) activity, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        // Request code 1 must match the check at the top of onActivityResult.
        activity.startActivityForResult(signInIntent, 1);
    }

    /**
     * Does nothing unless the client exists and is connected, so a signOut before any sign-in is a
     * no-op.
     */
    public void signOut(Activity activity) {
        // Revokes, releases auto-manage, then drops the client so the next signIn builds a
        // new one.
        if (apiClient != null && apiClient.isConnected()) {
            revokeAccess();
            apiClient.stopAutoManage((FragmentActivity)activity);
            apiClient.disconnect();
            apiClient = null;

        }
    }

    private void revokeAccess() {
        if (apiClient != null) {
            // The result of the revoke call is not examined.
            Auth.GoogleSignInApi.revokeAccess(apiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                }
            });
        }
    }

    /**
     * Returns true only when it started more work, a token fetch or a fresh sign-in; other request
     * codes, a failed sign-in and a declined consent return false.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled sign-in returns false without calling the callback.
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    pendingAccountId = account.getEmail();
                    // The email is used as the account name for the token request.
                    new TokenFetchTask(activity).execute(new String[]{account.getEmail()});
                    return true;
                }
            }
        } else if (requestCode == 55664) {
            // Being offline on return from consent is reported as noInternet before anything else
            // is tried.
            if (NetworkUtils.getConnectionStatus(activity) == NetworkUtils.TYPE_NOT_CONNECTED) {
                if (callback != null) {
                    callback.onLoginFailure(LoginError.noInternet);
                }

                return false;
            }

            try {
                // A declined consent screen ends the login. Without a pending account, sign-in
                // restarts from the beginning.
                if (resultCode != Activity.RESULT_OK) {
                    if (callback != null) {
                        callback.onLoginFailure(LoginError.unableToLogin);
                    }
                } else if (pendingAccountId == null) {
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
                    activity.startActivityForResult(signInIntent, 1);
                    return true;
                } else {
                    new TokenFetchTask(activity).execute(new String[]{pendingAccountId});
                    return true;
                }

            } catch (Exception e) {
                // Any exception in the branches above is reported as unableToLogin and returns
                // false.
                if (callback != null) {
                    callback.onLoginFailure(LoginError.unableToLogin);
                }
            }
        }
        return false;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        
    }

    /**
     * Raw AsyncTask: doInBackground runs fetchToken on a worker thread and onPostExecute passes
     * its string to handleResult on the main thread. authException and fetchError carry the
     * failure from one to the other.
     */
    private class TokenFetchTask extends AsyncTask {

        private Activity activity;

        GooglePlayServicesAvailabilityException authException;

        LoginError fetchError;

        TokenFetchTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchToken((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }
        /**
         * Returns the token, the text "Play Services needed" when Play Services is unavailable, or
         * an empty string for every other failure; fetchError says which failure it was, except
         * after a consent request.
         */
        protected String fetchToken(String... params) {
            String accountName = params[0];
            String scopes = "oauth2:https://www.googleapis.com/auth/plus.login";
            String token = "";
            try {
                // GoogleAuthUtil.getToken blocks while it talks to the server, which is why it
                // runs inside this task.
                token = GoogleAuthUtil.getToken(activity, accountName, scopes);
            } catch (GooglePlayServicesAvailabilityException e) {
                authException = e;
                token = "Play Services needed";
            }
            catch (IOException e) {
                fetchError = LoginError.noInternet;
            } catch (UserRecoverableAuthException e) {
                // The consent screen is started from this worker thread; fetchError stays null, so
                // handleResult does nothing and the flow resumes in onActivityResult with code
                // 55664.
                activity.startActivityForResult(e.getIntent(), 55664);

            } catch (GoogleAuthException e) {
                fetchError = LoginError.unableToLogin;
            }
           return token;
        }

        /**
         * Only SERVICE_MISSING, SERVICE_VERSION_UPDATE_REQUIRED and SERVICE_DISABLED show the error
         * dialog, and others are dropped. An empty result reports a failed fetch and otherwise does
         * nothing. Any activity that is not Login is cast to Signup.
         */
        protected void handleResult(String token) {
            super.onPostExecute(token);
            // This marker is only returned together with authException, so it is set here.
            if (token.equalsIgnoreCase("Play Services needed")) {
                if (authException.getConnectionStatusCode() == ConnectionResult.SERVICE_MISSING || authException.getConnectionStatusCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || authException.getConnectionStatusCode() == ConnectionResult.SERVICE_DISABLED) {
                    Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(authException.getConnectionStatusCode(), activity, 1);
                    errorDialog.show();
                }
            } else if (token.length() != 0) {
                // Got token, continue the login with it
                if (activity != null && activity instanceof Login) {
                    ((Login)activity).performLogin(2, token);
                } else {
                    ((Signup)activity).loginWithToken(2, token);
                }
            } else if (fetchError != null && callback != null) {
                // Reached only for an empty token; an IOException gives noInternet and a
                // GoogleAuthException gives unableToLogin.
                callback.onLoginFailure(fetchError);
            }
        }
    }

}
