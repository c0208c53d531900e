/*
 * Shows a full-screen video player. onCreateView builds a MediaPlayer, wires its prepared,
 * completion and DRM callbacks, attaches it to the video surface and seek bar, then launches
 * collectors for the URL and for MapDetectCollector. The playing flag lives in
 * MediaPlayerViewModel, and play and pause go through playMedia and pauseMedia so the flag follows
 * the player. Once the player is prepared, a Handler loop moves the seek bar and the time label
 * every 200 ms. onPause pauses playback, and onDestroyView releases the player and clears the
 * Handler's queue.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.media.MediaDrm
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentMediaPlayerBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * Argument keys; the getters below spell the same strings inline, so renaming a key here must be
 * repeated there.
 */
const val KEY_MEDIA_URI = "mediaUri"
const val KEY_MEDIA_ATTACHMENT_ID = "mediaAttachmentId"
const val KEY_MEDIA_UPLOADER_UUID = "mediaUploaderUUID"

class MediaPlayerFragment : BaseOverlayFragment() {

    /**
     * The factory producer is a BackPressedHandler built with this fragment.
     */
    val viewModel:
        MediaPlayerViewModel by viewModels(factoryProducer = BackPressedHandler(this))
    /**
     * Assigned in updateSeekBar once the player is prepared; the runnable reposts itself through
     * handler.
     */
    private lateinit var runnable: Runnable
    /**
     * Obtained lazily from MainHandlerProvider.instance; updateSeekBar posts to it, and
     * onDestroyView clears it.
     */
    private val handler: Handler by lazy(MainHandlerProvider.instance)
    /**
     * Set near the end of onCreateView so that onPause and onDestroyView can reach the player;
     * null before that.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * The remote URL is requested only when both this and uploaderUUID are present in the
     * arguments.
     */
    private val attachmentId: String?
        get() = arguments?.getString("mediaAttachmentId", null)
    private val uploaderUUID: String?
        get() = arguments?.getString("mediaUploaderUUID", null)
    /**
     * Read again from the arguments on every access; null when the argument is absent.
     */
    val uri: String?
        get() = arguments?.getString("mediaUri", null)
    /**
     * Throws while mBinding is null, so it is only valid after onCreateView has stored the
     * binding; the code in onCreateView uses the local binding for that reason.
     */
    val binding: FragmentMediaPlayerBinding
        get() = mBinding!! as FragmentMediaPlayerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflate binding
        val binding = FragmentMediaPlayerBinding.inflate(inflater, container, false)

        // set statusBar padding
        setTopPadding(binding.topPanel)
        // set click listener to exit fragment
        binding.btnBack.setOnSingleClickListener {
            dismiss()
        }

        // mediaPlayer
        val mediaPlayer = MediaPlayer().apply {
            // Completion only clears the view model flag, so the play button's next tap calls
            // playMedia.
            setOnCompletionListener {
                viewModel.setPlayerIsPlaying(false)
            }
            setOnPreparedListener { player ->
                Log.d(TAG, "ON_PREPARED")
                // Sets the seek bar max to the duration in ms and raises the ready flag, then
                // starts the update loop; the total label shows minutes and seconds with no hour
                // field, e.g. 3,725,000 ms gives 3,725 s and shows "62:05".
                binding.initializeSeekBar(player)
                // update seekBar
                updateSeekBar(binding, player)
                // update duration
                binding.totalTimeTextView.text =
                    String.format(
                        "%02d:%02d",
                        (player.duration / 1000L) / 60,
                        (player.duration / 1000L) % 60
                    )
                // The current-time label starts at 00:00 until the update loop refreshes it.
                binding.currentTimeTextView.text =
                    String.format(
                        "%02d:%02d",
                        0,
                        0
                    )
                // assign player to seekForward/Backward click listener
                binding.btnSeekForward.setOnClickListener {
                    // The seek buttons get listeners only here, so this code gives them no action
                    // before the player is prepared; this@apply is the player being built.
                    seekForward(binding, this@apply)
                }
                binding.btnSeekBackward.setOnClickListener {
                    seekBackward(binding, this@apply)
                }
            }
            // get(0) takes the first scheme; the ?: return skips DRM only when drmInfo or its
            // scheme array is null. bindVideoView replaces this listener with one that runs the
            // same steps once the surface exists.
            setOnDrmInfoListener { _, drmInfo ->
                // prepare DRM with the first supported scheme
                val uuid = drmInfo?.supportedSchemes?.get(0) ?: return@setOnDrmInfoListener
                prepareDrm(uuid)
                // A streaming key request with no key set id, init data, MIME type or optional
                // parameters; its data bytes are passed to provideKeyResponse below.
                val keyRequest = getKeyRequest(
                    null,
                    null,
                    null,
                    MediaDrm.KEY_TYPE_STREAMING,
                    null
                )
                provideKeyResponse(null, keyRequest.data)
            }
        }

