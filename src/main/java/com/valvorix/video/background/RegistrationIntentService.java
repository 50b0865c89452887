/*
 * Registers this device's Firebase messaging token as an Amazon SNS platform endpoint, keeps that
 * endpoint's token and enabled attributes current, and passes the endpoint ARN to the app's
 * server. onCreate builds an SNS client whose credentials come from a Cognito identity pool. Each
 * intent then runs on the worker thread: it reads the token, loads the ARN stored in preferences,
 * and creates and subscribes an endpoint when none is stored. It then checks the endpoint's
 * attributes, recreates or updates the endpoint as needed, and syncs the ARN. createEndPoint saves
 * to preferences whatever ARN each creation attempt yields.
 */
package com.valvorix.video.background;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

public class RegistrationIntentService extends IntentService {

  private static final String TOKEN = "Token";
  private static final String ENABLED = "Enabled";
  private AmazonSNSClient mClient;

  public RegistrationIntentService() {
    // IntentService uses this name for the worker thread that runs onHandleIntent.
    super("RegistrationIntentService");
  }

  @Override public void onCreate() {
    super.onCreate();
    // Any failure while building the clients leaves mClient null, and onHandleIntent then does
    // nothing.
    try {
      // The setting "watchme.api.url" (the stand-in server) takes the place of the Cognito and
      // SNS hosts.
      String standIn = System.getProperty("watchme.api.url");
      AmazonCognitoIdentityClient identity = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
      identity.setRegion(Region.getRegion(Regions.AP_SOUTHEAST_1));
      if (standIn != null) identity.setEndpoint(standIn);
      // The credentials provider obtains its identity through the anonymous Cognito client built
      // above.
      AWSCredentialsProvider awsCredentialsProvider =
          new CognitoCachingCredentialsProvider(this, null,
              getString(R.string.amazon_cognito_identity_pool_id), null, null, identity, null);

      mClient = new AmazonSNSClient(awsCredentialsProvider);
      mClient.setEndpoint(standIn != null ? standIn : "sns.ap-southeast-1.amazonaws.com");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override protected void onHandleIntent(@Nullable Intent intent) {
    Timber.d("on handle work");
    if (mClient == null) {
      return;
    }
    String token = null;
    try {
      token = FirebaseInstanceId.getInstance().getToken();
    } catch (Exception e) {
      Timber.e("caught error", e);
    }
    // Without a messaging token nothing is registered; the next intent tries again.
    if (TextUtils.isEmpty(token)) {
      return;
    }
    boolean createNew = true;
    boolean updateNeeded = false;
    String endpointArn = retrieveArn();
    // A topic subscription is made only when no ARN was stored, not when the endpoint is recreated
    // further down.
    if (TextUtils.isEmpty(endpointArn)) {
      endpointArn = createEndPoint(token);
      createAndSubScribeTopic(endpointArn);
    }
    Timber.d("endpoint arn: " + endpointArn);

    // A failing attribute lookup leaves createNew set, so the endpoint gets recreated
    try {
      GetEndpointAttributesRequest geReq =  new GetEndpointAttributesRequest()
              .withEndpointArn(endpointArn);
      GetEndpointAttributesResult gcmResult = mClient.getEndpointAttributes(geReq);
      // For example, a stored Token that differs from the current one, or Enabled reading "false",
      // sets updateNeeded; a missing Token attribute throws here and counts as a failed lookup.
      updateNeeded = !gcmResult.getAttributes().get(TOKEN).equals(token)
            || !gcmResult.getAttributes().get(ENABLED).equalsIgnoreCase("true");
      createNew = false;
    } catch (Exception e) {
       e.printStackTrace();
    }
    // The recreated endpoint is made with the current token, and updateNeeded stays false on this
    // path.
    if (createNew) {
      endpointArn = createEndPoint(token);
    }
    // An empty ARN here means both the creation and the recovery of an existing ARN failed.
    if (TextUtils.isEmpty(endpointArn)) {
      return;
    }
   if (updateNeeded) {
      Map<String,String> attribs = new HashMap<>();
      attribs.put(TOKEN, token);
      attribs.put(ENABLED, "true");
      SetEndpointAttributesRequest saeReq = new SetEndpointAttributesRequest()
            .withAttributes(attribs)
            .withEndpointArn(endpointArn);
      try {
        mClient.setEndpointAttributes(saeReq);
      } catch (Exception e) {
        e.printStackTrace();
      }
   }
   // This runs on every handled intent, so the server receives the ARN even when nothing changed.
   syncMessagingToken(endpointArn);
  }

  private void createAndSubScribeTopic(String endpointArn) {
    try {
      SubscribeRequest subscribeRequest =
          new SubscribeRequest(getString(R.string.default_sns_topic_name), "application", endpointArn);
      String subArn = mClient.subscribe(subscribeRequest).getSubscriptionArn();
      Timber.d("subscribe arn " + subArn);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String retrieveArn() {
    return PreferenceUtils.getString(this, getString(R.string.pref_key_aws_arn));
  }

  private String createEndPoint(String token){
    String endpointArn = null;
    try {
      CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest()
          .withPlatformApplicationArn(getString(R.string.amazon_arn))
          .withToken(token);
      CreatePlatformEndpointResult cpePostGcmResult =
          mClient.createPlatformEndpoint(cpeReq);
      endpointArn = cpePostGcmResult.getEndpointArn();
      Timber.d( " register aws sns success: " + endpointArn);
    } catch (InvalidParameterException ipe) {
      ipe.printStackTrace();
      String message = ipe.getMessage();
      // The existing endpoint's ARN is only reported inside the error message
      Pattern p = Pattern.compile(".*Endpoint (arn:aws:sns[^ ]+) already exists " +
          "with the same token.*");
      Matcher m = p.matcher(message);
      // matches() needs the whole message to fit the pattern; group 1 captures from "arn:aws:sns"
      // up to the next space.
      if (m.matches()) {
        endpointArn = m.group(1);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The result is stored even when it is null.
    storeEndpointArn(endpointArn);
   return endpointArn;
  }

  private void syncMessagingToken(String endpointArn) {
    if (TextUtils.isEmpty(endpointArn)) {
      return;
    }
    Timber.d("application context %s", getApplicationContext());
    UserRepository repository =
        ((WatchMeApplication) getApplicationContext()).getApplicationComponent().getUserRepository();
    // Skipped when no user token is stored.
    if (TextUtils.isEmpty(UserRepository.getUserToken(this))) {
      return;
    }
    // The empty error consumer swallows any failure; the sync repeats on the next handled intent.
    repository.sendMessagingTokenToServer("", endpointArn , null)
        .subscribe(aBoolean -> Timber.d("sync endpoint arn success %s, \n arn %s", aBoolean, endpointArn),
            throwable -> {});
  }

  private void storeEndpointArn(String arn) {
    PreferenceUtils.saveString(this, getString(R.string.pref_key_aws_arn), arn);
  }
}
