/*
 * Lets the system job scheduler run work. onStartJob posts the job parameters to a handler as a
 * message. The handler callback then initializes the shared config registry with the application
 * context and reports the job finished without rescheduling. onStopJob drops any pending message,
 * so a stopped job whose message has not run yet never reaches that initialization.
 */
package app.components;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.tracking.Checks;
import app.tracking.ConfigRegistry;
import app.tracking.ConstructorMarker;
import app.tracking.Logger6;
import app.tracking.NullPointerError;
import app.tracking.StringDecoder;

@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
public final class JobRunnerService extends JobService {
   private final Handler handler =
         new Handler(
               (new Handler.Callback() {
                  @Override
                  public final boolean handleMessage(Message it) {
                     ConfigRegistry registry = ConfigRegistry.Companion.get();
                     Context context = JobRunnerService.this.getApplicationContext();
                     Checks.checkContext(context, StringDecoder.decode(""));
                     registry.init(context);
                     Object obj = it.obj;
                     if (obj == null) {
                        throw new NullPointerError(StringDecoder.decode(""));
                     }
                     JobRunnerService.this.jobFinished((JobParameters) obj, false);
                     return true;
                  }
               }));

   @Override
   public boolean onStartJob(JobParameters params) {
      Checks.checkNotNull(params, StringDecoder.decode(""));
      Logger6.log(logTag, StringDecoder.decode(""));
      Message message = Message.obtain(this.handler, jobMessageWhat, params);
      this.handler.sendMessage(message);
      // Returning true tells the system the job keeps running after this call until jobFinished is
      // invoked from the handler.
      return true;
   }

   @Override
   public boolean onStopJob(JobParameters params) {
      Checks.checkNotNull(params, StringDecoder.decode(""));
      Logger6.log(logTag, StringDecoder.decode(""));
      this.handler.removeMessages(jobMessageWhat);
      // Returning false asks the system not to reschedule the stopped job.
      return false;
   }

   private static String logTag;
   public static final Holder Companion;
   /**
    * The same what code tags messages in onStartJob and selects them for removal in onStopJob.
    */
   private static int jobMessageWhat;

   static {
      jobMessageWhat = 1;
      logTag = StringDecoder.decode("");
      Companion = new Holder(null);
      logTag = StringDecoder.decode("");
      jobMessageWhat = 1;
   }

   public static final class Holder {
      private Holder() {
      }

      public Holder(ConstructorMarker marker) {
         this();
      }
   }
}
