/*
 * Keeps the latest device summary as LiveData, exposed read-only to the UI.
 */
package com.example.collecttelemetry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TelemetryViewModel : ViewModel() {
    private val _responseData = MutableLiveData<String>()
    fun getResponseData(): LiveData<String> = _responseData

    fun setResponseData(data: String) {
        // postValue may be called from any thread; only the latest pending value reaches
        // observers.
        _responseData.postValue(data)
    }
}