        // attach the player to the video surface
        bindVideoView(binding, mediaPlayer)

        // set up seek bar
        binding.seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                // Programmatic progress updates from the loop and the seek buttons arrive with
                // fromUser false and cause no seek here.
                override fun onProgressChanged(
                    seekBar: SeekBar?, progress: Int, fromUser: Boolean
                ) {
                    // check whether it's triggered from user to avoid update when playing
                    if (fromUser) {
                        // position to update
                        mediaPlayer.apply {
                            // update mediaPlayer current position
                            seekTo(progress)
                            // A drag that lands before the end resumes a paused player, e.g.
                            // progress 30,000 of 60,000 ms while paused starts playback; a drag to
                            // exactly the duration leaves it paused.
                            if (progress < duration && !isPlaying) {
                                playMedia()
                                binding.updateCurrentTime(this)
                            }
                        }
                    }
                }

                // Seeking happens on every progress change, so touch start and stop need no
                // handling.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

        // keep a reference to the player for lifecycle callbacks
        this.mediaPlayer = mediaPlayer

        // url observer
        lifecycleScope.launch { urlObserver(this@MediaPlayerFragment, binding) }

        // if attachmentId and uploaderUUID != null, get target media url
        if (attachmentId != null && uploaderUUID != null) {
            // The getters read the arguments again on each access, so smart casts do not apply and
            // !! is needed after the null checks.
            viewModel.getTargetMediaUrl(attachmentId!!, uploaderUUID!!)
        }

