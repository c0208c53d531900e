/*
 * Builds the About Us bottom sheet in the settings. onCreateView inflates the shared settings-list
 * layout, sets the title and close button, and calls bindList to fill the RecyclerView. bindList
 * assembles an ordered list of rows whose social links depend on the device language, then hands
 * them to AboutUsOptionListAdapter. Taps come back through the adapter's callback, which opens
 * items flagged openByWebView in CommonWebViewActivity and sends the rest to showWebsite for an
 * outside app. After inflation the binding is stored in the base dialog's mBinding.
 */
package com.drasaren.tomodoko.ui.setting.aboutus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.FragmentSettingPageListBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.util.Locale

class SettingAboutUsPageFragment : BaseBottomSheetDialog() {

    /**
     * Rows appear in insertion order: privacy policy, terms of use, official page, Instagram, then
     * either Twitter and TikTok or Facebook, and company intro last. A Japanese locale therefore
     * gives seven rows and any other locale gives six.
     */
    private fun bindList(binding: FragmentSettingPageListBinding) {
        val items = buildList {

            add(
                AboutUsOptionItem(
                    type = AboutUsItemType.PRIVACY_POLICY,
                    title = getString(R.string.settings_aboutus_privacy_policy),
                    url = ToMoConfig.getPrivacyPolicyUrl(),
                    openByWebView = true
                )
            )

            add(
                AboutUsOptionItem(
                    type = AboutUsItemType.TERMS_OF_USE,
                    title = getString(R.string.settings_aboutus_terms_of_use),
                    url = ToMoConfig.getTermsOfUseUrl(),
                    openByWebView = true
                )
            )

            add(
                AboutUsOptionItem(
                    type = AboutUsItemType.OFFICIAL_PAGE,
                    title = getString(R.string.settings_aboutus_tomodoko_official_page),
                    url = getString(R.string.url_tomodoko_official_page),
                    openByWebView = false
                )
            )

            add(
                AboutUsOptionItem(
                    type = AboutUsItemType.INSTAGRAM_PAGE,
                    title = getString(R.string.settings_aboutus_follow_instagram),
                    url = getString(R.string.url_tomodoko_instagram),
                    openByWebView = false
                )
            )

            // Only the language code of the default locale is checked, so every region with
            // language ja takes this branch and the region itself is ignored.
            if (Locale.getDefault().language == "ja") {
                // Japanese Official Page
                add(
                    AboutUsOptionItem(
                        type = AboutUsItemType.TWITTER_PAGE,
                        title = getString(R.string.settings_aboutus_follow_twitter),
                        url = getString(R.string.url_tomodoko_twitter),
                        openByWebView = false
                    )
                )

                add(
                    AboutUsOptionItem(
                        type = AboutUsItemType.TIKTOK_PAGE,
                        title = getString(R.string.settings_aboutus_follow_tiktok),
                        url = getString(R.string.url_tomodoko_tiktok),
                        openByWebView = false
                    )
                )
            } else {
                add(
                    AboutUsOptionItem(
                        type = AboutUsItemType.FACEBOOK_PAGE,
                        title = getString(R.string.settings_aboutus_follow_facebook),
                        url = getString(R.string.url_tomodoko_facebook),
                        openByWebView = false
                    )
                )
            }

            // Company intro is added after the locale branch, so it stays the last row in both
            // cases.
            add(
                AboutUsOptionItem(
                    type = AboutUsItemType.COMPANY_INTRO,
                    title = getString(R.string.settings_aboutus_company_intro),
                    url = ToMoConfig.getCompanyIntroUrl(),
                    openByWebView = true
                )
            )

        }

        val adapter = AboutUsOptionListAdapter(
            onClicked = { item ->
                // Items flagged openByWebView are shown inside the app, the rest in a browser
                if (item.openByWebView) {
                    (activity as? MainActivity)?.let {
                        toActivity(
                            CommonWebViewActivity::class.java,
                            bundleOf(CommonWebViewActivity.ARG_URL to item.url, CommonWebViewActivity.ARG_TITLE to item.title)
                        )
                    }
                } else {
                    // Rows not flagged for the web view, such as the social and official pages,
                    // leave the app through an outside viewer.
                    showWebsite(item.url)
                }
            }
        )

        // On this first submit there is no previous list, so ListAdapter inserts the rows directly
        // without running a diff.
        adapter.submitList(items)

        with(binding.recyclerView) {
            this.adapter = adapter
            // Item animations are turned off, so rows appear without the default change
            // animations.
            itemAnimator = null
        }
    }

    /**
     * Opens the address with ACTION_VIEW in whatever app handles it. If no app resolves the
     * intent, startActivity throws, and a short error toast is shown instead of crashing.
     */
    fun showWebsite(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (ex: Exception) {
            Toast.makeText(requireContext(), getString(R.string.error_tomodoko), Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The bottom-sheet task is read from MainActivity before the layout is built; with any
        // other host it is set to null.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        // Inflate the layout for this fragment
        val binding = FragmentSettingPageListBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            titleTextView.text = getString(R.string.settings_aboutus)

            // bindList runs inside apply, so the list is attached before the view is returned.
            bindList(this)

            btnClose.setImageResource(R.drawable.ic_clear)

            btnClose.setOnSingleClickListener {
                dismiss()
            }
        }
        
        // The binding is kept in the base dialog's field, and the returned root is read back from
        // it, so it is the view just inflated.
        mBinding = binding
        return mBinding?.root
    }
}
