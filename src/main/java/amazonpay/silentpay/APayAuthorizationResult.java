package amazonpay.silentpay;

import android.content.Intent;

public class APayAuthorizationResult {
  private Status status;
  /**
   * Private, so instances come only from fromIntent.
   */
  private APayAuthorizationResult(Status status) {
    this.status = status;
  }
  
  // Reads the status from the intent extras; returns null when it is absent or cannot be read.
  public static APayAuthorizationResult fromIntent(Intent i) {
    try {
      if (i != null
          && i.getExtras() != null
          && i.getExtras().containsKey("AUTH_STATUS")) {
        // A stored value that is not a Status throws ClassCastException here, which the catch
        // turns into a logged failure and a null result.
        return new APayAuthorizationResult((Status) i.getExtras().getSerializable("AUTH_STATUS"));

      }
    } catch (Exception e) {
      LogUtil.error("APayAuthResult", "Error while reading authorization result", e);
      MetricsRecorder.record(Metrics.Event.AUTHORIZE_RESPONSE_PARSING_FAILED);
    }
    return null;
  }
  
  
  public Status getStatus () {
    return status;
  }
  
  public enum Status {
    SUCCESS, FAILURE, CANCELLED
  }

}
