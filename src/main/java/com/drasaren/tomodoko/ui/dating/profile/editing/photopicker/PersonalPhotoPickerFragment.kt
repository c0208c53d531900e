/*
 * Lists the user's personal profile photos in a reorderable list and connects list events to
 * PhotoPickerViewModel. onCreateView inflates the binding. bindState then sets up the main button
 * and listens for crop results from child fragments. bindList hooks up the recycler callbacks and
 * collects the view model's photo list and move-enabled flows. A crop result carries a file path,
 * which is decoded to a bitmap and passed to the view model for upload; failed decoding or
 * deletion shows an error dialog.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentPersonalPhotoPickerBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingModifyCallback
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerCallBack
import com.drasaren.tomodoko.ui.profile.edit.DatingProfilePictureFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PersonalPhotoPickerFragment : BaseProfileEditingPageFragment() {
    private lateinit var binding: FragmentPersonalPhotoPickerBinding
    /**
     * Created lazily on first access and scoped to this fragment, using a factory built from this
     * fragment.
     */
    internal val photoPickerViewModel by viewModels<PhotoPickerViewModel>(
        factoryProducer = PhotoPickerViewModelFactoryLambda(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentPersonalPhotoPickerBinding.inflate(inflater, container, false)
        binding.bindState()
        binding.bindList()
        // The field is assigned only after both bind calls, which work on the local binding as
        // their receiver rather than on this field.
        this.binding = binding
        return this.binding.root
    }

    private fun FragmentPersonalPhotoPickerBinding.bindState() {
        val btnMain = btnMain
        // Opt-in editing shows the done label; otherwise the button reads as a step forward.
        val stringRes: Int = if (isOptInEditing) R.string.profile_btn_done else R.string.btn_next_step
        btnMain.text = getString(stringRes)
        // Clicks run the action built with code 1; reorderPhoto receives the same action type
        // built with code 0.
        btnMain.setOnSingleClickListener(PersonalPhotoPickerAction(this@PersonalPhotoPickerFragment, 1))
        // Registered on childFragmentManager, so it receives results set under this key by child
        // fragments such as the picture popup. Tying it to viewLifecycleOwner removes it when the
        // view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "CROP_AND_UPDATE_FINISHED",
            viewLifecycleOwner
        ) { requestKey, result ->
            handleCropResult(this@PersonalPhotoPickerFragment, requestKey, result)
        }
    }

    private fun FragmentPersonalPhotoPickerBinding.bindList() {
        with(this) {
            photoRecyclerview.setEvent(object : PhotoPickerCallBack {
                override fun getSwapList(
                    currentList: List<PersonalPhotoUiModel>,
                    originalPosition: Int,
                    newPosition: Int
                ) {
                    // The swapped list goes straight to the recycler rather than through the
                    // photoList flow.
                    val swappedList =
                        photoPickerViewModel.getPhotoSwapList(currentList, originalPosition, newPosition)
                    photoRecyclerview.updateViewList(swappedList)
                }

                override fun reorderPhoto(originalPosition: Int, newPosition: Int) {
                    photoPickerViewModel.reorderPhoto(
                        originalPosition,
                        newPosition,
                        PersonalPhotoPickerAction(this@PersonalPhotoPickerFragment, 0)
                    )
                }

                override fun onDeletePhoto(attachmentId: String, finished: (Boolean) -> Unit) {
                    // On failure the dialog is shown first, then finished gets the same flag so
                    // the list can react.
                    photoPickerViewModel.startDeletePhoto(attachmentId) { isSuccess ->
                        if (!isSuccess) showErrorDialog()
                        finished(isSuccess)
                    }
                }

                override fun onAddPhoto() {
                    // Shown in childFragmentManager, the same manager the crop listener in
                    // bindState listens on.
                    DatingProfilePictureFragment().popup(childFragmentManager)
                }

                override fun onHideNextPageButton(hide: Boolean) {
                    btnMain.isVisible = !hide
                }
            })
            // collectLatest drops an older list if a newer one arrives. flowWithLifecycle pauses
            // collection while the view is below STARTED.
            lifecycleScope.launch {
                photoPickerViewModel.photoList.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collectLatest {
                        photoRecyclerview.updateViewList(it)
                    }
            }
            lifecycleScope.launch {
                photoPickerViewModel.isMoveEnabled.flowWithLifecycle(
                    viewLifecycleOwner.lifecycle
                ).collectLatest {
                    photoRecyclerview.updatePhotoMoveEnabled(it)
                }
            }
        }
    }

    fun showErrorDialog() {
        // getString and the dialog need a context, so a detached fragment skips the dialog.
        if (context == null) return
        with(DialogUtils) { this@PersonalPhotoPickerFragment.showDialog(getString(R.string.data_upload_error)) }
    }

    companion object {
        @JvmStatic
        private fun handleCropResult(
            fragment: PersonalPhotoPickerFragment,
            requestKey: String,
            result: Bundle
        ) {
            // A result without the path key is ignored silently, with no dialog.
            val path = result.getString("keyCropImageData") ?: return

            // decodeFile returns null when the file is missing or not a decodable image.
            val bitmap = BitmapFactory.decodeFile(path)
            if (bitmap == null) {
                fragment.showErrorDialog()
                return
            }

            // The upload outcome is forwarded to a DatingModifyCallback built with this fragment
            // and code 2.
            fragment.photoPickerViewModel.startUpdatePersonalPhoto(
                bitmap,
                { DatingModifyCallback(fragment, 2)(it) }
            )
        }
    }
}
