/*
 * Handles a tap on one app tile in the email chooser grid. onClick does not act directly. It
 * builds a JoinPoint for the click, packs the listener, view and join point into a ViewTask, and
 * passes that to ClickInterceptor.hookClick, which leads on to onItemClicked and performClick.
 * performClick reads the app list, context and chooser through EmailChooser's static accessors,
 * sends the email to the tapped package, then dismisses the dialog.
 */
package app.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import java.util.List;
import org.aspectj.lang.JoinPoint;

final class ItemClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart ajc$staticPart = null;
   final EmailChooser.AppAdapter adapter;
   final EmailChooser.AppViewHolder holder;

   static {
      // Runs once when the class loads, so ajc$staticPart is set before any onClick uses it.
      ajc$preClinit();
   }

   ItemClickListener(EmailChooser.AppAdapter adapter, EmailChooser.AppViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   private static void ajc$preClinit() {
      JoinPointFactory factory = new JoinPointFactory(StringDecoder.decode(""), ItemClickListener.class);
      ajc$staticPart = factory.makeStaticPart(StringDecoder.decode(""), factory.makeMethodSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 200);
   }

   static final void performClick(ItemClickListener listener, View view, JoinPoint joinPoint) {
      List<ApplicationInfo> apps = EmailChooser.AppAdapter.access$getApps$p(listener.adapter);
      // The position is read when the tap happens, so it matches the item the holder currently
      // shows.
      String packageName = apps.get(listener.holder.getAdapterPosition()).packageName;
      EmailChooser chooser = listener.adapter.getChooser();
      Context context = EmailChooser.AppAdapter.access$getContext$p(listener.adapter);
      Checks.checkNotNullExpression(packageName, StringDecoder.decode(""));
      EmailChooser.sendEmail$p(chooser, context, packageName, EmailChooser.getEmail$p(listener.adapter.getChooser()));
      // The dialog is dismissed only after the launch attempt; if the chooser has no dialog,
      // nothing is dismissed.
      ChooserDialog dialog = EmailChooser.getChooserDialog$p(listener.adapter.getChooser());
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   // Name the ViewTask closure calls for the woven body.
   static final void onItemClicked(ItemClickListener listener, View view, JoinPoint joinPoint) {
      performClick(listener, view, joinPoint);
   }

   @Override
   public final void onClick(View v) {
      JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, v);
      ClickInterceptor interceptor = ClickInterceptor.getInstance();
      Object[] args = new Object[]{this, v, joinPoint};
      interceptor.hookClick(new ViewTask(args).linkClosureAndJoinPoint(69648));
   }
}
