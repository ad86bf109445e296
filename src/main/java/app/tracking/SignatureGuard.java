/*
 * Checks the app's signing data against a list from AppHost settings. On a mismatch it reports the
 * issuer and public key through the tracker and then fails on the main thread. verify is the entry
 * point: checkSignatures decides pass or fail, and reportSignature sends and flushes the event.
 * VerifyRunnable then calls triggerFailure, which throws IllegalStateException with errorMessage.
 * When the settings hold no list, no check is done.
 */
package app.tracking;

import android.content.Context;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SignatureGuard {
   private static String errorMessage;
   public static final SignatureGuard INSTANCE;

   private SignatureGuard() {
   }

   /**
    * Static entry that lets VerifyRunnable reach the private throwError.
    */
   public static final void triggerFailure(SignatureGuard guard) {
      guard.throwError();
   }

   private final boolean hasSignatureList() {
      return AppHost.INSTANCE.getSettings().getSignatureList() != null;
   }

   private final ArrayList<String> getSignatureList() {
      return AppHost.INSTANCE.getSettings().getSignatureList();
   }

   public final void verify(Context context) {
      Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
      // Skipped when the settings have no list; checkSignatures also returns true in that case, so
      // a null list always passes.
      if(this.hasSignatureList() && !this.checkSignatures(context)) {
         this.reportSignature(context);
         // fail on the main thread shortly after the report has been sent
         Handler handler = new Handler(Looper.getMainLooper());
         // The delay is 3 ms; the exception thrown by the runnable is raised on the main looper's
         // thread, not on the caller's.
         handler.postDelayed((Runnable)VerifyRunnable.INSTANCE, 3L);
      }

   }

   private final void throwError() {
      throw new IllegalStateException(errorMessage);
   }

   /**
    * Returns true for a pass and false for a failure. No list passes and an empty list fails. Any
    * token equal to the one SignatureUtil extracts for it passes, and a token whose lookup throws
    * is logged and passes at once. With no match, the check still passes when the digest of the
    * issuer name equals a fixed value.
    */
   private final boolean checkSignatures(Context context) {
      ArrayList<String> signatureList = this.getSignatureList();
      if(signatureList != null) {
         if(signatureList.isEmpty()) {
            return false;
         }

         for(String signatureToken : signatureList) {
            boolean matches;
            try {
               SignatureUtil signatureUtil = SignatureUtil.INSTANCE;
               Checks.checkExpressionValueIsNotNull(signatureToken, StringDecoder.decode(""));
               matches = TextUtils.equals((CharSequence)signatureUtil.extractSignatureToken(context, signatureToken), (CharSequence)signatureToken);
            } catch (Exception e) {
               Logger5.log(StringDecoder.decode(""), signatureToken);
               Logger5.logThrowable((Throwable)e);
               return true;
            }

            if(matches) {
               return true;
            }
         }

         String issuerName = SignatureUtil.INSTANCE.getIssuerName(context);
         // A null issuer name is hashed as if it were empty.
         if(Checks.areEqual((Object)StringDecoder.decode(""), (Object)DeviceInfo3.INSTANCE.md5(issuerName != null?issuerName:""))) {
            // report the accepted issuer only once
            if(!AppPrefs.PROVIDER.getInstance().getBoolean(StringDecoder.decode(""), false)) {
               // The flag is stored before sending, so a send that fails is not repeated on later
               // checks.
               AppPrefs.PROVIDER.getInstance().putBoolean4(StringDecoder.decode(""), true);
               SignatureUtil signatureUtil = SignatureUtil.INSTANCE;
               Signature[] signatures = SignatureUtil.INSTANCE.getSignatures(context);
               Signature first;
               byte[] signature;
               if(signatures != null && (first = signatures[0]) != null) {
                  signature = first.toByteArray();
               } else {
                  signature = null;
               }

               String issuerPublicKeyToken = signatureUtil.getPublicKeyString(signature);
               Map<String, Object> hashMap = new HashMap<>();
               hashMap.put(StringDecoder.decode(""), issuerName == null?"":issuerName);
               hashMap.put(StringDecoder.decode(""), issuerPublicKeyToken == null?"":issuerPublicKeyToken);
               AppHost.INSTANCE.getTracker().send(StringDecoder.decode(""), hashMap);
            }

            return true;
         }

         return false;
      }

      return true;
   }

   /**
    * Logs and sends the issuer name and the public key string of the first signature, with nulls
    * sent as empty strings. It then flushes the tracker so the event goes out before the delayed
    * failure.
    */
   private final void reportSignature(Context context) {
      String issuerName = SignatureUtil.INSTANCE.getIssuerName(context);
      SignatureUtil signatureUtil = SignatureUtil.INSTANCE;
      Signature[] signatures = SignatureUtil.INSTANCE.getSignatures(context);
      Signature first;
      byte[] signature;
      if(signatures != null && (first = signatures[0]) != null) {
         signature = first.toByteArray();
      } else {
         signature = null;
      }

      String issuerPublicKeyToken = signatureUtil.getPublicKeyString(signature);
      Logger5.log(StringDecoder.decode(""), issuerName);
      Logger5.log(StringDecoder.decode(""), issuerPublicKeyToken);
      Map<String, Object> hashMap = new HashMap<>();
      hashMap.put(StringDecoder.decode(""), issuerName == null?"":issuerName);
      hashMap.put(StringDecoder.decode(""), issuerPublicKeyToken == null?"":issuerPublicKeyToken);
      AppHost.INSTANCE.getTracker().send(StringDecoder.decode(""), hashMap);
      AppHost.INSTANCE.getTracker().flush();
   }

   static {
      errorMessage = StringDecoder.decode("");
      INSTANCE = new SignatureGuard();
      errorMessage = StringDecoder.decode("");
   }
}
