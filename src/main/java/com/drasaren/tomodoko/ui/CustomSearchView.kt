/*
 * Styles an AppCompat SearchView from theme and custom attributes, then forwards submit,
 * text-change and focus events to optional Kotlin lambdas. The init block reads colors and a
 * background, applies them to the inner text field, close button and plate, and installs one
 * framework listener of each kind. Each listener calls whatever lambda the matching setter last
 * stored, so events before a setter runs are ignored.
 */
package com.drasaren.tomodoko.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.drasaren.tomodoko.R

@SuppressLint("CustomViewStyleable")
class CustomSearchView(context: Context, attrs: AttributeSet?) : SearchView(context, attrs) {
    private var onSubmitListener: ((String?) -> Unit)? = null
    private var onChangeListener: ((String?) -> Unit)? = null
    private var onFocusChangeListener: ((Boolean) -> Unit)? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.Theme)
        // Theme attribute indices: hint text color, text color and background resource
        val hintTextColor = ta.getColor(
            9,
            ContextCompat.getColor(context, R.color.white_transparent_75),
        )
        val textColor = ta.getColor(
            8,
            ContextCompat.getColor(context, R.color.white),
        )
        // Defaults to 0 when unset, and setBackgroundResource(0) then clears the background.
        val bg = ta.getResourceId(76, 0)

        inputType = InputType.TYPE_CLASS_TEXT
        // Keeps the query field expanded instead of collapsed to an icon.
        setIconifiedByDefault(false)

        val ta2 = context.obtainStyledAttributes(attrs, R.styleable.CustomSearchView)
        findViewById<EditText>(R.id.search_src_text).apply {
            setHintTextColor(hintTextColor)
            setTextColor(textColor)
        }
        ImageViewCompat.setImageTintList(
            findViewById<ImageView>(R.id.search_close_btn),
            ColorStateList.valueOf(textColor),
        )
        findViewById<View>(R.id.search_plate).setBackgroundColor(Color.TRANSPARENT)
        // A missing or empty custom hint falls back to the search string resource.
        queryHint = ta2.getString(0).let {
            if (it.isNullOrEmpty()) {
                context.getString(R.string.search)
            } else {
                it
            }
        }
        setBackgroundResource(bg)

        setOnQueryTextListener(object : OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                onSubmitListener?.invoke(query)
                // Returning false lets SearchView still run its default handling after the lambda.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onChangeListener?.invoke(newText)
                return false
            }
        })

        // Calls the base method explicitly, since the same-named overload below only stores a
        // Boolean lambda that this listener invokes.
        super.setOnQueryTextFocusChangeListener(OnFocusChangeListener { _, hasFocus ->
            onFocusChangeListener?.invoke(hasFocus)
        })

        // Both typed arrays are recycled only after every value from them has been read.
        ta.recycle()
        ta2.recycle()
    }

    fun setOnQueryTextSubmit(listener: (String?) -> Unit) {
        onSubmitListener = listener
    }

    fun setOnQueryTextChange(listener: (String?) -> Unit) {
        onChangeListener = listener
    }

    fun setOnQueryTextFocusChangeListener(listener: (Boolean) -> Unit) {
        onFocusChangeListener = listener
    }
}
