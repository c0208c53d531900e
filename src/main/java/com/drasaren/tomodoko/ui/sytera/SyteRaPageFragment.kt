/*
 * Shows one onboarding page. It reads its SyteRaPage from the fragment arguments, sets the
 * matching title string and animation asset, and logs a per-page event only for users who have not
 * yet entered the home map.
 */
package com.drasaren.tomodoko.ui.sytera

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSyteRaPageBinding
import com.drasaren.tomodoko.ui.home.IntentExtrasCompat
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logEvent
import java.util.Locale

class SyteRaPageFragment : Fragment() {
    /**
     * Reads the arguments again on every access, using the API 33 helper on newer devices and the
     * deprecated getSerializable otherwise. A missing value gives FEATURE_1.
     */
    @Suppress("DEPRECATION")
    private val page: SyteRaPage
        get() = (if (Build.VERSION.SDK_INT >= 33) arguments?.let {
            IntentExtrasCompat.getSyteRaPage(it) as SyteRaPage?
        } else arguments?.getSerializable(
            KEY_SALES_PITCH_PAGE
        ) as? SyteRaPage) ?: SyteRaPage.FEATURE_1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentSyteRaPageBinding.inflate(layoutInflater, container, false)

        when (page) {
            SyteRaPage.FEATURE_1 -> {
                val context = binding.root.context
                // Limits page-view events to users who have not entered the home map. Once
                // haveEnteredHomeMap returns true, opening this page logs nothing.
                if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                    context.logEvent("bff_onboarding_page1")
                }
                binding.titleTextView.text = getString(R.string.sales_pitch_feature_title_1)
                binding.contentAnimation.setAnimation("anim_sales_pitch_p1.json")
            }

            SyteRaPage.FEATURE_2 -> {
                val context = binding.root.context
                if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                    context.logEvent("bff_onboarding_page2")
                }
                binding.titleTextView.text = getString(R.string.sales_pitch_feature_title_2)
                // Only the language code is compared, so zh_TW and zh_CN both get the zh asset, ja
                // maps to the jp file, and any other language, such as fr, falls back to en.
                val language = Locale.getDefault().language
                if (language == "zh") {
                    binding.contentAnimation.setAnimation("anim_sales_pitch_p2_zh.json")
                } else if (language == "ja") {
                    binding.contentAnimation.setAnimation("anim_sales_pitch_p2_jp.json")
                } else {
                    binding.contentAnimation.setAnimation("anim_sales_pitch_p2_en.json")
                }
            }

            SyteRaPage.FEATURE_3 -> {
                val context = binding.root.context
                if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                    context.logEvent("bff_onboarding_page3")
                }
                binding.titleTextView.text = getString(R.string.sales_pitch_feature_title_3)
                binding.contentAnimation.setAnimation("anim_sales_pitch_p3.json")
            }

            else -> Unit
        }

        return binding.root
    }
}
