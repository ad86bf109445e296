/*
 * Lets the user send a feedback email through an installed mail app they pick. At construction,
 * setupDialog asks the package manager for activities that handle a mailto SENDTO intent and
 * stores their ApplicationInfo. The same list backs a four-column grid inside a ChooserDialog.
 * showChooser picks a path by list size: a toast when empty, a direct send when there is one app,
 * and the dialog otherwise. A tapped grid cell reaches handleClick through ClickInterceptor, then
 * calls sendEmail for that package and dismisses the dialog. sendEmail fills in the subject and
 * version number when first needed, adds device details to the body, and launches a SEND intent
 * bound to the chosen package.
 */
package app.tracking

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorsalin.scratch.coin.money.go.win.R
import java.util.Calendar
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * email is both the recipient address and the text appended to the no-app toast; call setSubject
 * before showChooser, because sendEmail reads subject at send time.
 */
class EmailFeedbackChooser(private val context: Context, private val email: String) {
    private var dialog: ChooserDialog? = null
    private var description: String? = null
    private var versionName: String? = null
    /**
     * The default "Feedback" also acts as a marker: sendEmail adds the app name only while subject
     * still equals exactly this string, so a subject from setSubject is kept as it is.
     */
    private var subject = "Feedback"
    /**
     * Filled by setupDialog, which runs from init, so it is set before any public call; the
     * adapter shares this same list object.
     */
    private lateinit var applicationInfos: MutableList<ApplicationInfo>

    init {
        setupDialog()
    }

    private fun setupDialog() {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        val pm = context.packageManager
        val matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY)
        applicationInfos = mutableListOf()
        for (info in matches) {
            // One entry per matching activity, so an app with two matching activities appears
            // twice; duplicates are not removed.
            applicationInfos.add(info.activityInfo.applicationInfo)
        }
        // Inflated without a parent because the dialog supplies the window.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.bs, null, false) as LinearLayout
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.n_)
        // Four columns; for example, six apps give one row of four and one of two.
        val layoutManager = GridLayoutManager(context, 4)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = AppAdapter(this, context, applicationInfos)
        dialog = ChooserDialog(context).apply {
            setContentView(dialogView)
        }
    }

    fun setSubject(subject: String) {
        this.subject = subject
    }

    private fun sendEmail(context: Context, packageName: String, mailTo: String) {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            if (packageInfo != null) {
                // Only the first non-empty versionName is cached; later sends reuse it.
                if (TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(packageInfo.versionName)) {
                    versionName = packageInfo.versionName
                }
                if ("Feedback" == subject) {
                    // If labelRes is 0 or unknown, getString throws Resources.NotFoundException,
                    // which is caught below and leaves subject as "Feedback"; otherwise a label
                    // "X" gives "X Feedback".
                    val appName = context.getString(packageInfo.applicationInfo.labelRes)
                    if (!TextUtils.isEmpty(appName)) {
                        subject = String.format("%s %s", appName, "Feedback")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        // Turns a null description into "", so the StringBuilder does not append the text "null".
        if (TextUtils.isEmpty(description)) {
            description = ""
        }
        // The blank lines leave room for the user's message above the device details
        val content = StringBuilder()
            .append(description)
            .append("\n\n\n\n\n\n\n\n\n\n\n\n")
            .append("Coin+: ").append(AppContext.getAppLabel()).append("\n")
            .append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append(" ").append(Build.VERSION.RELEASE).append("\n")
            .append("Version: ").append(versionName).append("\n")
            .append("Android Version:").append(android.os.Build.VERSION.SDK_INT).append("\n")
            .append("Timestamp:").append(Calendar.getInstance().timeInMillis)
        val intent = Intent(Intent.ACTION_SEND, Uri.parse("mailto:$mailTo"))
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, content.toString())
        // NEW_TASK lets the intent start from a context that is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // setPackage sends the intent straight to the chosen app, with no system chooser in
        // between.
        intent.setPackage(packageName)
        try {
            // Launch failures are only printed, so the user gets no message.
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showChooser() {
        if (applicationInfos.size == 0) {
            Toast.makeText(context, context.getString(R.string.ei) + " " + email, Toast.LENGTH_LONG).show()
        } else if (applicationInfos.size == 1) {
            val packageName = applicationInfos[0].packageName
            sendEmail(context, packageName, email)
        } else {
            try {
                // If show throws, the code falls back to the first app in the list and sends
                // directly.
                dialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
                val packageName = applicationInfos[0].packageName
                sendEmail(context, packageName, email)
            }
        }
    }

    class AppAdapter(
        private val chooser: EmailFeedbackChooser,
        private val context: Context,
        private val apps: List<ApplicationInfo>
    ) : RecyclerView.Adapter<AppViewHolder>() {
        private val packageManager: PackageManager = context.packageManager

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.cg, parent, false)
            return AppViewHolder(view)
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val icon = apps[position].loadIcon(packageManager)
            val name = apps[position].loadLabel(packageManager)
            holder.icon.setImageDrawable(icon)
            holder.appName.text = name
            // The listener keeps the holder rather than the position and reads adapterPosition
            // when clicked, so a recycled holder reports its current row.
            holder.itemView.setOnClickListener(AppClickListener(chooser, apps, holder))
        }

        override fun getItemCount(): Int {
            return apps.size
        }

        // The click runs through the ClickInterceptor advice, which calls handleClick via the closure
        class AppClickListener(
            private val chooser: EmailFeedbackChooser,
            private val apps: List<ApplicationInfo>,
            private val holder: AppViewHolder
        ) : View.OnClickListener {
            override fun onClick(v: View) {
                ClickInterceptor.getInstance().hookClick(ScratchTask(arrayOf(this, v,
                    Factory.makeJP(joinPointSignature, this, this, v))).linkClosureAndJoinPoint(69648))
            }

            private fun sendToPickedApp(): Unit = with(chooser) {
                val packageName = apps[holder.adapterPosition].packageName
                sendEmail(context, packageName, email)
                // The dialog is closed after the intent has been sent.
                dialog?.dismiss()
            }

            companion object {
                /**
                 * Built once, when the class loads, and shared by every listener instance.
                 */
                private var joinPointSignature: JoinPoint.StaticPart? = null
                init {
                    val factory = Factory("EmailFeedbackChooser.kt", AppClickListener::class.java)
                    joinPointSignature = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "app.tracking.EmailFeedbackChooser\$AppAdapter\$AppClickListener", "android.view.View", "v", "", "void"), 161)
                }

                @JvmStatic
                fun handleClick(listener: AppClickListener, v: View, joinPoint: JoinPoint) {
                    listener.sendToPickedApp()
                }
            }
        }
    }

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val appName: TextView = itemView.findViewById(R.id.bh)
    }
}
