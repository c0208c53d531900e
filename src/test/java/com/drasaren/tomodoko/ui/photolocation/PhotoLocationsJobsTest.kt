package com.drasaren.tomodoko.ui.photolocation

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.database.MatrixCursor
import android.view.View
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportFragment
import com.drasaren.tomodoko.ui.profile.SignedInAppTest
import com.drasaren.tomodoko.ui.setting.SettingBottomSheet
import java.awt.image.BufferedImage
import java.io.File
import java.util.Base64
import java.util.zip.InflaterInputStream
import ch.hsr.geohash.GeoHash
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class PhotoLocationsJobsTest : SignedInAppTest() {
    /** The device's photo library as MediaStore serves it: a row and a file for each photo. */
    class Photos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME)).apply {
                files.forEachIndexed { i, file -> addRow(arrayOf<Any>(i, file.name)) }
            }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt()], ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object { val files = mutableListOf<File>() }
    }

    /** A photo taken at [lat], [lng]: a JPEG with the GPS tags a camera writes. */
    private fun photo(lat: Double, lng: Double) = File.createTempFile("IMG_", ".jpg").also { file ->
        ImageIO.write(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", file)
        ExifInterface(file.path).apply { setLatLong(lat, lng); saveAttributes() }
    }

    @Test
    fun `J12 imports a geotagged photo's place into the footprints`() {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so that the endless analyzing animation lets the looper idle
        Photos.files += photo(35.6586, 139.7454)
        Robolectric.setupContentProvider(Photos::class.java, MediaStore.AUTHORITY)
        signIn("j12@photos.test")
        TestApp.idle(1000)
        ((screen as HomeFragment).mbinding as FragmentHomeBinding).btnSetting.performClick()
        TestApp.idle()
        val title = activity.getString(R.string.adapter_item_setting_option_title_magic_footprint)
        val settings = shown<SettingBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { texts(settings).any { it.text == title } || settings.scrollBy(0, 300).let { false } })
        settings.tap(title)
        shown<PhotoLocationsFragment>()!!.requireView().findViewById<View>(R.id.btnImport).performClick()
        TestApp.idle()
        val asked = shadowOf(activity).lastRequestedPermission // the system's dialog: the user allows
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        TestApp.idle()
        val page = shown<FootprintImportFragment>()!!
        val import = page.requireView()
        val countries = import.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { countries.childCount == 1 })
        lateinit var camera: GoogleMap
        (page.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { camera = it }
        TestApp.idle()
        val (map, layer) = import.findViewById<View>(R.id.map) to import.findViewById<View>(R.id.top_layer_layout)
        val zoom = camera.cameraPosition.zoom
        TestApp.dragMapEdge(import, map, layer, map.right - 1f, 10f, 90f) // down the map's right edge: it zooms out
        assertTrue(camera.cameraPosition.zoom < zoom)
        assertTrue(TestApp.idleUntil { !import.findViewById<View>(R.id.no_data_title_text_view).isShown }) // photos found: no "no data"
        countries.getChildAt(0).findViewById<View>(R.id.checkbox).performClick()
        assertTrue(TestApp.idleUntil { import.findViewById<View>(R.id.btn_import).isShown })
        TestApp.idle(1000)
        TestApp.tap(word(import, R.id.btn_import, "Import footprint")) // the button's word, where the user taps
        TestApp.idle()
        val sync = { StandIn.call("GET", "api/location_history/sync", null, token()) }
        assertTrue(TestApp.idleUntil { !sync()["encoded_locations"].isJsonNull })
        val reply = sync()
        val stored = InflaterInputStream(Base64.getDecoder().decode(reply["encoded_locations"].asString).inputStream()).reader().readText()
        val hashes = stored.split(",").flatMap { val (prefix, suffixes) = it.split("+"); suffixes.chunked(reply["suffix_len"].asInt).map { prefix + it } }
        assertTrue(stored, GeoHash.geoHashStringWithCharacterPrecision(35.6586, 139.7454, 7) in hashes)
    }
}
