/*
 * Hosts an overlay screen for editing a dating profile: a list of profile fields fed by the view
 * model's profileInfo LiveData, and a photo list whose drag, add and delete events go to the view
 * model. onCreateView builds a new binding, wires every part to it and only then stores it in
 * mBinding, so each bind method takes the binding as a parameter. Cropped images return through a
 * child fragment result as a file path, are decoded, and are passed to the view model. Leaving the
 * screen and deleting a photo both depend on the view model's photo-count checks, and a dialog is
 * shown when they fail.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TaggedCallback
import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerCallBack
import com.drasaren.tomodoko.ui.profile.edit.DatingProfilePictureFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DatingProfileModifyFragment : BaseOverlayFragment() {

    val viewModel: DatingProfileModifyViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Casts mBinding on every read, so it is only usable after onCreateView has assigned mBinding.
     */
    private val binding
        inline get() = mBinding as FragmentDatingProfileModifyBinding

    private fun bindModificationList(binding: FragmentDatingProfileModifyBinding) {
        val listener = DatingModifyPhaseListener(this, 0)
        val adapter = DatingProfileModifyAdapter(listener)
        binding.mainRecyclerView.adapter = adapter
        // With no item animator, list updates apply without change animations.
        binding.mainRecyclerView.itemAnimator = null

        // Each new profileInfo value replaces the adapter's list for as long as the view lifecycle
        // is active.
        viewModel.profileInfo.observe(viewLifecycleOwner, adapter::submitList)
    }

    private fun bindPhotoList(binding: FragmentDatingProfileModifyBinding) {
        binding.photoRecyclerview.setEvent(
            object : PhotoPickerCallBack {
                // Computes the reordered list through the view model and shows it right away.
                override fun getSwapList(
                    currentList: List<PersonalPhotoUiModel>,
                    originalPosition: Int,
                    newPosition: Int
                ) {
                    binding.photoRecyclerview.updateViewList(
                        viewModel.getPhotoSwapList(
                            currentList,
                            originalPosition,
                            newPosition
                        )
                    )
                }

                override fun reorderPhoto(originalPosition: Int, newPosition: Int) {
                    viewModel.reorderPhoto(originalPosition,
                        newPosition,
                        onError = DatingModifyBackAction(this@DatingProfileModifyFragment, 0)::invoke)
                }

                override fun onAddPhoto() {
                    DatingProfilePictureFragment().popup(childFragmentManager)
                }

                override fun onDeletePhoto(
                    attachmentId: String,
                    finished: (Boolean) -> Unit
                ) {
                    // Deletion needs more than one photo; with two photos it proceeds, with one it
                    // falls through to the dialog.
                    if (viewModel.isDeletePhotoEnabled) {
                        viewModel.deletePhoto(
                            attachmentId,
                            TaggedCallback(16, this@DatingProfileModifyFragment, finished)
                        )
                    } else {
                        // The last remaining photo cannot be deleted
                        with(DialogUtils) { this@DatingProfileModifyFragment.showDialog(getString(R.string.dating_delete_last_pic_msg)) }
                        // Tells the photo list that no deletion took place.
                        finished(false)
                    }
                }

                // This screen ignores the next-page button signal.
                override fun onHideNextPageButton(hide: Boolean) = Unit
            })

        // Pushes every photo list the manager emits into the recycler, for as long as the
        // fragment's lifecycleScope lives.
        lifecycleScope.launch {
            viewModel.photoListL.collect {
                binding.photoRecyclerview.updateViewList(it)
            }
        }

        // launchIn starts the collection as a child of this coroutine, so it ends with the same
        // scope.
        lifecycleScope.launch {
            viewModel.isMoveEnabled
                .onEach(binding.photoRecyclerview::updatePhotoMoveEnabled).launchIn(this)
        }
    }

    private fun bindState(binding: FragmentDatingProfileModifyBinding) {
        // The system back press, the back button and the save button each use a differently tagged
        // action.
        onBackPressed = DatingModifyBackAction(this, 1)
        binding.btnBack.setOnSingleClickListener(DatingModifyBackAction(this, 2)::invoke)
        binding.btnSave.setOnSingleClickListener(DatingModifyBackAction(this, 3)::invoke)

        binding.titleTextView.setOnSingleClickListener(BirthdayClickActionLambda(binding, 9))

        // The crop screen reports its result under this key, and onCropResult reads the image path
        // from the bundle.
        childFragmentManager.setFragmentResultListener("CROP_AND_UPDATE_FINISHED",
            viewLifecycleOwner) { _, bundle ->
            onCropResult(this, bundle)
        }

        lifecycleScope.launch {
            ShouldBlockUisObserver(this@DatingProfileModifyFragment, binding)()
        }

    }

    internal fun onBackPressed() {
        // Closing is allowed while at least one photo exists; with an empty photo list it shows
        // the last-photo message and stays open.
        if (viewModel.isBackPressEnabled) {
            dismiss()
        } else {
            with(DialogUtils) { this@DatingProfileModifyFragment.showDialog(getString(R.string.dating_delete_last_pic_msg)) }
        }
    }

    private fun showDatingProfileEditTutorial(binding: FragmentDatingProfileModifyBinding) {
        // The tutorial callback is set only when the stored preference asks for it.
        if (!SharedPrefUtils.getShouldShowDatingProfileEditTutorial()) return
        onStateChanged = TaggedCallback(17, this, binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val newBinding = FragmentDatingProfileModifyBinding.inflate(inflater, container, false)

        setTopPadding(newBinding.root)
        // Each bind call uses newBinding directly, because the binding property would fail until
        // mBinding is set below.
        bindState(newBinding)
        bindPhotoList(newBinding)

        bindModificationList(newBinding)

        showDatingProfileEditTutorial(newBinding)

        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss",
            viewLifecycleOwner
        ) { _, bundle ->
            onHideKeyboardResult(this, newBinding, bundle)
        }

        mBinding = newBinding

        // Safe to read binding here, since mBinding was assigned just above.
        return binding.root
    }

    companion object{
        private fun onCropResult(
            target: DatingProfileModifyFragment,
            bundle: Bundle
        ) {
            // A missing path means no crop result, and the method returns without doing anything.
            val cropImagePath = bundle.getString("keyCropImageData")
                ?: return

            val bitmapImage = BitmapFactory.decodeFile(
                cropImagePath)
            // decodeFile returns null when the file cannot be read or decoded, which shows the
            // loading-failure dialog instead of updating the photo.
            if (bitmapImage == null) {
                target.showErrorDialog()
                return
            }
            target.viewModel.updatePersonalPhoto(
                photo = bitmapImage,
                finished = DatingModifyPhaseListener(target, 1)::invoke
            )
        }

        private fun onHideKeyboardResult(
            target: DatingProfileModifyFragment,
            binding: FragmentDatingProfileModifyBinding,
            bundle: Bundle
        ){
            // getBoolean gives false when the key is absent, so the title action only runs on an
            // explicit true.
            val boolean = bundle.getBoolean(
                "hideKeyboard"
            )

            if (boolean) target.lifecycleScope.launch(Dispatchers.Main) {
                TitleClickExecutor(binding)()
            }
        }

    }

    fun showErrorDialog() {
        // getString needs an attached context, so a detached fragment skips the dialog.
        if (context == null) {
            return
        }
        with(DialogUtils) { this@DatingProfileModifyFragment.showDialog(getString(R.string.loading_fail_message)) }
    }

}
