/*
 * Shows one conversation's messages as a bundled pair of notifications: a messaging-style
 * notification with each message, and a group summary with them joined into one line. run prepares
 * the channel, tap intent, sender picture and Person, then posts both builders, which share the
 * channel id and a group key made from notificationId.
 */
package com.drasaren.tomodoko

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutManagerCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.NotificationSharedPrefs

/**
 * 訊息通知任務類
 * 用於處理和顯示新訊息的推播通知
 */
class MessageNotificationJob(
    private val service : PushNotificationService,  // 推播服務實例
    private val notificationId : Int,               // 通知的唯一标识
    private val pictureUrl : String?,                // 發送者的頭像URL
    private val title : String,                     // 通知標題(通常是發送者名稱)
    private val messages : List<String>             // 訊息內容列表
) {
    /**
     * 執行通知顯示邏輯
     * 創建並顯示一個包含最新訊息的推播通知
     */
    suspend fun run() {
        // Every step is inside this try, so any failure is recorded and run returns normally. A
        // failure in the second notify leaves the first notification already shown.
        try {
            // 確保通知渠道已存在
            service.createNotificationChannel("other_channel_01")
            
            // 創建點擊通知後的Intent,用於導航到Focus Agent
            val intent = PendingIntentHelper.getFocusAgentPendingIntent(service, notificationId)

            // 獲取通知圖標(發送者頭像)
            var picture = Utils.getNotificationPicture(service, pictureUrl)
            // Any null result is replaced by the default picture before the Person and the
            // shortcut are built.
            if (picture == null) {
                // 如果沒有頭像URL或獲取失敗,使用默認頭像
                picture = service.getDefaultProfilePicture()
            }

            // 創建Person物件表示通知的發送者
            val person: Person = service.getPerson(title, picture)

            // 設置應用捷徑
            service.setShortcut(notificationId.toString(), title, picture, person)

            // 創建訊息樣式通知
            val summaryStyle = NotificationCompat.MessagingStyle(person)
            val sb = StringBuilder()

            // 添加所有訊息到通知中
            for (msg in messages) {
                // Each message is stamped with the current time as it is added, so display order
                // follows the list order rather than real send times.
                summaryStyle.addMessage(NotificationCompat.MessagingStyle.Message(msg, System.currentTimeMillis(), person))
                // Messages are joined with single spaces for the summary text, e.g. ["Hi", "Are
                // you there?"] gives "Hi Are you there?". An empty list leaves the style with no
                // messages and the summary text empty.
                if (sb.isNotEmpty()) {
                    sb.append(" ")
                }
                sb.append(msg)
            }

            // 創建訊息樣式的通知
            val builderSummary = NotificationCompat.Builder(service, "other_channel_01")
                .setSmallIcon(R.drawable.ic_notification)  // 小圖標
                .setPriority(NotificationCompat.PRIORITY_HIGH)  // 高優先級
                .setStyle(summaryStyle)  // 使用訊息樣式
                .setShortcutId(notificationId.toString())  // 關聯應用捷徑
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)  // 鎖屏可見
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)  // 設置為訊息類別
                .setContentIntent(intent)  // 點擊後的動作
                .setAutoCancel(true)  // 點擊後自動取消
                .setGroup(notificationId.toString())  // 設置通知組

            // 創建通知組的摘要通知
            val notificationBuilder = NotificationCompat.Builder(service, "other_channel_01")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)  // 設置通知標題
                .setContentText(sb.toString())  // 顯示所有消息內容
                .setContentIntent(intent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setGroup(notificationId.toString())
                .setGroupSummary(true)  // 設為組摘要
                .setAutoCancel(true)

            // 獲取訊息通知ID
            val summaryId = NotificationSharedPrefs.getBffNotificationId(service)
            // Despite the names, builderSummary is the messaging notification, posted under the
            // stored id, and notificationBuilder is the group summary.
            val notificationManager = NotificationManagerCompat.from(service)

            // 顯示訊息通知和組摘要通知
            notificationManager.notify(summaryId, builderSummary.build())
            // Int.hashCode returns the value itself, so the summary is posted under
            // notificationId, and a later post with the same id replaces it.
            notificationManager.notify(notificationId.hashCode(), notificationBuilder.build())

            // 移除所有動態捷徑
            ShortcutManagerCompat.removeAllDynamicShortcuts(service)
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
        }
    }
}
