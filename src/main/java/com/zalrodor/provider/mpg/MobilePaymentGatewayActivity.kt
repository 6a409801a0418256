/*
 * Shows the mobile payment gateway screen. It loads payment data for the intent's URI on an IO
 * coroutine and hands the Result to a LiveData observed by this activity. On success the observer
 * fills in the merchant details, binds the pay, OTP, date and card-list handlers, starts the
 * expiry timer and creates the keypad bottom sheet; on failure the activity finishes with
 * RESULT_CANCELED. The PIN and CVV fields use that in-app keypad instead of the system keyboard:
 * editTextListener opens it, and keyboardCallback handles its NEXT and DONE actions.
 */
package com.zalrodor.provider.mpg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.payment.viewmodel.FetchPaymentDataCoroutine
import app.payment.viewmodel.MobilePaymentGatewayViewModel
import app.payment.viewmodel.PayButtonListener
import com.example.bist.R
import com.google.android.material.textfield.TextInputEditText
import com.zalrodor.provider.core.view.ButtonProgress
import extensions.bindInputListener
import extensions.formatPrice
import extensions.loadFont
import extensions.loadImage
import extensions.revealView
import extensions.startTimer
import input.InputListener
import keyboard.KeyboardWatcher
import keyboard.PaymentBottomSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.MpgInfoResponse
import payment.CardListAction
import payment.CardListClickListener
import payment.CardListFocusListener
import payment.DateInputListener
import payment.ExpiryObserver
import payment.OtpClickListener
import payment.PanMaskTextWatcher
import payment.TimeoutAction

class MobilePaymentGatewayActivity : AppCompatActivity() {

    var paymentViewModel: MobilePaymentGatewayViewModel? = null
    /**
     * Null until the first successful load creates it in the observer.
     */
    private var bottomSheet: PaymentBottomSheet? = null

    private val editTextListener = object :
        InputListener {
        override fun onClick(view: View?) {
            onInputClick(view)
        }

        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            // Only gaining focus opens the keypad, and it does so 200 ms later; losing focus does
            // nothing.
            if (hasFocus && view != null) {
                view.postDelayed({ onInputClick(view) }, 200)
            }
        }

        override fun onInputClick(view: View?) {
            // The system soft keyboard is hidden on this view's window 500 ms later, after any
            // show that the tap triggered.
            view?.postDelayed({
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }, 500)
            val sheet = bottomSheet
            if (sheet != null) {
                // A null or non-EditText view makes this cast throw, but only while a sheet
                // exists.
                val editText = view as EditText
                // Show the in-app keyboard only once, bound to the tapped field
                if (!sheet.isDisplayed) {
                    sheet.targetEditText = editText
                    sheet.keyboardWatcher = keyboardCallback
                    // A fresh EditorInfo yields the connection through which the keypad writes
                    // into this field.
                    sheet.inputConnection = editText.onCreateInputConnection(EditorInfo())
                    sheet.show(sheet.hostFragmentManager, PaymentBottomSheet::class.java.name)
                    // The flag stops a second show when both the click and the delayed focus
                    // callback arrive for one tap.
                    sheet.isDisplayed = true
                }
            }

            // The date and PAN fields lose focus after every keypad-field tap, even when no sheet
            // exists yet.
            findViewById<TextInputEditText>(R.id.edt_date).clearFocus()
            findViewById<TextInputEditText>(R.id.edt_pan).clearFocus()
        }

        // Returning false from onCreateActionMode aborts any action mode this callback is given,
        // so no copy or paste menu opens through it.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    }

