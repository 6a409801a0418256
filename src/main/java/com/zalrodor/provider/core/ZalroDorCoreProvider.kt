/*
 * Content provider used only for its startup hook: it stores the application context in a static
 * weak reference and answers every data call with null or zero.
 */
package com.zalrodor.provider.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import java.lang.ref.WeakReference

/** Started with the app (manifest provider): keeps the application context for the SDK. */
class ZalroDorCoreProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The weak reference does not keep the context from being collected; readers get null if
        // it is gone or if the provider had no context.
        appContext = WeakReference(context?.applicationContext)
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        @JvmField
        var appContext: WeakReference<Context>? = null
    }
}
