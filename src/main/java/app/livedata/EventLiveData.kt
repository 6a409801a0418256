package app.livedata

import androidx.lifecycle.MutableLiveData

/** The live data through which the SDK's view models publish their results. */
class EventLiveData<T> : MutableLiveData<T>()