    private val keyboardCallback = object : KeyboardWatcher {
        override fun onImeAction(actionId: Int) {
            when (actionId) {
                // NEXT moves focus cvv to pin to date; from any other field it only dismisses the keypad.
                EditorInfo.IME_ACTION_NEXT -> {
                    val edtPin = findViewById<TextInputEditText>(R.id.edt_pin)

                    if (edtPin.isFocused) {
                        bottomSheet?.dismiss()
                        // The keypad is dismissed before focus moves, so the date field, which has
                        // its own listener, takes over.
                        findViewById<TextInputEditText>(R.id.edt_date).requestFocus()
                    } else if (findViewById<TextInputEditText>(R.id.edt_cvv).isFocused) {
                        bottomSheet?.dismiss()
                        findViewById<TextInputEditText>(R.id.edt_pin).requestFocus()
                    } else
                        bottomSheet?.dismiss() ?: return

                }
                // dismiss returns Unit, so ?: return only applies when no sheet exists; either way
                // the callback ends here.
                EditorInfo.IME_ACTION_DONE -> bottomSheet?.dismiss() ?: return
                else -> return
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // FLAG_SECURE keeps card details out of screenshots, screen recordings and the recent-apps
        // preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(R.layout.sdk_shaparak_mpg_activity)

        // Forces right-to-left layout for the whole window, whatever the device locale is.
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL

        val viewModel = ViewModelProvider(this@MobilePaymentGatewayActivity).get(
            MobilePaymentGatewayViewModel::class.java)
        paymentViewModel = viewModel

        val intentUri = intent.data
        // The fetch runs on the IO dispatcher, so it can only reach state through postValue, which
        // delivers the result on the main thread.
        val scope = CoroutineScope(Dispatchers.IO)
        val state = MutableLiveData<Result<MpgInfoResponse>>()
        scope.launch {
            try {
                FetchPaymentDataCoroutine().fetchPaymentData(state, viewModel, intentUri)
            } catch (e: Exception) {
                // Any Exception from the fetch becomes a failure result, so the observer below
                // still gets an outcome.
                state.postValue(Result.failure(e))
            }
        }
        // LiveData calls this on the main thread while the activity is at least started, so view
        // updates here are allowed.
        state.observe(this@MobilePaymentGatewayActivity, Observer { paymentResult ->
            val error = paymentResult.exceptionOrNull()
            if (error == null) {
                // This cast throws if a success carries a null value.
                val mpgInfoResponse = paymentResult.getOrNull() as MpgInfoResponse

                revealView(findViewById<LinearLayout>(R.id.root_view))
                findViewById<TextInputEditText>(R.id.edt_pan)?.typeface =
                    loadFont(4, this@MobilePaymentGatewayActivity)
                findViewById<ProgressBar>(R.id.progress_circular).visibility = View.GONE
                findViewById<TextView>(R.id.txt_merchant_name).text = mpgInfoResponse.merchant.name
                findViewById<TextView>(R.id.txt_transaction_id).text = mpgInfoResponse.transactionId

                findViewById<ImageView>(R.id.img_psp).loadImage(mpgInfoResponse.psp.logo, false)

                val edtPan = findViewById<TextInputEditText>(R.id.edt_pan)
                edtPan.addTextChangedListener(PanMaskTextWatcher(edtPan))

                // The pay button label is the amount formatted with the currency and payment
                // strings.
                findViewById<AppCompatButton>(R.id.btn_pay).text =
                    formatPrice(mpgInfoResponse.amount,
                        getString(R.string.zalrodor_sdk_mpg_iir),
                        getString(R.string.zalrodor_sdk_mpg_payment))


                // Back and cancel both finish with RESULT_CANCELED and no result intent.
                findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
                    setResult(RESULT_CANCELED, null)
                    finish()
                }

                findViewById<FrameLayout>(R.id.txt_cancel).setOnClickListener {
                    setResult(RESULT_CANCELED, null)
                    finish()
                }

                bindInputListener(findViewById<TextInputEditText>(R.id.edt_date),
                    DateInputListener(this@MobilePaymentGatewayActivity))

                val otpListener = OtpClickListener(this@MobilePaymentGatewayActivity, mpgInfoResponse)
                findViewById<ButtonProgress>(R.id.btn_otp).setOnClickListener(otpListener)

                val payListener = PayButtonListener(this@MobilePaymentGatewayActivity, mpgInfoResponse)
                findViewById<AppCompatButton>(R.id.btn_pay).setOnClickListener(payListener)

                val expireTime = mpgInfoResponse.expireTime
                paymentViewModel?.let {
                    // The timer job is stored on the view model, where it outlives a recreated
                    // activity; TimeoutAction receives that same view model.
                    it.timerJob = startTimer(expireTime, TimeoutAction(it))
                }
                paymentViewModel?.timeoutEvent?.observe(this@MobilePaymentGatewayActivity,
                    ExpiryObserver(this@MobilePaymentGatewayActivity))

                val fragmentManager = supportFragmentManager
                // The keypad is created from the response's keyboard config, so it cannot exist
                // before a successful load.
                bottomSheet = PaymentBottomSheet(fragmentManager, mpgInfoResponse.keyboardConfig)

                // PIN and CVV get the keypad listener only here, after bottomSheet is set.
                bindInputListener(findViewById<TextInputEditText>(R.id.edt_pin), editTextListener)
                bindInputListener(findViewById<TextInputEditText>(R.id.edt_cvv), editTextListener)

                val cardList = mpgInfoResponse.cards
                // A null or empty card list hides the card button and leaves the PAN field without
                // card-list handlers.
                if (cardList.isNullOrEmpty()) {
                    findViewById<AppCompatImageView>(R.id.btn_cards).visibility = View.GONE
                } else {
                    // A shared mutable flag that starts as true is given to one CardListAction,
                    // and that action drives both the focus and the click listener on the PAN
                    // field.
                    Ref.BooleanRef()
                        .apply {
                            element = true
                        }.also {
                            val cardListAction = CardListAction(this@MobilePaymentGatewayActivity,
                                it,
                                cardList)
                            findViewById<TextInputEditText>(R.id.edt_pan).onFocusChangeListener =
                                CardListFocusListener(cardListAction)
                            findViewById<TextInputEditText>(R.id.edt_pan).setOnClickListener(
                                CardListClickListener(cardListAction))
                        }
                }
            } else {
                // A failed load cancels with an intent that carries this action string and no
                // data.
                setResult(RESULT_CANCELED,
                    Intent("com.zalrodor.provider.mpg.payment.result").setData(null))
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // The system keyboard is kept hidden on each resume, since the in-app keypad handles card
        // input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onStart() {
        super.onStart()

        // The PAN font is reapplied on every start, including before the data has loaded; the ?.
        // tolerates the field being absent.
        findViewById<TextInputEditText>(R.id.edt_pan)?.typeface = loadFont(4, this)
    }

    companion object {
        const val defaultCode = 0
    }
}
