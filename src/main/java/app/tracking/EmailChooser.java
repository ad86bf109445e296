/*
 * Collects the apps that can handle an email intent, shows them in a four-column grid dialog, and
 * opens the chosen one with a prefilled feedback message. The constructor runs setupChooser once.
 * That call fills matchingApps from the package manager and builds the dialog around an
 * AppAdapter, and the list is never refreshed afterwards. onFeedbackClick shows a toast, launches
 * an app directly or shows the dialog, depending on how many apps were found. A tap in the grid
 * reaches launchEmailApp through ItemClickListener and the static accessors, and launchEmailApp
 * builds the subject and body from package info, build fields and AppHost data.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EmailChooser {
   private final String email;
   private ChooserDialog chooserDialog;
   private String extraInfo;
   /**
    * Filled by setupChooser with one entry per resolved activity, so an app that exposes two
    * matching activities appears twice. The AppAdapter holds the same list object.
    */
   private List<ApplicationInfo> matchingApps;
   /**
    * Starts as appLabel and is replaced by a formatted string on the first launch whose app label
    * lookup succeeds. The equality test in launchEmailApp keeps it from being formatted twice.
    */
   private String subject;
   private final Context context;
   private static String appLabel = StringDecoder.decode("");
   /**
    * Cached from this app's PackageInfo on the first launch that finds a non-empty version name;
    * later launches keep that value.
    */
   private String versionName;
   public static final Companion Companion;

   public EmailChooser(Context context, String email) {
      super();
      this.context = context;
      this.email = email;
      // Setting subject to appLabel marks it as not yet formatted, which launchEmailApp detects by
      // equality.
      this.subject = appLabel;
      // Must run after context and email are assigned, because it inflates views and queries
      // packages through context.
      this.setupChooser();
   }

   /**
    * These static accessors let ItemClickListener, a separate class, reach the private state and
    * the launch method of a given chooser.
    */
   public static final String getEmail$p(EmailChooser chooser) {
      return chooser.email;
   }

   public static final void sendEmail$p(EmailChooser chooser, Context context, String packageName, String email) {
      chooser.launchEmailApp(context, packageName, email);
   }

   public static final ChooserDialog getChooserDialog$p(EmailChooser chooser) {
      return chooser.chooserDialog;
   }

   private final void setupChooser() {
      Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("")));
      PackageManager pm = this.context.getPackageManager();
      // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities that accept the default
      // category are listed.
      List<ResolveInfo> packageInfoList = pm.queryIntentActivities(intent, 65536);
      this.matchingApps = (List)(new ArrayList());

      for (ResolveInfo info : packageInfoList) {
         List<ApplicationInfo> list = this.matchingApps;
         if (list == null) {
            Checks.throwUninitialized(StringDecoder.decode(""));
         }

         // Stores the owning application of each matching activity rather than the activity
         // itself. The click path later uses only its packageName.
         ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
         Checks.checkNotNullExpression(applicationInfo, StringDecoder.decode(""));
         list.add(applicationInfo);
      }

      // Inflated without a parent, so the layout root becomes the dialog's content view directly.
      // The cast below requires that root to be a LinearLayout.
      View inflated = LayoutInflater.from(this.context).inflate(R.layout.email_chooser_layout, (ViewGroup)null, false);
      if (inflated == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      } else {
         LinearLayout view = (LinearLayout)inflated;
         RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
         Checks.checkNotNullExpression(recyclerView, StringDecoder.decode(""));
         // Four columns per row: six matching apps show as one full row of four and a second row
         // of two.
         recyclerView.setLayoutManager(new GridLayoutManager(this.context, 4));
         List<ApplicationInfo> list = this.matchingApps;
         if (list == null) {
            Checks.throwUninitialized(StringDecoder.decode(""));
         }

         // The adapter receives the same list object as matchingApps, so both see the same entries
         // and order.
         recyclerView.setAdapter(new AppAdapter(this.context, list));
         ChooserDialog dialog = new ChooserDialog(this.context);
         dialog.setContentView((View)view);
         // Stored so onFeedbackClick can show it and ItemClickListener can dismiss it after a
         // pick.
         this.chooserDialog = dialog;
      }
   }

   /**
    * Any non-empty text set here is appended as its own line at the end of the email body on each
    * later launch.
    */
   public final void setExtraInfo(String extraInfo) {
      Checks.checkNotNullParameter(extraInfo, StringDecoder.decode(""));
      this.extraInfo = extraInfo;
   }

   /**
    * Builds the feedback intent for one target package and starts it. Lookup failures are only
    * logged, and the email is still sent with whatever fields were found.
    */
   private final void launchEmailApp(Context context, String packageName, String email) {
      PackageInfo info = (PackageInfo)null;

      try {
         // Looks up this app's own package, not the target email app. If the lookup throws, info
         // stays null, which later drops the install and update date lines.
         info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         if (info != null) {
            if (TextUtils.isEmpty((CharSequence)this.versionName) && !TextUtils.isEmpty((CharSequence)info.versionName)) {
               this.versionName = info.versionName;
            }

            // Formats only while subject still equals appLabel, so a subject set by an earlier
            // launch is kept. If labelRes names no string resource, getString throws
            // Resources.NotFoundException, which is caught below, and subject stays unchanged.
            if (Checks.areEqual((Object)appLabel, (Object)this.subject)) {
               String appName = context.getString(info.applicationInfo.labelRes);
               if (!TextUtils.isEmpty((CharSequence)appName)) {
                  this.subject = String.format(StringDecoder.decode(""), new Object[]{appName, appLabel});
               }
            }
         }
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      } catch (Resources.NotFoundException e) {
         e.printStackTrace();
      }

      String abi;
      // API 21 and later report every supported ABI as a bracketed list via Arrays.toString, for
      // example [arm64-v8a, armeabi-v7a]. Older releases only have the two CPU_ABI fields, joined
      // by a decoded separator.
      if (Build.VERSION.SDK_INT >= 21) {
         abi = Arrays.toString(Build.SUPPORTED_ABIS);
         Checks.checkNotNullExpression(abi, StringDecoder.decode(""));
      } else {
         abi = Build.CPU_ABI + StringDecoder.decode("") + Build.CPU_ABI2;
      }

      // Each line is a decoded label, a value and a newline, in a fixed order: package name, app
      // details, manufacturer, model, release, ABI, user id, then version name with version code.
      StringBuilder bodyBuilder = new StringBuilder();
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(AppHost.Companion.getContext().getPackageName());
      bodyBuilder.append("\n");
      bodyBuilder.append(AppHost.Companion.getAppDetails());
      bodyBuilder.append("\n");
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(Build.MANUFACTURER);
      bodyBuilder.append("\n");
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(Build.MODEL);
      bodyBuilder.append("\n");
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(Build.VERSION.RELEASE);
      bodyBuilder.append("\n");
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(abi);
      bodyBuilder.append("\n");
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(AppHost.Companion.getUserInfo().getUserId());
      bodyBuilder.append("\n");
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(this.versionName);
      bodyBuilder.append(StringDecoder.decode(""));
      bodyBuilder.append(AppHost.Companion.getBuildInfo().getVersionCode());
      bodyBuilder.append("\n");
      // Install and update times are written only when the package lookup succeeded, both with the
      // same English-locale pattern.
      if (info != null) {
         SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""), Locale.ENGLISH);
         bodyBuilder.append(StringDecoder.decode(""));
         bodyBuilder.append(df.format(new Date(info.firstInstallTime)));
         bodyBuilder.append("\n");
         bodyBuilder.append(StringDecoder.decode(""));
         bodyBuilder.append(df.format(new Date(info.lastUpdateTime)));
         bodyBuilder.append("\n");
      }

      if (!TextUtils.isEmpty((CharSequence)this.extraInfo)) {
         bodyBuilder.append(this.extraInfo);
         bodyBuilder.append("\n");
      }

      // The recipient appears twice: in the URI after a decoded prefix, and as a one-element array
      // extra.
      Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + email));
      intent.setType(StringDecoder.decode(""));
      intent.putExtra(StringDecoder.decode(""), new String[]{email});
      intent.putExtra(StringDecoder.decode(""), this.subject);
      intent.putExtra(StringDecoder.decode(""), bodyBuilder.toString());
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because context may not be an
      // Activity.
      intent.setFlags(268435456);
      // Pins the intent to the chosen package, so no second system chooser appears.
      intent.setPackage(packageName);

      // If the package cannot handle the intent, startActivity throws and the exception is only
      // logged; the user sees nothing.
      try {
         context.startActivity(intent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Entry point for the feedback action. With no matching apps it shows a toast; with exactly one
    * app it launches that app directly; with two or more it shows the grid dialog.
    */
   public final void onFeedbackClick() {
      List<ApplicationInfo> apps = this.matchingApps;
      if (apps == null) {
         Checks.throwUninitialized(StringDecoder.decode(""));
      }

      if (apps.size() == 0) {
         // The toast text is the feedback error string, a space, then the email address. The last
         // argument, 1, is Toast.LENGTH_LONG.
         Toast.makeText(this.context, (CharSequence)(this.context.getString(R.string.feedback_error) + " " + this.email), 1).show();
      } else {
         apps = this.matchingApps;
         if (apps == null) {
            Checks.throwUninitialized(StringDecoder.decode(""));
         }

         if (apps.size() == 1) {
            Context ctx = this.context;
            List<ApplicationInfo> singleApp = this.matchingApps;
            if (singleApp == null) {
               Checks.throwUninitialized(StringDecoder.decode(""));
            }

            String packageName = singleApp.get(0).packageName;
            Checks.checkNotNullExpression(packageName, StringDecoder.decode(""));
            this.launchEmailApp(ctx, packageName, this.email);
         } else {
            // If show() throws, the first app found is launched directly, so the click still opens
            // an email app.
            try {
               ChooserDialog dialog = this.chooserDialog;
               if (dialog != null) {
                  dialog.show();
               }
            } catch (Exception e) {
               e.printStackTrace();
               Context ctx = this.context;
               List<ApplicationInfo> fallbackApps = this.matchingApps;
               if (fallbackApps == null) {
                  Checks.throwUninitialized(StringDecoder.decode(""));
               }

               String packageName = fallbackApps.get(0).packageName;
               Checks.checkNotNullExpression(packageName, StringDecoder.decode(""));
               this.launchEmailApp(ctx, packageName, this.email);
            }
         }
      }

   }

   static {
      // Companion holds no state; the marker argument only selects the public constructor.
      Companion = new Companion((ConstructorMarker)null);
      appLabel = StringDecoder.decode("");
   }

   /**
    * An inner rather than static class, so each adapter is tied to the chooser that created it.
    */
   final class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
      private final List<ApplicationInfo> apps;
      private final Context context;
      /**
       * Fetched once in the constructor and reused for every icon and label load.
       */
      private final PackageManager packageManager;

      public AppAdapter(Context context, List<? extends ApplicationInfo> apps) {
         super();
         this.context = context;
         this.apps = (List<ApplicationInfo>)apps;
         PackageManager pm = this.context.getPackageManager();
         Checks.checkNotNullExpression(pm, StringDecoder.decode(""));
         this.packageManager = pm;
      }

      public static final List<ApplicationInfo> access$getApps$p(AppAdapter adapter) {
         return adapter.apps;
      }

      public static final Context access$getContext$p(AppAdapter adapter) {
         return adapter.context;
      }

      // Gives the click listener access to the enclosing chooser.
      final EmailChooser getChooser() {
         return EmailChooser.this;
      }

      @Override
      public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Checks.checkNotNullParameter(parent, StringDecoder.decode(""));
         View view = LayoutInflater.from(this.context).inflate(R.layout.item_email_layout, parent, false);
         Checks.checkNotNullExpression(view, StringDecoder.decode(""));
         return new AppViewHolder(view);
      }

      @Override
      public void onBindViewHolder(AppViewHolder holder, int position) {
         Checks.checkNotNullParameter(holder, StringDecoder.decode(""));
         // Icon and label are loaded from the package manager on every bind, not cached.
         holder.getIconView().setImageDrawable(((ApplicationInfo)this.apps.get(position)).loadIcon(this.packageManager));
         holder.getNameView().setText((CharSequence)((ApplicationInfo)this.apps.get(position)).loadLabel(this.packageManager));
         // A new listener is attached on each bind. It reads the holder's adapter position at
         // click time, so a recycled holder opens its current item.
         holder.getItemView().setOnClickListener(new ItemClickListener(this, holder));
      }

      @Override
      public int getItemCount() {
         return this.apps.size();
      }
   }

   /**
    * Finds the icon and appName views once when the holder is created, so each bind only sets
    * their content.
    */
   static final class AppViewHolder extends RecyclerView.ViewHolder {
      private View itemView;
      private ImageView iconView;
      private TextView nameView;

      public AppViewHolder(View itemView) {
         super(itemView);
         this.itemView = itemView;
         View view = this.itemView.findViewById(R.id.icon);
         Checks.checkNotNullExpression(view, StringDecoder.decode(""));
         this.iconView = (ImageView)view;
         view = this.itemView.findViewById(R.id.appName);
         Checks.checkNotNullExpression(view, StringDecoder.decode(""));
         this.nameView = (TextView)view;
      }

      public final View getItemView() {
         return this.itemView;
      }

      public final ImageView getIconView() {
         return this.iconView;
      }

      public final TextView getNameView() {
         return this.nameView;
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }
}
