/*
 * Entry activity that hosts the checkout sheet and relays deep-link results back to it.
 */
package com.zalrodor

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import sheet.PaymentBottomSheet

/**
 * The SDK's start. A host app starts it with the purchase request in EXTRA_PURCHASE_REQUEST (a
 * MerchantId authority, a PaymentRequest or a ProductRequest), optionally EXTRA_SHOW_INVOICE and
 * EXTRA_CONTRACT; it shows the checkout sheet with them. Results that come back to it (the web
 * gate's zarinak://result link) go to its fragments as activity results.
 */
class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a fresh start adds the sheet; after recreation the fragment manager restores the
        // existing one, so showing it again would stack a second sheet.
        if (savedInstanceState == null) {
            PaymentBottomSheet().apply { arguments = intent.extras }
                .show(supportFragmentManager, PaymentBottomSheet::class.java.name)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The web gate sends the payer back to zarinak://result?...&Authority=...&Status=...
        val data = intent.data ?: return
        if (data.scheme == "zarinak") {
            // Links of any other scheme are ignored; a matching link reaches every attached
            // fragment with request code 0 and RESULT_OK, inside an intent that carries the link
            // as its data.
            dispatchResult(supportFragmentManager.fragments, defaultCode, RESULT_OK, Intent("com.zalrodor.provider.ipg.payment.result", data))
        }
    }

    companion object {
        const val defaultCode = 0

        /** Hands a result to each of the fragments, as an activity result. */
        @JvmStatic
        fun dispatchResult(fragments: List<Fragment>, requestCode: Int, resultCode: Int, intent: Intent?) {
            // Every fragment gets the same intent, so whichever fragment is waiting can react to
            // it.
            fragments.forEach { it.onActivityResult(requestCode, resultCode, intent) }
        }
    }
}
