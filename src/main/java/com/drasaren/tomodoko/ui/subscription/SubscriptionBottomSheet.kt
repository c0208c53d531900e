package com.drasaren.tomodoko.ui.subscription

// Event Name
const val EVENT_CLICK_UPGRADE = "click_upgrade"          /* 使用者於升級弹窗點擊升级*/
const val EVENT_CLICK_SUBSCRIBE = "click_subscribe"      /* 使用者點擊訂閱 */
const val EVENT_SHOW_UPGRADE_PLAN = "show_upgrade_plan"  /* 顯示升级弹窗*/
/**
 * EVENT_DISMISS and EVENT_CLOSE are separate strings despite the same description; keep them
 * distinct.
 */
const val EVENT_DISMISS = "event_dismiss"                /* 关闭弹窗 */
const val EVENT_NEW_SUBSCRIPTION = "new_subscription"
const val EVENT_CANCEL = "event_cancel"
const val EVENT_SUBSCRIBED = "event_subscribed"          /* 订阅成功 */
const val EVENT_SHOW_SUBSCRIPTION_PLAN = "show_subscription_plan"    /* 显示订阅选单 */
const val EVENT_CLOSE = "event_close"                    /* 关闭弹窗 */

const val PLUS_EVENT_LOG = "plus_event_log"
const val PREMIUM_EVENT_LOG = "premium_event_log"

// Key Name
const val KEY_TARGET_PRODUCT = "targetProduct"
const val KEY_BILLING_PERIOD = "billing_period"          /* 购买包月/包年 */
const val KEY_SUBSCRIPTION_PLAN = "subscription_plan"    /* 訂閱方案 */
/**
 * Read by SubscriptionBottomSheetV2 from its arguments and handed to every product page as
 * "event".
 */
const val KEY_NAVIGATE_FROM = "navigate_from"            /* 提示 event 来源 */
const val KEY_MEMBERSHIP_ID = "membership_id"            /* 此会员ID */
const val KEY_IS_FREE_TRIAL = "is_free_trial"            /* 是否为免费试用版 */

/**
 * Fragment-result key that SubscriptionBottomSheetV2 sets with an empty bundle on every dismiss.
 */
const val KEY_SUBSCRIPTION_PAGE = "subscription_page"
