/*
 * Builds and posts the app's reminder notifications, one public method per notice type. Each
 * method picks title and body string resources, choosing either one of two randomized variants or
 * a fixed default. It attaches a broadcast Intent aimed at CPNotifyReceiver with a type-specific
 * action and hands everything to postNotification with its own notification ID and channel.
 * postNotification checks the inputs, fills a custom layout, registers the channel on Android O
 * and later, and posts. Its (posted, notifications enabled) pair goes to logNotificationResult,
 * which reports the outcome to Analytics2.
 */
package app.tracking

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.lorsalin.scratch.coin.money.go.win.R
import com.lorsalin.scratch.coin.money.go.win.service.CPNotifyReceiver
import java.io.Serializable

object NotificationHelper2 {
    /**
     * Exposes the object to Java callers as a plain static field, NotificationHelper2.instance.
     */
    @JvmField val instance = this

    /**
     * Posts the lucky wheel reminder under ID 30001 on channel lucky_wheel_01. A null context
     * posts and logs nothing.
     */
    fun showLuckyWheelNotice(mContext: Context?, isRandom: Boolean): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.lucky.wheel"
        // (0..1).random() yields 0 or 1, both ends included, choosing one of two variants. With
        // isRandom false, the -1 value sends both when blocks to their else branch, the fixed
        // default texts.
        val randomNum = if (isRandom) (0..1).random() else -1
        val titleId = when (randomNum) {
            0 -> R.string.fk
            1 -> R.string.fl
            else -> R.string.kt
        }
        val title: String = mContext.resources.getString(titleId)
        // Reuses the randomNum that chose the title, so title and body always come from the same
        // variant.
        val contentId = when (randomNum) {
            0 -> R.string.fi
            1 -> R.string.fj
            else -> R.string.ks
        }
        val content: String = mContext.resources.getString(contentId)
        // The ID is also the PendingIntent request code, so each notice type keeps its own
        // PendingIntent. A repeat post of the same type replaces the earlier notification instead
        // of stacking.
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30001,
            title, content, "lucky_wheel_01", "lucky_wheel",
            R.drawable.nl, mContext.resources.getString(R.string.al), R.drawable.nc
        )
        logNotificationResult(isPostNotification, "lucky_wheel")
    }

    /**
     * Same flow as the lucky wheel notice, with ID 30003. The analytics source is check_in while
     * the channel is daily_sign, so event reports and channel settings use different labels.
     */
    fun showDailySignNotice(mContext: Context?, isRandom: Boolean): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.daily.sign"
        val randomNum = if (isRandom) (0..1).random() else -1
        val titleId = when (randomNum) {
            0 -> R.string.fo
            1 -> R.string.fp
            else -> R.string.kl
        }
        val title: String = mContext.resources.getString(titleId)
        val contentId = when (randomNum) {
            0 -> R.string.fm
            1 -> R.string.fn
            else -> R.string.kk
        }
        val content: String = mContext.resources.getString(contentId)
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30003,
            title, content, "daily_sign_01", "daily_sign",
            R.drawable.nn, mContext.resources.getString(R.string.al), R.drawable.nd
        )
        logNotificationResult(isPostNotification, "check_in")
    }

    /**
     * Level only matters for the randomized variants. Each variant has its own texts for levels 0,
     * 1 and 2, and every other level, negative ones included, falls to the last branch. When
     * isRandom is false, level is ignored and l7 and l6 are used. For example, randomNum 1 with
     * level 5 gives title g5 and content fx.
     */
    fun showTreasureBoxNotice(mContext: Context?, isRandom: Boolean, level: Int): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.treasure.box"
        val randomNum = if (isRandom) (0..1).random() else -1
        val titleId = when (randomNum) {
            0 -> when (level) {
                0 -> R.string.fy
                1 -> R.string.g0
                2 -> R.string.g2
                else -> R.string.g4
            }
            1 -> when (level) {
                0 -> R.string.fz
                1 -> R.string.g1
                2 -> R.string.g3
                else -> R.string.g5
            }
            else -> R.string.l7
        }
        val title: String = mContext.resources.getString(titleId)
        val contentId = when (randomNum) {
            0 -> when (level) {
                0 -> R.string.fq
                1 -> R.string.fs
                2 -> R.string.fu
                else -> R.string.fw
            }
            1 -> when (level) {
                0 -> R.string.fr
                1 -> R.string.ft
                2 -> R.string.fv
                else -> R.string.fx
            }
            else -> R.string.l6
        }
        val content: String = mContext.resources.getString(contentId)
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30004,
            title, content, "treasure_box_01", "treasure_box",
            R.drawable.nf, mContext.resources.getString(R.string.al), R.drawable.nc
        )
        logNotificationResult(isPostNotification, "treasure_box")
    }

    /**
     * Knife hit reminder, ID 30005, with the same random-or-default choice as the lucky wheel
     * notice.
     */
    fun showKnifeHitNotice(mContext: Context?, isRandom: Boolean): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.knife.hit"
        val randomNum = if (isRandom) (0..1).random() else -1
        val titleId = when (randomNum) {
            0 -> R.string.fg
            1 -> R.string.fh
            else -> R.string.kp
        }
        val title: String = mContext.resources.getString(titleId)
        val contentId = when (randomNum) {
            0 -> R.string.fe
            1 -> R.string.ff
            else -> R.string.ko
        }
        val content: String = mContext.resources.getString(contentId)
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30005,
            title, content, "knife_hit_01", "knife_hit",
            R.drawable.nj, mContext.resources.getString(R.string.al), R.drawable.nb
        )
        logNotificationResult(isPostNotification, "knife_hit")
    }

    /**
     * Monopoly global reminder, ID 30006. It uses the same icon and logo as the timing notice but
     * a separate channel, so users can mute the two independently.
     */
    fun showMonopolyGlobalNotice(mContext: Context?, isRandom: Boolean): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.monopoly.global"
        val randomNum = if (isRandom) (0..1).random() else -1
        val titleId = when (randomNum) {
            0 -> R.string.f9
            1 -> R.string.f_
            else -> R.string.kv
        }
        val title: String = mContext.resources.getString(titleId)
        val contentId = when (randomNum) {
            0 -> R.string.f7
            1 -> R.string.f8
            else -> R.string.ku
        }
        val content: String = mContext.resources.getString(contentId)
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30006,
            title, content, "monopoly_global_01", "monopoly_global",
            R.drawable.nm, mContext.resources.getString(R.string.al), R.drawable.nd
        )
        logNotificationResult(isPostNotification, "monopoly_global")
    }

    /**
     * Only hours 8, 12, 16 and 20 have texts. Any other hour leaves title and content null, so
     * postNotification returns false to false and nothing is posted, yet a should_show event is
     * still logged. For example, hour 9 logs should_show for monopoly_timing but never show.
     */
    fun showMonopolyTimingNotice(mContext: Context?, hour: Int): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.monopoly.timing"
        val title: String?
        val content: String?
        when (hour) {
            8 -> {
                title = mContext.resources.getString(R.string.l0)
                content = mContext.resources.getString(R.string.kw)
            }
            12 -> {
                title = mContext.resources.getString(R.string.l1)
                content = mContext.resources.getString(R.string.kx)
            }
            16 -> {
                title = mContext.resources.getString(R.string.l2)
                content = mContext.resources.getString(R.string.ky)
            }
            20 -> {
                title = mContext.resources.getString(R.string.l3)
                content = mContext.resources.getString(R.string.kz)
            }
            else -> {
                title = null
                content = null
            }
        }
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30007,
            title, content, "monopoly_timing_01", "monopoly_timing",
            R.drawable.nm, mContext.resources.getString(R.string.al), R.drawable.nd
        )
        logNotificationResult(isPostNotification, "monopoly_timing")
    }

    /**
     * Has no random variant. Its ticker text comes from g8 rather than the al string the other
     * notices share.
     */
    fun showFightNotice(mContext: Context?, fighterInfo: FighterInfo): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.fight"
        // The cast makes Kotlin pick the Serializable overload of putExtra, so CPNotifyReceiver
        // gets the fighter data when the notification is tapped.
        intent.putExtra("fighter_info", fighterInfo as Serializable)
        val title: String = mContext.resources.getString(R.string.kn)
        val content: String = mContext.resources.getString(R.string.km)
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30008,
            title, content, "fight_01", "fight",
            R.drawable.ne, mContext.resources.getString(R.string.g8), R.drawable.nb
        )
        logNotificationResult(isPostNotification, "fight")
    }

    /**
     * House decides the fixed texts and the large icon. Zero or below picks gx, gv and ng, and
     * anything positive picks gy, gw and nh. When isRandom is true, the random variant wins for
     * both texts, but the icon still follows house. For example, house 3 with isRandom false gives
     * gy, gw and nh.
     */
    fun showHouseNotice(mContext: Context?, house: Int, isRandom: Boolean): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.house"
        val randomNum = if (isRandom) (0..1).random() else -1
        val title = mContext.resources.getString(
            when {
                randomNum == 0 -> R.string.fc
                randomNum == 1 -> R.string.fd
                house <= 0 -> R.string.gx
                else -> R.string.gy
            }
        )
        val content: String = mContext.resources.getString(
            when {
                randomNum == 0 -> R.string.fa
                randomNum == 1 -> R.string.fb
                house <= 0 -> R.string.gv
                else -> R.string.gw
            }
        )
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30009,
            title, content, "house_01", "house",
            if (house <= 0) R.drawable.ng else R.drawable.nh, mContext.resources.getString(R.string.al), R.drawable.dt
        )
        logNotificationResult(isPostNotification, "house")
    }

    /**
     * Has no random variant and always posts h7 and h6 under ID 30010.
     */
    fun showHouseTreasureNotice(mContext: Context?): Unit {
        mContext ?: return
        val intent = Intent(mContext, CPNotifyReceiver::class.java)
        intent.action = "com.lorsalin.scratch.coin.money.go.win.house.treasure"
        val title = mContext.getString(R.string.h7)
        val content: String = mContext.getString(R.string.h6)
        val isPostNotification: Pair<Boolean, Boolean> = postNotification(
            mContext, intent, 30010,
            title, content, "house_treasure_01", "house_treasure",
            R.drawable.ni, mContext.resources.getString(R.string.al), R.drawable.nc
        )
        logNotificationResult(isPostNotification, "house_treasure")
    }

    /**
     * should_show is sent on every call. show is sent only when notify ran without an exception
     * and the app's notifications are enabled. The gap between the two counts therefore covers
     * rejected input, posting errors and users who turned notifications off.
     */
    private fun logNotificationResult(isPostNotification: Pair<Boolean, Boolean>, source: String): Unit {
        Analytics2.INSTANCE.send("noti_message", mutableMapOf("action" to "should_show", "source" to source))
        if (isPostNotification.first && isPostNotification.second) {
            Analytics2.INSTANCE.send("noti_message", mutableMapOf("action" to "show", "source" to source))
        }
    }

    /**
     * Returns a pair. The first value says whether notify was called without an exception; the
     * second says whether the app's notifications are enabled. Any failed precondition returns
     * false to false before a channel is created.
     */
    @Suppress("DEPRECATION")
    private fun postNotification(mContext: Context?, intent: Intent?, notificationID: Int, title: String?,
                                 content: String?, channelID: String, channelName: String?, @DrawableRes iconInt: Int,
                                 tickerText: String?, @DrawableRes logoResId: Int): Pair<Boolean, Boolean> {
        if (mContext == null || intent == null || notificationID == -1) return false to false
        // An empty title is refused, but an empty content string passes; only null content is
        // turned away.
        if (TextUtils.isEmpty(title) || content == null) return false to false
        if (TextUtils.isEmpty(channelName)) return false to false
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and overwrites its extras.
        // The latest Intent for that notice type, including a new fighter_info, is the one
        // delivered on tap.
        val pendingIntent = PendingIntent.getBroadcast(mContext, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Two RemoteViews are inflated from the same layout and filled the same way. contentView
        // becomes the expanded view and contentViewForSummary the collapsed one.
        val contentView = RemoteViews(mContext.packageName, R.layout.d4)
        val contentViewForSummary = RemoteViews(mContext.packageName, R.layout.d4)
        // A null ticker leaves that text view as the layout defines it.
        if(tickerText != null) {
            contentView.setTextViewText(R.id.s8, tickerText)
            contentViewForSummary.setTextViewText(R.id.s8, tickerText)
        }
        contentView.setTextViewText(R.id.s_, title)
        contentView.setTextViewText(R.id.s9, content)
        // -1 means no icon, and the app's mipmap k is shown instead. A logoResId of -1 leaves the
        // logo view as the layout defines it.
        if (iconInt != -1) {
            contentView.setImageViewResource(R.id.hv, iconInt)
        } else {
            contentView.setImageViewResource(R.id.hv, R.mipmap.k)
        }
        if(logoResId != -1) contentView.setImageViewResource(R.id.gu, logoResId)
        contentViewForSummary.setTextViewText(R.id.s_, title)
        contentViewForSummary.setTextViewText(R.id.s9, content)
        if (iconInt != -1) {
            contentViewForSummary.setImageViewResource(R.id.hv, iconInt)
        } else {
            contentViewForSummary.setImageViewResource(R.id.hv, R.mipmap.k)
        }
        if(logoResId != -1) contentViewForSummary.setImageViewResource(R.id.gu, logoResId)

        val mNotificationManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val importance: Int
        // Channels exist only on Android O and later. Creating a channel whose ID already exists
        // does not change its importance, so HIGH takes effect only the first time each channel ID
        // is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelID, channelName, importance)
            mNotificationManager?.createNotificationChannel(mChannel)
        }

        val mNotification = NotificationCompat.Builder(mContext, channelID)
        // The builder's high priority and default sound are what set urgency on releases before O,
        // where channels do not exist.
        mNotification.setContentIntent(pendingIntent).setTicker(title).setSmallIcon(R.mipmap.k)
                .setPriority(NotificationCompat.PRIORITY_HIGH).setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true)
        val build = mNotification.build()
        // OR-ing the flag keeps whatever other flags the builder set while making sure a tap
        // dismisses the notification.
        build.flags = build.flags or Notification.FLAG_AUTO_CANCEL
        // The layouts are assigned to the deprecated bigContentView and contentView fields after
        // build, replacing what the builder produced; this is why the function suppresses
        // DEPRECATION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            build.bigContentView = contentView
        }
        build.contentView = contentViewForSummary

        val notificationManagerCompat = NotificationManagerCompat.from(mContext)
        // notify does not throw when the user has notifications switched off. This flag is what
        // tells the caller that a successful post may still not appear.
        val notificationsEnabled = notificationManagerCompat.areNotificationsEnabled()

        // Any exception from notify is printed and reported as not posted, rather than passed on
        // to the notice methods.
        try {
            mNotificationManager?.notify(notificationID, build)
            return true to notificationsEnabled
        } catch (e: Exception) {
            e.printStackTrace()
            return false to notificationsEnabled
        }

    }
}
