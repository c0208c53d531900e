/*
 * Fragment that runs a shake-to-find-friends screen. A seismic ShakeDetector calls hearShake, and
 * startSearch then checks the distance limit and the hourly quota before it plays the start
 * animation. When that animation ends, a cutscene dialog runs ShakeSearchStartAction at its
 * midpoint. Results parked in resultList are shown at a repeat of the search animation, and
 * countDownTimer's onFinish switches to the no-result cutscene if the phase is still SEARCH.
 * uiPhase tracks which of the three layouts is visible. isStartSearch stops onPause/onResume from
 * resetting the screen once a search has begun, and the view model's isRegisterSensorManager keeps
 * detector start and stop calls paired.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callbacks.CallbackDispatcher
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.DialogShakeCutsceneBinding
import com.drasaren.tomodoko.databinding.FragmentShakeInvitationBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.squareup.seismic.ShakeDetector
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.utility.DialogUtils.popup
import com.drasaren.tomodoko.utility.DialogUtils.showAboutMemberDialog
import com.drasaren.tomodoko.utility.DialogUtils.showDialog
import com.drasaren.tomodoko.utility.DialogUtils.showInviteRatingDialog
import com.drasaren.tomodoko.utility.DialogUtils.showRewardedVideoAndAboutMemberDialog
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setBaseFragmentResultListener
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

const val KEY_PROFILE = "profile"

class ShakeInvitationFragment : BaseFragment(), ShakeDetector.Listener {
    companion object {
        /**
         * Hourly search quota: startSearch blocks when the stored count equals this and less than
         * an hour has passed since the stored time.
         */
        private const val MAX_SHAKE_COUNT = 3
        /**
         * One hour in milliseconds (3,600,000), compared against SystemClock.elapsedRealtime
         * differences.
         */
        private const val HOUR = 60 * 60 * 1000
        private const val TAG = "ShakeInvitationFragment"

        /**
         * 依使用者的距離單位換算距離
         */
        private fun getDistance(distance: Int, context: Context): String {
            // In mile mode the value is multiplied by 0.6214 and truncated, so 50 becomes "31";
            // otherwise the number is returned unchanged.
            return if (SharedPrefUtils.isUnitMile(context)) (distance * 0.6214).toInt().toString()
            else distance.toString()
        }
    }

    /**
     * Set in onCreateView before its lastLocation request is made.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient// 用來取得經緯度
    /**
     * Becomes true only at the end of a startSearch that passed every check. While it is true,
     * onPause and onResume skip their reset. resetData and sensorManagerRegister clear it.
     */
    private var isStartSearch: Boolean = false//是否已開始搜尋
    /**
     * 15-second timeout with ignored ticks. Its onFinish acts only while the phase is still
     * SEARCH: it stops the shake request and shows the no-result cutscene. resetData cancels it,
     * and onDestroy cancels it and drops the reference.
     */
    var countDownTimer: CountDownTimer? = object : CountDownTimer(15000L, 1000L) {
        override fun onFinish() {
            // The phase has already moved on (main or results), so the timeout has nothing left to
            // do.
            if (uiPhase != ShakeInvitationViewModel.ShakeUIType.SEARCH) {
                cancel()
                return
            }
            viewModel.stopShakeToAddFriends()
            // Without a view there is no layout to switch, so only the request is stopped.
            if (mbinding != null) {
                showCutsceneDialog(ShakeNoResultLambda(this@ShakeInvitationFragment))
            }
        }

        override fun onTick(millisUntilFinished: Long) {}
    }
    /**
     * Created in onCreateView with this fragment as listener; it is started and stopped only
     * through sensorManagerRegister and unregisterListener.
     */
    private lateinit var shakeDetector: ShakeDetector

    /**
     * Written only by setUIVisible; it stays null until the first call.
     */
    var uiPhase: ShakeInvitationViewModel.ShakeUIType? = null// 搖一搖目前顯示的頁面
    /**
     * Non-null while a cutscene is on screen. showCutsceneDialog uses it to refuse a second
     * dialog, and the search-animation repeat handler waits for it to be null.
     */
    var cutsceneDialog: AlertDialog? = null
    /**
     * Results waiting for the next search-animation repeat before they are shown.
     */
    var resultList: List<AgentProfile>? = null// 搜尋結果的名單
    /**
     * Set on the first search-animation repeat that happens with no cutscene open and the search
     * layout visible. Results are shown only after it is set, so at least one visible loop plays
     * first.
     */
    var isSearchAnimationRepeat = false
    private val args: ShakeInvitationFragmentArgs by navArgs()
    val viewModel: ShakeInvitationViewModel by viewModels(factoryProducer = ShakeViewModelFactoryLambda(this))
    /**
     * Throws when mbinding is null, which is why the timer, hearShake and startSearch check
     * mbinding before touching it.
     */
    val binding: FragmentShakeInvitationBinding get() = mbinding!! as FragmentShakeInvitationBinding
    lateinit var adViewModel: AdViewModel

    /**
     * 設定兩個動畫播放結束/重複的事件監聽
     */
    private fun bindAnimation(binding: FragmentShakeInvitationBinding) {
        binding.shakeStartAnimateView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                showCutsceneDialog(ShakeSearchStartAction(binding, this@ShakeInvitationFragment))// 當開始SEARCH的動畫結束後執行
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        binding.shakeSearchAnimateView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}

            // The first qualifying repeat only arms the flag. Results are consumed on that same
            // call or any later repeat once resultList is set. A non-null empty list is left in
            // place and shows nothing.
            override fun onAnimationRepeat(animation: Animator) {
                if (!isSearchAnimationRepeat) {
                    if (cutsceneDialog == null && binding.searchLayout.visibility == View.VISIBLE) {
                        isSearchAnimationRepeat = true
                    }
                }

                if (isSearchAnimationRepeat && resultList != null) {
                    if (!resultList.isNullOrEmpty()) {
                        showResultPage(binding, resultList)//顯示搜尋結果
                        // Cleared so the next repeat does not show the same results again.
                        resultList = null
                    }
                }
            }

            override fun onAnimationStart(animation: Animator) {}
        })
    }

    /**
     * 設定所有click監聽器
     */
    private fun bindOnClickEvent(binding: FragmentShakeInvitationBinding) {
        binding.btnClose.setOnSingleClickListener(ShakeActionLambda(this, 0))
        binding.btnTryAgain.setOnSingleClickListener(ShakeRetryLambda(this, binding, 0))// 再試一次
        binding.btnNoResultClose.setOnSingleClickListener(
            ShakeRetryLambda(
                this,
                binding,
                1
            )// 搜尋不到頁面的關閉按鈕
        )
    }

    /**
     * 有關於SeekBar相關的監聽事件
     */
    private fun bindSeekbar(binding: FragmentShakeInvitationBinding) {
        // Initial label for progress 3, matching the view model's default seekbarProgress.
        setDistanceString(binding, 3)
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {//這個是seekbar的監聽器，因為可以拖動所以要監聽
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Stored in the view model so startSearch and the membership collector read the
                // current slider value.
                viewModel.seekbarProgress = progress
                setDistanceString(binding, progress)
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}
            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })
    }

    /**
     * 有關搖一搖的結果，設置在ViewModel，裡的變化後回傳內容，並在當下更新UI
     */
    private fun bindShakeResult(binding: FragmentShakeInvitationBinding) {
        // receive server message
        viewModel.serverMessage.observe(
            viewLifecycleOwner,
            FunctionObserver(13, ShakeSocketMessageHandler(this, binding))
        )
        // receive shake-to-add-friends errors
        viewModel.shakeToAddFriendsError.observe(
            viewLifecycleOwner,
            FunctionObserver(13, ShakeMainDialogLambda(this, binding))
        )
    }

    /**
     * 初始化狀態，綁定ViewModel的相關設定
     */
    private fun bindState(binding: FragmentShakeInvitationBinding) {
        // Collection is tied to the view lifecycle. Whenever the membership pair changes, the
        // label is rebuilt from the stored progress, because setDistanceString branches on the
        // pair's first flag.
        viewLifecycleOwner.lifecycleScope.launch {
            // 會員狀態變更時更新距離文字
            viewModel.aboutMemberShip.collect {
                setDistanceString(binding, viewModel.seekbarProgress)
            }
        }
        // Back leaves the screen only from the main layout. From the search or no-result layout,
        // restartShake returns to main, stops the request and re-registers the sensor.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {//當在搖的過程避免back()
                override fun handleOnBackPressed() {//定義OnBackPressCallback的實作

                    if (binding.mainLayout.visibility == View.VISIBLE) findNavController().popBackStack()
                    else restartShake(binding)
                }
            }
        )
        setBaseFragmentResultListener(
            "sendRequestResult",
            viewLifecycleOwner,
            CallbackDispatcher(this, 14)
        )
    }

    /**
     * 取得導航參數中的加好友事件，沒有則為空字串
     */
    private fun getAddFriendEvent(): String = args.addFriendEvent ?: ""

    /**
     * 取得感應器管理器
     * @return SensorManager的實例
     */
    private fun getSensorManager(): SensorManager? {
        // The safe cast yields null when the fragment has no activity, and callers then do
        // nothing.
        return activity?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }

    /**
     * 取得震動的實例
     * @return Vibrator的實例
     */
    private fun getVibrator(): Vibrator? {
        // From API 31 (S) the default vibrator comes through VibratorManager; older versions read
        // VIBRATOR_SERVICE directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                activity?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            activity?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
    }

    /**
     * Clears search state only. The timer object is kept, merely cancelled. Layout and sensor are
     * left to callers, which pair this with setUIVisible and the register/unregister calls.
     */
    fun resetData() {
        countDownTimer?.cancel()
        isStartSearch = false
        isSearchAnimationRepeat = false
        // Only drops the reference; a dialog still on screen is not dismissed here.
        cutsceneDialog = null
        resultList = null
    }

    /**
     * 設定UI為主畫面
     */
    fun restartShake(binding: FragmentShakeInvitationBinding) {// 這個方法應該是為了跳出的當下重新註冊Listener而用
        // Order matters: the main layout shows first, the request stops, state clears, and only
        // then is the detector registered so new shakes are accepted.
        setUIVisible(binding, ShakeInvitationViewModel.ShakeUIType.MAIN)
        viewModel.stopShakeToAddFriends()// 停止搖一搖加好友
        resetData()
        sensorManagerRegister()
    }

    /**
     * 感應器監聽器註冊，每次搖晃就會回傳一次事件
     */
    fun sensorManagerRegister() {
        // Registration is skipped when the view model says the detector is already running, so
        // repeated calls from onResume, restarts and result listeners never start it twice. With
        // no sensor manager, nothing happens and the flag stays false.
        getSensorManager()?.let { sensorManager ->
            if (!viewModel.isRegisterSensorManager) {
                shakeDetector.start(sensorManager, 3)
                isStartSearch = false
                viewModel.isRegisterSensorManager = true
            }
        }
    }

    /**
     * 設置距離
     * @param binding 套用到的binding，要改哪個UI
     * @param progress SeekBar的進度
     */
    private fun setDistanceString(binding: FragmentShakeInvitationBinding, progress: Int) {
        // When the first flag of aboutMemberShip is false, the label always shows 50 and the
        // premium no-result title, whatever the progress.
        val isInYourDestinationOn = viewModel.aboutMemberShip.value.first
        val distanceUnit = Utils.getDistanceUnit(binding.root.context)

        if (!isInYourDestinationOn) {
            binding.distanceTextView.text = getString(R.string.shake_main_subtitle).format(
                getDistance(50, binding.root.context), distanceUnit
            )
            binding.noResultTitle.text = getString(R.string.shake_no_result_title_premium)
            return
        }

        // Progress 1–4 map to 5, 20, 50 and 1000, the same values getRange uses. Progress 5 shows
        // nationwide text, and any other value, such as 0, falls into the else branch.
        when (progress) {
            1 -> {
                binding.distanceTextView.text = getString(R.string.shake_main_subtitle).format(
                    getDistance(5, binding.root.context),
                    distanceUnit
                )
                binding.noResultTitle.text = getString(R.string.shake_no_result_title).format(
                    getDistance(5, binding.root.context),
                    distanceUnit
                )
            }

            2 -> {
                binding.distanceTextView.text = getString(R.string.shake_main_subtitle).format(
                    getDistance(20, binding.root.context),
                    distanceUnit
                )
                binding.noResultTitle.text = getString(R.string.shake_no_result_title).format(
                    getDistance(20, binding.root.context),
                    distanceUnit
                )
            }

            3 -> {
                binding.distanceTextView.text = getString(R.string.shake_main_subtitle).format(
                    getDistance(50, binding.root.context),
                    distanceUnit
                )
                binding.noResultTitle.text = getString(R.string.shake_no_result_title).format(
                    getDistance(50, binding.root.context),
                    distanceUnit
                )
            }

            4 -> {
                binding.distanceTextView.text = getString(R.string.shake_main_subtitle).format(
                    getDistance(1000, binding.root.context),
                    distanceUnit
                )
                binding.noResultTitle.text = getString(R.string.shake_no_result_title).format(
                    getDistance(1000, binding.root.context),
                    distanceUnit
                )
            }

            5 -> {
                binding.distanceTextView.text = getString(R.string.shake_nationwide_or_country)
                binding.noResultTitle.text =
                    getString(R.string.shake_no_result_title_premium)
            }

            else -> {
                // The unit string is shake_km when isUnitMile is true and shake_mi otherwise. The
                // number is 100×3.2808399 truncated to "328" in mile mode, else "100".
                val nationOrCountry = if (SharedPrefUtils.isUnitMile(binding.root.context)) {
                    getString(R.string.shake_km)
                } else {
                    getString(R.string.shake_mi)
                }
                val distance = if (SharedPrefUtils.isUnitMile(binding.root.context)) {
                    (100 * 3.2808399).toInt().toString()
                } else {
                    100.toString()
                }

                binding.distanceTextView.text = getString(R.string.shake_main_subtitle)
                    .format(distance, nationOrCountry)
                binding.noResultTitle.text =
                    getString(R.string.shake_no_result_title).format(distance, nationOrCountry)
            }
        }
    }

    /**
     * When the stop-shake config flag is on, the preference is forced to true and written only if
     * it is currently false. Otherwise isShow is stored as given: onCreateView passes false and
     * onDestroy passes true.
     */
    private fun setShowRequestFriendPage(isShow: Boolean) {
        if (ToMoConfig.IS_STOP_SHAKE_TO_ADD_FRIEND_ENABLED) {
            if (!SharedPrefUtils.getShowRequestFriendPage()) {
                SharedPrefUtils.setShowRequestFriendPage(true)
            }
            return
        }

        SharedPrefUtils.setShowRequestFriendPage(isShow)
    }

    /**
     * 設置UI該掀哪一段
     */
    fun setUIVisible(binding: FragmentShakeInvitationBinding, shakePhase: ShakeInvitationViewModel.ShakeUIType) {
        // The phase is recorded before the visibility change so the timer's onFinish sees the new
        // phase.
        uiPhase = shakePhase
        when (shakePhase) {
            ShakeInvitationViewModel.ShakeUIType.MAIN -> {
                binding.mainLayout.visibility = View.VISIBLE
                binding.searchLayout.visibility = View.GONE
                binding.noResultLayout.visibility = View.GONE
                // MAIN and NO_RESULT reset the repeat flag, so the next search must again see a
                // visible repeat before results appear; SEARCH leaves it as it is.
                isSearchAnimationRepeat = false
            }

            ShakeInvitationViewModel.ShakeUIType.SEARCH -> {
                binding.mainLayout.visibility = View.GONE
                binding.searchLayout.visibility = View.VISIBLE
                binding.noResultLayout.visibility = View.GONE
            }

            else -> {
                binding.mainLayout.visibility = View.GONE
                binding.searchLayout.visibility = View.GONE
                binding.noResultLayout.visibility = View.VISIBLE
                isSearchAnimationRepeat = false
            }
        }
    }

    /**
     * 顯示BFF會員說明對話框，並把距離調回預設
     */
    private fun showAboutBFFPremium(binding: FragmentShakeInvitationBinding) {
        // The accept button names 50 in the user's unit, matching the progress 3 set below.
        val btnOkText =
            getString(R.string.shake_distance_dialog_yes).format(
                getDistance(50, binding.root.context),
                Utils.getDistanceUnit(binding.root.context)
            )
        val btnNoText = getString(R.string.shake_distance_dialog_no)
        showAboutMemberDialog(
            btnOkText,
            btnNoText,
            ShakeActionLambda(this, 1),
            ShakeActionLambda(this, 2)
        )
        // Setting progress fires onProgressChanged, which stores 3 in the view model and rewrites
        // both labels.
        binding.seekbar.progress = 3
    }

    /**
     * 顯示搜尋結果的頁面
     * @param binding 當前該UI
     * @param result 搜尋出來的結果
     */
    fun showResultPage(binding: FragmentShakeInvitationBinding, result: List<AgentProfile>?) {
        // With nothing to show, the screen goes back to main and the sensor is re-registered.
        if (result == null) {
            restartShake(binding)
            return
        }

        startVibrate()
        // The vibration fires now; ShakeResultPageLambda runs at the cutscene's midpoint, or at
        // once if a cutscene is already open.
        showCutsceneDialog(ShakeResultPageLambda(this, binding, result))
    }

    /**
     * 顯示升級會員對話框，詢問看廣告免費使用還是直接升級
     */
    private fun showRewardedVideoAndAboutMember(
        binding: FragmentShakeInvitationBinding,
        title: String
    ) {
        showRewardedVideoAndAboutMemberDialog(
            title,
            imageResource = R.drawable.img_shake_limit,
            btnRewardedVideoText = getString(R.string.watch_video_for_free),
            btnAboutMemberText = getString(R.string.upgrade_membership),
            rewardedVideoEvent = ShakeActionLambda(this, 5),
            closeEvent = ShakeActionLambda(this, 7),
            aboutMemberEvent = ShakeActionLambda(this, 6)
        )
        // Like showAboutBFFPremium, this drops the slider back to 3 through onProgressChanged.
        binding.seekbar.progress = 3
    }

    /**
     * 開始搜尋
     */
    private fun startSearch(binding: FragmentShakeInvitationBinding) {
        // A shake can arrive after the view is gone; there is nothing to animate then.
        if (mbinding == null) return
        // The detector is stopped first so further shakes cannot re-enter during the dialogs or
        // the animation. Every early return leaves it stopped until sensorManagerRegister runs,
        // for example from the subscription or upgrade result listeners, or from restartShake.
        unregisterListener()
        val (isInYourDestinationOn, isInYourDestinationOnFreeTrial) = viewModel.aboutMemberShip.value
        // Progress 4 or 5 counts as over the limit.
        val isOverDistanceLimit = viewModel.seekbarProgress > 3
        // Over the limit with the pair's second flag true, the upgrade dialog is shown instead of
        // searching.
        if (isOverDistanceLimit && isInYourDestinationOnFreeTrial) {// 決定升級彈窗
            startVibrate()
            showAboutBFFPremium(binding)
            return
        }
        // The stored time is an elapsedRealtime value in milliseconds, and the count is compared
        // against MAX_SHAKE_COUNT.
        val (shakeTimeInMillis, shakeCount) = SharedPrefUtils.getShakeTimeAndCount()
        val timeDiffInMillis = SystemClock.elapsedRealtime() - shakeTimeInMillis// 現在時間-shake紀錄時間的差
        // 已經過了一小時
        val isOneHourPass = if (shakeTimeInMillis != 0L && timeDiffInMillis > HOUR) true else false
        // The quota applies when the pair's first flag is false or its second flag is true.
        if (!isInYourDestinationOn || isInYourDestinationOnFreeTrial) {
            if (!isOneHourPass && shakeCount == MAX_SHAKE_COUNT) {// 一小時內已達搖晃次數上限
                // Minutes left in the hour: for a 45-minute difference, (3,600,000 − 2,700,000) /
                // 60,000 gives 15. Under a minute truncates to 0 and is shown as 1.
                val timeLower1MinutesInMinutes = ((HOUR - timeDiffInMillis) / 1000 / 60).toInt()
                val toastTime =
                    if (timeLower1MinutesInMinutes == 0) 1 else timeLower1MinutesInMinutes
                // The value exceeds 60 only when timeDiff is negative, that is, when the stored
                // time is later than the current elapsedRealtime, which restarts at boot.
                if (toastTime <= 60) {
                    startVibrate()
                    showRewardedVideoAndAboutMember(
                        binding, getString(R.string.shake_toast_time).format(toastTime)
                    )
                    return
                } else {// reset shake time and count because of the wrong shakeTime
                    logToCrashlytics("system time: ${SystemClock.elapsedRealtime()}")
                    logToCrashlytics("shakeTime: $shakeTimeInMillis")
                    logToCrashlytics("timeDiff: $timeDiffInMillis")
                    logToCrashlytics("minutes: $timeLower1MinutesInMinutes")
                    recordExceptionToCrashlytics(Throwable("SHAKE_TIME_ERROR"))
                    Log.d(
                        TAG,
                        "system time = ${SystemClock.elapsedRealtime()}" +
                                ", shakeTime = $shakeTimeInMillis, timeDiff: $timeDiffInMillis, minutes: $timeLower1MinutesInMinutes"
                    )
                    // The bad record is logged and wiped, and the search then goes ahead below.
                    SharedPrefUtils.setShakeTimeAndCount(0, 0)
                }
            }
            // 一小時已經過，恢復數值為0
            if (isOneHourPass) {
                SharedPrefUtils.setShakeTimeAndCount(0, 0)
            }
        }

        // Every path that reaches this point accepts the search.
        startVibrate()// 本次搖一搖有效，繼續後面動畫
        binding.shakeStartAnimateView.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
        isStartSearch = true
    }

    @SuppressLint("MissingPermission")
    private fun startVibrate() {
        try {
            // One-second vibration at default amplitude. Any exception is logged to Crashlytics
            // instead of escaping into the search flow.
            getVibrator()?.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (e: Exception) {
            logToCrashlytics("error message: ${e.message}")
            recordExceptionToCrashlytics(Throwable("START_VIBRATE_ERROR"))
        }
    }

    /**
     * 導航到搖一搖結果頁
     */
    fun toShakeResultFragment(profile: AgentProfile, isLastPage: Boolean) {//觀看結果頁
        // Navigation happens only while this fragment is the current destination, so a repeated
        // call after the first navigation is ignored rather than failing in NavController.
        findNavController().let { navController ->
            val currentDest = navController.currentDestination
            if (currentDest != null && currentDest.id == R.id.shakeInvitationFragment) {
                navController.navigate(
                    ShakeInvitationFragmentDirections.actionShakeInvitationFragmentToShakeResultFragment(
                        ShakeArgs(
                            profile,
                            isLastPage,
                            getAddFriendEvent()
                        )
                    )
                )
            }
        }
    }

    private fun unregisterListener() {
        if (viewModel.isRegisterSensorManager) {// 註冊過，unregister掉，如果沒有代表已經被註銷了
            shakeDetector.stop()
            viewModel.isRegisterSensorManager = false
        }
    }

    override fun hearShake() {//當震動的時候，是實作shakeDetector的回調函數，將shakeDetector當作震動觸發的實例
        // The view is gone, so no search can start; the user is told through a dialog instead.
        if (mbinding == null) {
            showDialog(getString(R.string.shake_fragment_on_pause_error_dialog))
            return
        }

        startSearch(binding)
    }

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fields are reset on every view creation, because the fragment instance can outlive its
        // view.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        mbinding = FragmentShakeInvitationBinding.inflate(inflater, container, false)
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        shakeDetector = ShakeDetector(this)//建立感應器，並由這個Fragment接收搖晃事件
        isStartSearch = false
        uiPhase = null
        cutsceneDialog = null
        resultList = null
        isSearchAnimationRepeat = false
        setShowRequestFriendPage(false)
        // Returning from the subscription or upgrade page re-registers the sensor that startSearch
        // stopped before showing those dialogs.
        parentFragmentManager.setFragmentResultListener(
            "subscription_page",
            viewLifecycleOwner
        ) { _, _ ->
            sensorManagerRegister()
        }
        parentFragmentManager.setFragmentResultListener(
            "upgrade_plan_page",
            viewLifecycleOwner
        ) { _, _ ->
            sensorManagerRegister()
        }
        parentFragmentManager.setFragmentResultListener(
            "key_result_page_dismiss",
            viewLifecycleOwner
        ) { _, _ ->//當結果頁被關掉時執行
            showInviteRatingDialog()
        }
        // Binding runs after the inflate above, because binding reads mbinding.
        bindState(binding)
        bindShakeResult(binding)
        bindSeekbar(binding)
        bindAnimation(binding)
        bindOnClickEvent(binding)
        // The last known location is passed to the view model whenever the task succeeds.
        fusedLocationClient.lastLocation.addOnSuccessListener {//將取得的位置交給viewModel
            viewModel.setCurrentLocation(it)
        }
        return binding.root
    }

    override fun onDestroy() {
        // Cancelling and dropping the timer keeps its onFinish from reaching a destroyed fragment.
        countDownTimer?.cancel()
        countDownTimer = null
        viewModel.stopShakeToAddFriends()
        setShowRequestFriendPage(true)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Only an idle screen is reset on pause; once startSearch has accepted a shake, the search
        // keeps its state across a pause.
        if (!isStartSearch && mbinding != null) {
            viewModel.stopShakeToAddFriends()
            unregisterListener()// 註銷感應器
            setUIVisible(binding, ShakeInvitationViewModel.ShakeUIType.MAIN)// 主畫面
            resetData()
        }
    }

    override fun onResume() {
        super.onResume()
        // An idle screen starts fresh on resume: main layout and a registered detector.
        if (!isStartSearch && mbinding != null) {
            restartShake(binding)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopPadding(binding.root)
    }

    fun showCutsceneDialog(
        onHalfAnimationTime: (() -> Unit)? = null
    ) {
        // onHalfAnimationTime: Execute when the animation is half way.
        if (!isAdded || activity == null || cutsceneDialog != null) {
            onHalfAnimationTime?.invoke()
            return
        }

        val dialogBinding =
            DialogShakeCutsceneBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        cutsceneDialog = AlertDialog.Builder(
            context,
            R.style.AlertDialogTheme
        ).apply {
            setCancelable(false)
            setView(dialogBinding.root)
        }.create().popup()

        // One flag per dialog makes the callback fire once, even though the update listener runs
        // every frame past the halfway point.
        var isHalfAnimationTime = false
        dialogBinding.shakeCutsceneAnimateView.addAnimatorUpdateListener { animator ->
            if (animator.animatedFraction < 0.5f || isHalfAnimationTime) return@addAnimatorUpdateListener
            onHalfAnimationTime?.invoke()
            isHalfAnimationTime = true
        }

        dialogBinding.shakeCutsceneAnimateView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Clearing the reference lets the next showCutsceneDialog create a dialog and lets
                // the search-animation repeat handler arm its flag.
                cutsceneDialog?.dismiss()
                cutsceneDialog = null
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }
}
