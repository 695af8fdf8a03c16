/*
 * Completes an Amazon Pay charge after the SDK returns to the app, then reports the outcome as a
 * local broadcast and closes. The steps run in a fixed order. First, AmazonPaymentTask validates
 * the SDK charge response, and its reply yields an encrypted payload, key and iv. These form a
 * charge status request, which is polled every 2 seconds while the status is pending. A settled
 * status is validated by AmazonPaymentTask again, and that reply decides the broadcast. Success is
 * 2005 with the reply JSON, a failure message or a back-out is 2009, and errors along the way are
 * 2004. pollAttempts is the state shared across these asynchronous steps.
 */
package com.brivera.fashion.payment.amazon;

import amazonpay.silentpay.APayCallback;
import amazonpay.silentpay.APayError;
import amazonpay.silentpay.AmazonPay;
import amazonpay.silentpay.EncryptedRequest;
import amazonpay.silentpay.GetChargeStatusResponse;
import amazonpay.silentpay.ProcessChargeResponse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brivera.fashion.R;
import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.util.DialogUtils;
import com.brivera.fashion.util.clientauth.ClientStateStore;

import java.util.Map;

import org.json.JSONObject;

public class CompletionActivity extends AppCompatActivity implements View.OnClickListener{

    private static String LOG_TAG = "completion_activity";
    ProcessChargeResponse chargeResponse;
    /**
     * Counts delayed re-polls of the charge status. Once it is above 3, pollChargeStatus ignores
     * any further reply.
     */
    private int pollAttempts = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion);

        // The on-screen back arrow goes through the same confirmation dialog as the system back
        // key.
        findViewById(R.id.img_amz_btn_back).setOnClickListener(this);

        // Any result that is not a ProcessChargeResponse, including null, ends with 2004.
        final Object responseObject = AmazonResponseParser.extractResponse(getIntent(), getLocalClassName());
        Log.i("amazon_completionActi", "recieved amazon sdk process charge response");

        if (responseObject instanceof ProcessChargeResponse)
        {
            chargeResponse = (ProcessChargeResponse) responseObject;
            handleChargeResponse(chargeResponse);
        }
        else
        {
            sendResultAndFinish(2004, "Error in processing payment.");
        }
    }

    /**
     * Sends the SDK's verification parameters to AmazonPaymentTask as a VALIDATE request; the
     * reply comes back through chargeValidationCallback.
     */
    private void handleChargeResponse(final ProcessChargeResponse response) {

        Log.wtf ("validation params", "=");

        Log.i("amazon_completionActi", "verify process charge response called");

        for (Map.Entry<String, String> entry : response.getVerificationParameters().entrySet()) {
            Log.wtf (entry.getKey(), entry.getValue());
            ClientStateStore.getActiveToken(BriveraApplication.getCurrentInstance());
        }

        new AmazonPaymentTask(getApplicationContext()).execute(chargeValidationCallback(), AmazonPaymentTask.ChargeRequestType.VALIDATE, response.getVerificationParameters());
    }

    /**
     * Reads the server reply from the "response" key of the message data and hands the raw string
     * to handleChargeStatusJson.
     */
    private Handler.Callback chargeValidationCallback()
    {
        return new Handler.Callback() {
            @Override public boolean handleMessage(Message message) {

                Log.i("amazon_completionActi", "called onProcessChargeValidationComplete");
                final String responseJsonStr = message.getData().getString("response");
                handleChargeStatusJson(responseJsonStr);
                return true;
            }
        };
    }


    /**
     * Turns the validation reply into a charge status request. optInt returns 0 when "code" is
     * missing or not a number, so a reply without a code takes the success path. Any other code is
     * broadcast as it is, with its "message": for example, code 3 with message "x" is sent as 3,
     * "x". If the message is empty, 2004 is sent instead.
     */
    private void handleChargeStatusJson(String responseJsonStr)
    {

        try
        {
            Log.i("amazon_completionActi", "called getChargeStatus");
            // A malformed string throws here and ends in the outer catch with 2004.
            JSONObject payload = new JSONObject(responseJsonStr);
            int code = payload.optInt("code");
            // On this path the reply itself carries the encrypted values, and parseChargeParams
            // pulls them out.
            if(code == 0)
            {
                AmazonPaymentTask paymentTask = new AmazonPaymentTask(getApplicationContext());
                Map<String, String> encryptedParams = null;
                try
                {
                    encryptedParams = paymentTask.parseChargeParams(responseJsonStr);
                    if(encryptedParams == null)
                    {
                        Log.e(LOG_TAG, LOG_TAG + "decoded params are null");
                        // Null decoded params end with 2004.
                        sendResultAndFinish(2004, "Error in processing payment.");
                        return;
                    }
                }
                catch (Exception e)
                {
                    // If parsing throws, the payment ends with 2004.
                    e.printStackTrace();
                    sendResultAndFinish(2004, "Error in processing payment.");
                    return;
                }
                // Keys missing from the map become null strings in the bundle and reach
                // EncryptedRequest unchanged.
                final Bundle bundle = new Bundle();
                if(encryptedParams != null)
                {
                    bundle.putString("payload", encryptedParams.get("payload"));
                    bundle.putString("key", encryptedParams.get("key"));
                    bundle.putString("iv", encryptedParams.get("iv"));
                }
                processEncryptedParams(bundle);
            }
            else
            {
                String message = payload.optString("message");
                if(!TextUtils.isEmpty(message))
                    sendResultAndFinish(code, message);
                else
                    sendResultAndFinish(2004, "Error in processing payment.");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            sendResultAndFinish(2004, "Error in processing payment.");
        }
    }


    // Builds the encrypted charge status request from the decoded params
    private void processEncryptedParams(Bundle encryptedParams) {

        Log.i("amazon_completionActi", "called onEncryptionSuccess");
        final EncryptedRequest verifyChargeStatusRequest =
                new EncryptedRequest(encryptedParams.getString("payload"), encryptedParams
                        .getString("key"), encryptedParams.getString("iv"), false);

            Log.wtf("Encryptedreq", "payload=" +encryptedParams.getString("payload"));

        // Sends the first status request; on the normal path pollAttempts is still 0 here.
        pollChargeStatus(verifyChargeStatusRequest);

    }


    /**
     * The log line runs when verifyChargeStatus creates this callback, not when the reply arrives.
     * Code 0, including a missing code, gives 2005 with the whole JSON string. Any other code
     * gives 2009 with its message, which may be empty. An empty reply or bad JSON gives 2004.
     */
    private Handler.Callback chargeStatusCallback()
    {

        Log.i("amazon_completionActi", "called onGetChargeStatusResponseValidationComplete");

        return new Handler.Callback() {
            @Override public boolean handleMessage(Message message) {

                final String responseJsonStr = message.getData().getString("response");
                if(!TextUtils.isEmpty(responseJsonStr))
                {
                    try
                    {
                        Log.i("amazon_completionActi", "called onGetChargeStatusResponseValidationComplete : handleMessage: " + responseJsonStr);
                        JSONObject payload = new JSONObject(responseJsonStr);
                        int code = payload.optInt("code");

                        if(code == 0)
                        {
                            sendResultAndFinish(2005, responseJsonStr);
                        }
                        else
                        {
                            String errorMessage = payload.optString("message");
                            sendResultAndFinish(2009, errorMessage);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        sendResultAndFinish(2004, "Error in processing payment.");
                    }
                }
                else
                {
                    sendResultAndFinish(2004, "Error in processing payment.");
                }
                return true;
            }
        };
    }


    // Poll the charge status, retrying every 2 seconds while it is pending (at most 3 times)
    private void pollChargeStatus(final EncryptedRequest verifyChargeStatusRequest) {

        Log.i("amazon_completionActi", "called pollChargeStatus");

        // Each call sends one status request; the reply handlers below decide whether another call
        // is scheduled.
        AmazonPay
                .getChargeStatus(CompletionActivity.this, verifyChargeStatusRequest, new APayCallback()
                {

                    @Override
                    public void onSuccess(Bundle response) {

                        // Once pollAttempts exceeds 3, a reply is ignored with no broadcast. Every
                        // terminal branch sets it to 4 so late callbacks change nothing. With
                        // three pending replies the counter goes 1, 2, 3 after each delayed
                        // request, and a last pending reply ends with 2004.
                        if (pollAttempts <= 3)
                        {
                            Log.i("amazon_completionActi", "called pollChargeStatus:onSuccess");

                            final GetChargeStatusResponse chargeStatus = GetChargeStatusResponse.fromBundle(response);

                            // Only a PENDING status is retried. Any other status, successful or
                            // not, goes on to server validation, which decides between 2005 and
                            // 2009.
                            if(chargeStatus != null && chargeStatus.getTransactionStatus() == GetChargeStatusResponse.TransactionStatus.PENDING && pollAttempts < 3)
                            {
                                // charge status can be still awaited after polling the status for sometime
                                showProgress();
                                // The no-argument Handler posts to the looper of the thread
                                // running this callback, after 2000 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pollChargeStatus(verifyChargeStatusRequest);
                                        pollAttempts++;

                                    }},2000L);
                            }
                            else if(chargeStatus != null && chargeStatus.getTransactionStatus() == GetChargeStatusResponse.TransactionStatus.PENDING)
                            {
                                sendResultAndFinish(2004, "Error in processing payment.");
                                pollAttempts = 4;
                            }
                            else if(chargeStatus != null)
                            {
                                // the charge status is not pending then verify the charge status
                                verifyChargeStatus(chargeStatus);
                                pollAttempts = 4;
                            }
                            else
                            {
                                // A bundle that fromBundle cannot turn into a status response ends
                                // with 2004.
                                sendResultAndFinish(2004, "Error in processing payment.");
                                pollAttempts = 4;
                            }
                        }
                    }

                    @Override public void onError(APayError callbackError) {
                        Log.i("amazon_completionActi", "called pollChargeStatus:onError");
                        // An SDK error ends the flow at once, with no retry.
                        sendResultAndFinish(2004, "Error in processing payment.");
                        pollAttempts = 4;
                    }
                });
    }


    /**
     * Sends the verification parameters, including the transaction status name, as a
     * VALIDATA_CHARGE_STATUS request; the reply goes to chargeStatusCallback.
     */
    private void verifyChargeStatus(final GetChargeStatusResponse chargeStatus)
    {

        Log.i("amazon_completionActi", "called verifyChargeStatusResponse");
        final Map<String, String> paramsMap = chargeStatus.getVerificationParameters();
        // This writes into the map returned by getVerificationParameters(), replacing any existing "status" entry.
        paramsMap.put("status",chargeStatus.getTransactionStatus().name());
        new AmazonPaymentTask(getApplicationContext()).execute(chargeStatusCallback(), AmazonPaymentTask.ChargeRequestType.VALIDATA_CHARGE_STATUS, paramsMap);
    }

    /**
     * Shows the spinner and makes the window ignore touches while a pending charge is re-polled;
     * the touch flag stays until the activity finishes.
     */
    private void showProgress()
    {
        // Posted so the view changes run on the UI thread, whatever thread the SDK reply arrives
        // on.
        runOnUiThread(new Runnable() {
            @Override public void run() {

                ProgressBar progressBar = findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Null views and views with other ids are ignored.
        if (v != null && v.getId() == R.id.img_amz_btn_back) {
            showBackConfirmation();
        }
    }

    /**
     * Back never closes this screen directly; it always asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showBackConfirmation();
    }

    private void showBackConfirmation()
    {
       // OK dismisses the dialog and reports 2009 with an empty response before closing.
       // Cancelling only hides the loading indicator, and the payment flow keeps running.
       DialogUtils.DialogCallback callback = new DialogUtils.DialogCallback() {
           @Override
           public void onOkButtonClick() {
               onBackPressed();
           }

           @Override
           public void onOkButtonClick(AlertDialog alertDialog) {
               alertDialog.dismiss();
               sendResultAndFinish(2009,"");
           }

           @Override
           public void onDialogCancel() {
               DialogUtils.hideLoading();

           }

           @Override
           public void onCancelButton() {
                DialogUtils.hideLoading();
           }
       };
       ContextThemeWrapper wrapper = new ContextThemeWrapper(this,R.style.amazonDialogTheme);
       DialogUtils.showThemedDialog(getString(R.string.payment), getString(R
                       .string.amazon_back_btn_message), getString(R.string.ok_caps),
                       getString(R.string.cancel), wrapper,
               callback);
        }

    /**
     * Uses the same action and extra keys as the other Amazon screens, so one receiver handles
     * every outcome; finish() follows the broadcast.
     */
    private void sendResultAndFinish(int responseCode, String response) {
        final Intent intent = new Intent();
        intent.setAction("com.brivera.orderSuccess.Reciever");
        intent.putExtra("responseCode", responseCode);
        intent.putExtra("response", response);
        LocalBroadcastManager.getInstance(BriveraApplication.getCurrentInstance()).sendBroadcast(intent);
        finish();
    }


}
