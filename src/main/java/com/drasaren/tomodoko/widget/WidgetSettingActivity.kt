/*
 * Lets the user choose a friend for an app widget from a searchable list. onCreate draws edge to
 * edge and pads the layout around the status bar, navigation bar and keyboard. It then wires the
 * views to the view model: checkbox changes and search text go into takeAction as
 * SelectFriendUiAction values. friendListFlow refills the list, and state enables the confirm
 * button. Both collectors run in lifecycleScope, so they end with the activity.
 */
package com.drasaren.tomodoko.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.drasaren.tomodoko.databinding.ActivityWidgetSettingBinding
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.setOnSingleClickListener

import kotlinx.coroutines.launch

class WidgetSettingActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "WidgetSettingActivity"
    }

    /**
     * Created lazily on first access, through the activity's default factory.
     */
    val viewModel: WidgetSettingViewModel by viewModels(factoryProducer = ViewModelFactoryProducer(this))

    /**
     * Read from the launching intent on each access, and INVALID_APPWIDGET_ID when the intent, its
     * extras or the key is missing.
     */
    val widgetId: Int
        get() = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content now draws under the system bars, which is why the top panel and root add their
        // own spacing below.
        displayContentEdge2Edge()

        val binding = ActivityWidgetSettingBinding.inflate(layoutInflater)
        binding.topPanel.setTopPadding()
        binding.root.setBotPadding()
        binding.bindList(viewModel.takeAction)
        binding.bindSearch(viewModel.takeAction)
        binding.bindButtons()

        setContentView(binding.root)
    }

    private fun displayContentEdge2Edge() = WindowCompat.setDecorFitsSystemWindows(window, false)

    private fun View.setBotPadding() {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, compat ->
            applyBottomPadding(v, compat)
        }
    }

    private fun applyBottomPadding(v: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val navigation = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
        val ime = compat.getInsets(WindowInsetsCompat.Type.ime())
        // An open keyboard takes priority over the navigation bar: ime.bottom 800 with navigation
        // 48 gives 800, while ime.bottom 0 gives 48.
        val bottomPadding = if (ime.bottom != 0) ime.bottom else navigation.bottom
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = bottomPadding
        }
        // Consuming the insets keeps child views from adding the same space again.
        return WindowInsetsCompat.CONSUMED
    }

    private fun View.setTopPadding() {
        val leftPadding: Int = paddingLeft
        // Adds the status bar height to the panel's own top padding instead of replacing it.
        val topPadding: Int = context.getStatusBarHeight() + paddingTop
        val rightPadding: Int = paddingRight
        val bottomPadding: Int = paddingBottom
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    private fun ActivityWidgetSettingBinding.bindList(onSelected: (SelectFriendUiAction) -> Unit) {
        val adapter = WidgetTargetSelectorAdapter { status, isChecked ->
            onSelected(SelectFriendUiAction.Select(status, isChecked))
        }
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null

        lifecycleScope.launch {
            viewModel.friendListFlow.collect { adapter.submitList(it) }
        }
    }

    private fun ActivityWidgetSettingBinding.bindSearch(onQueryChanged: (SelectFriendUiAction) -> Unit) {
        searchInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                    // Trimmed first, so " ann " is sent as "ann".
                    onQueryChanged(SelectFriendUiAction.Search(s.toString().trim()))
                }
            }
        })
    }

    private fun ActivityWidgetSettingBinding.bindButtons() {
        btnClose.setOnSingleClickListener { finish() }
        btnConfirm.setOnSingleClickListener(WidgetSettingAction(this@WidgetSettingActivity, WidgetSettingAction.Kind.OK))

        lifecycleScope.launch {
            // Re-evaluated on each state emission, so confirm stays disabled while nothing is
            // selected.
            viewModel.state.collect { state -> btnConfirm.isEnabled = state.selected != null }
        }
    }
}
