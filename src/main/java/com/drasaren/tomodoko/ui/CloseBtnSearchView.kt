/*
 * Wraps an appcompat SearchView and a close button in a ConstraintLayout and passes query, submit,
 * focus and close events on to optional lambda properties. Only the constructor that takes attrs
 * inflates the layout, reads the theme colours and the BtnCloseSearchView attributes, styles the
 * SearchView's inner text, icon and plate through their appcompat ids, and wires the listeners.
 */
package com.drasaren.tomodoko.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.setOnSingleClickListener

@SuppressLint("CustomViewStyleable")
class CloseBtnSearchView : ConstraintLayout {
    private lateinit var searchView: SearchView
    private lateinit var btnClose: AppCompatImageView
    /**
     * Each callback can be set at any time; while it is null, that event is ignored.
     */
    var onClose: (() -> Unit)? = null
    var onQueryTextChange: ((newText: String?) -> Unit)? = null
    var onQueryTextSubmit: ((query: String?) -> Unit)? = null
    var onQueryTextFocusChangeListener: ((hasFocus: Boolean) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // When the theme attributes are absent, black is used for the hint and icon tint colour
        // and gray_99 for the text.
        val typedArrayThemeValue = context.obtainStyledAttributes(attrs, R.styleable.Theme)
        val tintColor = typedArrayThemeValue.getColor(
            R.styleable.Theme_tintColor,
            ContextCompat.getColor(context, R.color.black)
        )
        val textColor = typedArrayThemeValue.getColor(
            R.styleable.Theme_textColor,
            ContextCompat.getColor(context, R.color.gray_99)
        )
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BtnCloseSearchView)
        // The close button appears only when showCloseButton is true; it defaults to false.
        val btnVisibility = typedArray.getBoolean(
            R.styleable.BtnCloseSearchView_showCloseButton,
            false
        )
        val hint = typedArray.getString(R.styleable.BtnCloseSearchView_searchHint)
        View.inflate(context, R.layout.layout_search_view, this)
        searchView = findViewById(R.id.search_view_field)
        btnClose = findViewById(R.id.btn_close)
        // search_src_text is the SearchView's own EditText: the hint takes tintColor and the typed
        // text takes textColor.
        val textView: TextView =
            searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        textView.setHintTextColor(tintColor)
        textView.setTextColor(textColor)
        val searchIconView = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        searchIconView.setImageResource(R.drawable.ic_search)
        ImageViewCompat.setImageTintList(searchIconView, ColorStateList.valueOf(textColor))
        val searchBar: View = searchView.findViewById(androidx.appcompat.R.id.search_plate)
        // Colour 0 is fully transparent, which clears the plate's background.
        searchBar.setBackgroundColor(0)
        // A null or empty searchHint falls back to the find string.
        val searchHint = if (hint.isNullOrEmpty()) context.getString(R.string.find) else hint
        searchView.queryHint = searchHint

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // The button is shown only while it is enabled and the query is empty, and it is
                // hidden as soon as any text is typed.
                btnClose.visibility = if (btnVisibility && newText.isNullOrEmpty()) VISIBLE else GONE
                onQueryTextChange?.invoke(newText)
                // Returning false leaves the SearchView's default handling of the change in place.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                onQueryTextSubmit?.invoke(query)
                // Returning false keeps the SearchView's default submit behaviour after the
                // callback runs.
                return false
            }
        })
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            onQueryTextFocusChangeListener?.invoke(hasFocus)
        }
        btnClose.visibility = if (btnVisibility) VISIBLE else GONE
        btnClose.setOnSingleClickListener {
            onClose?.invoke()
        }
        // Both TypedArrays are recycled only after every attribute has been read from them.
        typedArrayThemeValue.recycle()
        typedArray.recycle()
    }
}
