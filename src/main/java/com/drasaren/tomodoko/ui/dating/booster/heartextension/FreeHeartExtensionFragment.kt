/*
 * Shows the screen for a free heart extension: the booster type read from the arguments picks the
 * animation and the refill text, and the view model's activation flag drives the promotion message
 * and shows the activated label and OK button. Pressing OK posts an empty result under the dismiss
 * key, then removes this fragment through the activity's fragment manager. The view model is
 * created lazily from the same booster type, so the arguments must be set before the view model is
 * first used.
 */
package com.drasaren.tomodoko.ui.dating.booster.heartextension

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentFreeHeartExtensionBinding
import com.drasaren.tomodoko.ui.dating.booster.BoosterBottomSheet
import com.drasaren.tomodoko.ui.dating.booster.BoosterType
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FreeHeartExtensionFragment : Fragment() {

    // The view model needs the booster type from the arguments, so it is built by its own factory
    private val viewModel: FreeHeartExtensionViewModel by viewModels {
        // The factory runs only when the view model is first accessed, and it reads the booster
        // type from the arguments at that time.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                FreeHeartExtensionViewModel(requireActivity().application, boosterType) as T
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentFreeHeartExtensionBinding =
            FragmentFreeHeartExtensionBinding.inflate(inflater, container, false)

        // bind
        binding.btnOk.setOnSingleClickListener {
            // The result is posted before the removal is committed, and the commit runs
            // asynchronously, so any listener gets the key while the fragment is still attached.
            setFragmentResult(REQUEST_KEY_DISMISS_PARENT_BOTTOM_SHEET, Bundle())
            requireActivity().supportFragmentManager.beginTransaction()
                .remove(this@FreeHeartExtensionFragment)
                .commit()
        }

        // bind booster type
        bindBoosterType(binding)

        // bind message
        bindPromotionMessage(binding)

        return binding.root
    }

    private fun bindBoosterType(binding: FragmentFreeHeartExtensionBinding) {
        when (boosterType) {
            // In the refill text, every character "1" in the string resource is replaced with "5"
            // here and with "2" in the other branch; any other digits stay as they are.
            BoosterType.HEART_EXTENSION_LARGE -> {
                binding.extensionAnimationTop.setAnimation("heart_extension_large_animation.json")
                binding.refillCountdownMessage.text =
                    getString(R.string.s_likes_refill_in_s).replace("1", "5")
            }

            else -> {
                binding.extensionAnimationTop.setAnimation("heart_extension_animation.json")
                binding.refillCountdownMessage.text =
                    getString(R.string.s_likes_refill_in_s).replace("1", "2")
            }
        }
    }

    private fun bindPromotionMessage(binding: FragmentFreeHeartExtensionBinding) {
        lifecycleScope.launch {
            // collectLatest cancels the previous block when a new flag arrives, so only the newest
            // state is bound; the second argument is the flag inverted, so false gives true.
            viewModel.isActivating.collectLatest {
                binding.promotionMessageTextView.text =
                    with(BoosterBottomSheet) {
                        binding.root.context.getFreeHeartExtensionPromotionMessage(boosterType, !it)
                    }
                binding.activatedTextView.isVisible = it
                binding.btnOk.isVisible = it
            }
        }
    }

    /**
     * The type is read again on every access. Missing arguments, a missing key or a value of
     * another type all fall back to HEART_EXTENSION. API 33 and later use the type-checked
     * overload.
     */
    val boosterType: BoosterType
        get() = if (Build.VERSION.SDK_INT >= 33) arguments?.getSerializable(
            "boosterType",
            BoosterType::class.java
        ) ?: BoosterType.HEART_EXTENSION
        else arguments?.getSerializable("boosterType") as? BoosterType
            ?: BoosterType.HEART_EXTENSION
}
