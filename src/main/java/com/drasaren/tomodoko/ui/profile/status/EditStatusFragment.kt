/*
 * Shows an overlay for editing the user's status icon. The back button dismisses it, and delete
 * asks the view model to set the type to NONE. Three view-model streams are observed with the view
 * lifecycle, and each is passed to a renderer or observer. setCountDownTimer counts down to an
 * expiry, rewrites the expiry text every second, and on finish clears the local icon and
 * dismisses. The timer is kept in a field so that a new call, or onDestroy, cancels the old one.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.databinding.FragmentEditStatusBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment

class EditStatusFragment : BaseOverlayFragment() {
    internal val binding: FragmentEditStatusBinding
        get() = mBinding!! as FragmentEditStatusBinding
    internal val viewModel: StatusDurationViewModel by viewModels(factoryProducer = EditStatusViewModelFactory(this))
    private var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentEditStatusBinding.inflate(inflater, container, false)
        // An expanded sheet (state 3) fades the background in.
        onStateChanged = { EditStatusObserver(this, 0)(it) }
        binding.run {
            btnBack.setOnClickListener { dismiss() }
            btnDelete.setOnClickListener {
                viewModel.updateStatusIcon(NONE_TYPE)
            }
        }
        viewModel.run {
            selfStatusIcon.observe(viewLifecycleOwner) { PersonalStatusRenderer(this@EditStatusFragment)(it) }
            isShowLoading.observe(viewLifecycleOwner) { EditStatusObserver(this@EditStatusFragment, 1)(it) }
            updateStatusIconSuccessful.observe(viewLifecycleOwner) { EditStatusObserver(this@EditStatusFragment, 2)(it) }
        }
        return binding.root
    }

    internal fun setBackgroundVisible() {
        binding.backgroundView.run {
            // A fade that is still running is stopped so the new one starts from the beginning.
            if (animation != null) {
                clearAnimation()
            }
            visibility = View.VISIBLE
            startAnimation(AnimationUtils.loadAnimation(context, 2130771997))
        }
    }

    // until is given in seconds
    internal fun setCountDownTimer(until: Long?) {
        // A null expiry starts nothing and leaves any running timer as it is.
        if (until != null) {
            countDownTimer?.cancel()
            // Seconds become milliseconds before now is subtracted: an expiry 90 s ahead gives
            // about 90000 ms, ticking once a second, while a past expiry gives a non-positive
            // duration.
            countDownTimer = object : CountDownTimer(until * 1000 - System.currentTimeMillis(), 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val remainingTime = String.format(
                        getString(2132017911),
                        viewModel.millisecondToTime(millisUntilFinished, "hour"),
                        viewModel.millisecondToTime(millisUntilFinished, "minute"),
                        viewModel.millisecondToTime(millisUntilFinished, "second")
                    )
                    binding.statusExpireTimeTextView.text = String.format(getString(2132019222), remainingTime)
                }

                override fun onFinish() {
                    // An all-null detail clears the icon held locally once the time runs out.
                    viewModel.updateLocalStatusIcon(CurrentStatusIconDetail(null, null, null, null))
                    dismiss()
                }
            }.start()
        }
    }

    override fun onDestroy() {
        // Cancelled here so that no later tick or finish touches the view or dismisses the
        // overlay.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        const val NONE_TYPE = "NONE"
    }
}
