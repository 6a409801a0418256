/*
 * An empty ViewModel subclass that other view models can extend; it adds no state.
 */
package app.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