        // Stored only after every listener above is set, so the binding getter used on the next
        // lines now succeeds.
        mBinding = binding
        lifecycleScope.launch { MapDetectCollector(this@MediaPlayerFragment).collect() }
        return this.binding.root
    }

    /**
     * Releases the player, then removes every pending callback and message so the seek bar
     * runnable stops touching the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // release mediaPlayer
        mediaPlayer?.release()
        // stop updating seekBar
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment pauses; pauseMedia also clears the flag in the view
        // model.
        viewModel.setPlayerIsPlaying(false)
        mediaPlayer?.let { it.pauseMedia() }
    }

    // observe player state and toggle playback from the play button
    fun bindState(binding: FragmentMediaPlayerBinding, player: MediaPlayer) {
        // Each call to bindState launches another pair of collectors in the fragment's lifecycle
        // scope.
        lifecycleScope.launch { playingStateObserver(this@MediaPlayerFragment, binding) }
        lifecycleScope.launch { playerReadyObserver(this@MediaPlayerFragment, binding) }
        // The button checks the view model flag rather than player.isPlaying, so the flag must
        // stay in step with the player through playMedia and pauseMedia.
        binding.btnPlay.setOnClickListener {
            if (viewModel.isPlaying.value) {
                player.pauseMedia()
            } else {
                player.playMedia()
            }
        }
    }

    /**
     * Sets the view's video size and registers surface callbacks; the player gets its display only
     * once a surface exists.
     */
    private fun bindVideoView(
        binding: FragmentMediaPlayerBinding,
        mediaPlayer: MediaPlayer
    ) {
        Log.d(TAG, "BIND_VIDEO_VIEW")
        // set video size
        binding.videoView.apply {
            // reversed width and height
            setVideoSize(mediaPlayer.videoHeight, mediaPlayer.videoWidth)
            // Each new surface is given to the player as its display; the DRM listener set here
            // replaces the one from onCreateView and runs the same steps.
            holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    Log.d(TAG, "ON_SURFACE_CREATED")
                    mediaPlayer.setOnDrmInfoListener { _, drmInfo ->
                        // prepare DRM with the first supported scheme
                        val uuid = drmInfo?.supportedSchemes?.get(0) ?: return@setOnDrmInfoListener
                        mediaPlayer.prepareDrm(uuid)
                        val keyRequest = mediaPlayer.getKeyRequest(
                            null,
                            null,
                            null,
                            MediaDrm.KEY_TYPE_STREAMING,
                            null
                        )
                        mediaPlayer.provideKeyResponse(null, keyRequest.data)
                    }
                    mediaPlayer.setDisplay(holder)
                }

                override fun surfaceChanged(
                    holder: SurfaceHolder,
                    format: Int,
                    width: Int,
                    height: Int
                ) {
                    Log.d(TAG, "ON_SURFACE_CHANGED")
                }

                // Only logs, so the display is not detached from the player here.
                override fun surfaceDestroyed(holder: SurfaceHolder) {
                    Log.d(TAG, "ON_SURFACE_DESTROYED")
                }
            })
        }
    }

    /**
     * Duration is in ms, so the seek bar's progress, seekTo and currentPosition share that unit.
     */
    private fun FragmentMediaPlayerBinding.initializeSeekBar(player: MediaPlayer) {
        seekBar.max = player.duration
        viewModel.setPlayerReady()
    }


    /**
     * Each run schedules itself again 200 ms later, so the loop goes on until onDestroyView clears
     * the handler; progress moves only while playing, but the time label is refreshed on every
     * tick.
     */
    private fun updateSeekBar(binding: FragmentMediaPlayerBinding, player: MediaPlayer) {
        // update UI every UPDATE_STEP_SIZE
        runnable = Runnable {
            if (player.isPlaying) {
                binding.seekBar.progress = player.currentPosition
            }
            // Delay update
            handler.postDelayed(runnable, UPDATE_STEP_SIZE)
            // update current time
            binding.updateCurrentTime(player)
        }
        handler.postDelayed(runnable, UPDATE_STEP_SIZE)
    }

    /**
     * pauseMedia and playMedia keep viewModel.isPlaying in step with the player; onCompletion sets
     * the flag directly instead.
     */
    private fun MediaPlayer.pauseMedia() {
        Log.d(TAG, "PAUSE_MEDIA")
        pause()
        viewModel.setPlayerIsPlaying(false)
    }

    /**
     * Starts or resumes playback and raises the playing flag that the play button and the state
     * collectors read.
     */
    internal fun MediaPlayer.playMedia() {
        Log.d(TAG, "PLAY_MEDIA")
        start()
        viewModel.setPlayerIsPlaying(true)
    }

    /**
     * Jumps 5,000 ms ahead, capped at the duration: at 58,000 of 60,000 ms the target is 60,000,
     * which equals the duration, so playback pauses; the direct progress update does not trigger
     * the user-seek branch.
     */
    private fun seekForward(binding: FragmentMediaPlayerBinding, player: MediaPlayer) {
        // calculate target position
        val targetPosition =
            min(player.currentPosition + 5000, player.duration)
        player.seekTo(targetPosition)
        binding.seekBar.progress = targetPosition
        binding.updateCurrentTime(player)
        if (targetPosition == player.duration) {
            player.pauseMedia()
        }
    }

    /**
     * Jumps 5,000 ms back, floored at 0, e.g. from 3,000 ms the target is 0; any target before the
     * end resumes a paused player, so going back from 60,000 to 55,000 of 60,000 ms starts
     * playback again.
     */
    private fun seekBackward(binding: FragmentMediaPlayerBinding, player: MediaPlayer) {
        // calculate target position
        val targetPosition =
            max(player.currentPosition - 5000, 0)
        player.seekTo(targetPosition)
        binding.seekBar.progress = targetPosition
        binding.updateCurrentTime(player)
        if (targetPosition < player.duration && !player.isPlaying) {
            player.playMedia()
        }
    }

    /**
     * Formats currentPosition in ms as minutes:seconds with no hour field, e.g. 65,400 ms gives 65
     * s and shows "01:05"; minutes can exceed 59.
     */
    private fun FragmentMediaPlayerBinding.updateCurrentTime(player: MediaPlayer) {
        currentTimeTextView.text =
            String.format(
                "%02d:%02d",
                (player.currentPosition / 1000L) / 60,
                (player.currentPosition / 1000L) % 60
            )
    }

    companion object {
        private const val TAG = "MediaPlayerFragment"
        /**
         * Delay in ms between seek bar and time label refreshes.
         */
        private const val UPDATE_STEP_SIZE = 200L
    }
}
