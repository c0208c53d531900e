/*
 * Shows the privacy settings as a bottom sheet list whose switches write through the view model.
 * When the view is created, bindState observes the loading and error LiveData. It then calls
 * bindList, which attaches the adapter, starts collecting settings into it and asks the view model
 * to load them. Switch changes reach onSwitch, which forwards them to updateSetting. On dismiss,
 * the view model compares its stored response with the current settings, clearing the pops cache
 * when the leaderboard value changed.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSettingPageListBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.setting.SettingActionLambda
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class PrivacySettingsBottomSheet : BaseBottomSheetDialog() {
    val viewModel: PrivacySettingsViewModel by viewModels(
        factoryProducer = PrivacySettingsViewModelFactoryProvider(
            this
        )
    )
    /**
     * Set through setOnLeaderboardSettingChangedListener; until then it stays null and onDismiss
     * calls nothing.
     */
    private var onLeaderboardSettingChanged: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the sheet, including recreation after a configuration change.
        SharedPrefUtils.setPrivacySettingNewStateTime()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stays null when the host activity is not MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        val binding = FragmentSettingPageListBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            titleTextView.text = getString(R.string.title_privacy_setting)
            btnClose.setImageResource(R.drawable.close)
            btnClose.setOnSingleClickListener { SettingActionLambda(this@PrivacySettingsBottomSheet, 10)() }
        }
        binding.bindState()
        mBinding = binding
        return mBinding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.checkLeaderboardSetting()
        // checkTimelineSetting returns true when both timeline values match, including when both
        // are null, so the listener fires only on a difference.
        if (!viewModel.checkTimelineSetting()) {
            onLeaderboardSettingChanged?.invoke()
        }
    }

    fun setOnLeaderboardSettingChangedListener(listener: () -> Unit) {
        onLeaderboardSettingChanged = listener
    }

    private fun FragmentSettingPageListBinding.bindList() {
        val adapter = PrivacySettingsAdapter(PrivacySettingSwitchReference(this@PrivacySettingsBottomSheet))
        recyclerView.adapter = adapter
        // With no item animator, list updates from each emission redraw without change animations.
        recyclerView.itemAnimator = null
        // Collection runs on the fragment's lifecycleScope and starts before the load request is
        // issued.
        lifecycleScope.launch { PrivacySettingsCollector(this@PrivacySettingsBottomSheet, adapter).collect() }
        viewModel.loadPrivacySettings()
    }

    private fun FragmentSettingPageListBinding.bindState() {
        // The loading indicator shows while the settings load or update.
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            showLoading(it)
        }
        viewModel.settingError.observe(viewLifecycleOwner) { requestFailed ->
            if (requestFailed) {
                showSnackBar(
                    getString(R.string.err_retrieve_setting),
                    resources.getDimensionPixelSize(R.dimen.snackbar_error_y_offset),
                    Snackbar.LENGTH_SHORT
                )
            }
        }
        bindList()
    }

    private fun showSnackBar(message: String, yOffset: Int, duration: Int) {
        // The negative translation lifts the snackbar: a yOffset of 48 pixels gives translationY
        // -48f.
        Snackbar.make(requireView(), message, duration).apply { view.translationY = -yOffset.toFloat() }.show()
    }

    internal fun onSwitch(type: PrivacySetting, isChecked: Boolean) {
        viewModel.updateSetting(type, isChecked)
    }
}
