package com.drasaren.tomodoko.ui.bffcoin

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.drasaren.tomodoko.R

// The coin purchase FAQ that the coin sheet's FAQ button opens; written from that caller only.
class PurchaseCoinFAQActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.purchase_coin_faq_text) })
    }
}
