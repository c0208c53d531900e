/*
 * Picks which sharing targets to offer, renders a profile card into a bitmap, and hands images or
 * text to other apps. getSupportedSocialMedia filters a fixed package list through
 * isSocialMediaInstalled, which asks PackageManager through getPackageInfoCompat; the nativeIntent
 * entry skips that check. getProfileCardBitmap inflates the card off-screen, fills it and draws it
 * into a bitmap. The Fragment extensions then share such a bitmap through an ACTION_SEND chooser
 * backed by a FileProvider URI, or through the Facebook ShareDialog. The share extensions catch
 * exceptions inside their try blocks.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentProfileCardBinding
import java.io.File
import java.io.FileOutputStream

object AppSharingUtils {
    private const val TAG = "AppSharingUtils"
    const val PACKAGE_NAME_LINE = "jp.naver.line.android"
    const val PACKAGE_NAME_INSTAGRAM = "com.instagram.android"
    const val PACKAGE_NAME_FACEBOOK = "com.facebook.katanas"
    const val PACKAGE_NAME_MESSENGER = "com.facebook.orca"
    const val PACKAGE_NAME_TWITTER = "com.twitter.android"
    /**
     * Not a package name: a marker for the generic chooser, which isSocialMediaInstalled treats as
     * always available.
     */
    const val OTHER_APP_FOR_SHARING = "nativeIntent"
    /**
     * The order of this list sets the order of getSupportedSocialMedia's result.
     */
    private val supportedSocialMedias = listOf(
            PACKAGE_NAME_LINE,
            PACKAGE_NAME_INSTAGRAM,
            PACKAGE_NAME_FACEBOOK,
            PACKAGE_NAME_MESSENGER,
            PACKAGE_NAME_TWITTER,
            OTHER_APP_FOR_SHARING
    )

    /**
     * Keeps entries in supportedSocialMedias order. For example, with only LINE installed the
     * result is the LINE package followed by nativeIntent, and nativeIntent is always last.
     */
    fun getSupportedSocialMedia(context: Context): List<String> {
        val socialMedias = mutableListOf<String>()
        supportedSocialMedias.forEach {
            if (isSocialMediaInstalled(context, it)) {
                socialMedias.add(it)
            }
        }
        return socialMedias
    }

    /**
     * Returns true only when the lookup succeeds. A missing package makes getPackageInfo throw,
     * and the catch turns that into false.
     */
    fun isSocialMediaInstalled(context: Context, packageName: String): Boolean {
        if (packageName == OTHER_APP_FOR_SHARING) return true;
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfoCompat(packageName)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Renders the card off-screen at full display width and height. The style string picks the
     * background and decoration, and unrecognised styles fall back to classic.
     */
    suspend fun getProfileCardBitmap(context:Context, profile: ShortProfile, style: String = "classic"): Bitmap {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels

        // 先定義一個變數來存放 binding 實例
        val binding = FragmentProfileCardBinding.inflate(LayoutInflater.from(context), null, false)

        // 設定 root view 尺寸
        binding.root.measure(
            screenWidth.toMeasureSpec(),
            screenHeight.toMeasureSpec()
        )
        binding.root.layout(0, 0, screenWidth, screenHeight)
        // The dark style and the fallback pass 0 as the decoration resource.
        val (bgRes, decoRes) = when (style) {
            "bubbleTea" -> Pair(R.drawable.bg_card_bubble_tea, R.drawable.ic_card_bubble_tea)
            "cute" -> Pair(R.drawable.bg_card_summer, R.drawable.ic_card_summer)
            "pink" -> Pair(R.drawable.bg_card_cherry_blossom, R.drawable.ic_card_cherry_blossom)
            "dark" -> Pair(R.drawable.bg_card_halloween, 0)
            "premium" -> Pair(R.drawable.bg_card_premium, R.drawable.ic_card_premium)
            "plus" -> Pair(R.drawable.bg_card_premium_plus, R.drawable.ic_card_premium_plus)
            else -> Pair(R.drawable.bg_card_classic, 0)
        }
        // 用 binding 設定內容
        binding.handleTextView.text = profile.handle
        binding.profilePicture.setProfileSync(profile)

        // Requires a non-null handle. The !! throws otherwise, and nothing in this method catches
        // it.
        val shareLink = Utils.getShareLink(profile.handle!!)
        val qrBitmap = RoundQRGenerator.createQRCode(content = shareLink, size = 25)
            .nativeImage() as Bitmap
        binding.qrCodeImageView.setImageBitmap(qrBitmap)

        binding.cardBackground.setBackgroundResource(bgRes)
        binding.cardDeco.setImageResource(decoRes)
        // The card is measured and laid out again after the text, picture, QR code and drawables
        // are set, so the bitmap shows the filled-in content.
        binding.root.measure(
            screenWidth.toMeasureSpec(),
            screenHeight.toMeasureSpec()
        )
        binding.root.layout(0, 0, screenWidth, screenHeight)

        // The bitmap takes the laid-out root size, which comes from the screen width and height
        // above.
        val bitmap = android.graphics.Bitmap.createBitmap(
            binding.root.width,
            binding.root.height,
            android.graphics.Bitmap.Config.ARGB_8888
        )
        val canvas = android.graphics.Canvas(bitmap)
        // A background from ProfileCardUtils is painted first, and the view hierarchy then draws
        // over it.
        val bgDrawable = androidx.core.content.ContextCompat.getDrawable(context, ProfileCardUtils.getBackgroundResId(style))
        bgDrawable?.setBounds(0, 0, binding.root.width, binding.root.height)
        bgDrawable?.draw(canvas)
        binding.root.draw(canvas)
        return bitmap
    }

    /**
     * Writes to a fixed cache file, so each call overwrites the previous image. isShowing runs
     * only after the chooser has been started with a non-null URI.
     */
    fun Fragment.shareImageWithIntent(
        bitmap: Bitmap,
        promptText: String? = null,
        targetPackage: String? = null,
        isShowing: (() -> Unit)? = null
    ) {
        try {
            val imagePath = File(requireContext().cacheDir, "images")
            imagePath.mkdirs()
            // PNG is lossless, so the quality argument of 100 does not change the output.
            FileOutputStream("$imagePath/" + "img2share" + ".png").use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            }
            val imageFile = File(imagePath, "img2share" + ".png")
            // The authority must match a FileProvider declared for the app, and the file must lie
            // in one of its configured paths. Otherwise getUriForFile throws and the catch below
            // logs it.
            val uri: Uri? = FileProvider.getUriForFile(
                requireContext(),
                "com.drasaren.tomodoko.provider",
                imageFile
            )
            uri?.let {
                val intent = Intent(Intent.ACTION_SEND)
                // Lets the receiving app read the content URI without holding its own storage
                // permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, requireContext().contentResolver.getType(uri))
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                promptText?.let { promptText ->
                    intent.putExtra(Intent.EXTRA_TEXT, promptText)
                }
                intent.type = "image/png"
                // With a target package set, the chooser offers only that app's matching
                // activities.
                targetPackage?.let {
                    intent.setPackage(it)
                }
                startActivity(Intent.createChooser(intent, getString(R.string.prompt_share)))
                isShowing?.invoke()
            }
        } catch (e: Exception) {
            Log.e(TAG, "fail to share image with intent: ${e.message}")
        }
    }

    /**
     * Does nothing, not even calling isShowing, when canShow reports that photo content cannot be
     * shown.
     */
    fun Fragment.shareImageWithFacebook(bitmap: Bitmap, isShowing: (() -> Unit)? = null) {
        // The dialog is built before the try, so a failure while constructing it is not caught
        // here.
        val shareDialog = ShareDialog(this)
        try {
            if (ShareDialog.canShow(SharePhotoContent::class.java)) {
                val photo = SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build()
                val content = SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .setShareHashtag(
                        ShareHashtag.Builder()
                            .setHashtag(getString(R.string.app_hashtag))
                            .build()
                    )
                    .build()
                shareDialog.show(content)
                isShowing?.invoke()
            }
        } catch (e: Exception) {
            Log.e(TAG, "fail to share image with facebook: ${e.message}")
        }
    }

    /**
     * Plain-text counterpart of shareImageWithIntent. Any exception from building or starting the
     * chooser is caught and ignored without being logged.
     */
    fun Fragment.shareTextWithIntent(promptText: String, targetPackage: String? = null) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, promptText)
            targetPackage?.let {
                intent.setPackage(it)
            }
            ContextCompat.startActivity(requireContext(), Intent.createChooser(intent, getString(R.string.prompt_share)), null)
        } catch (_: Exception) {
        }
    }

    /**
     * API 33 and later take PackageInfoFlags, while older versions use the deprecated int overload
     * with the same flag bits.
     */
    private fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION") getPackageInfo(packageName, flags)
        }
}
