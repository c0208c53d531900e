package com.drasaren.tomodoko.utility

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that hands each value set after an observer registers to that observer once
 * (CallbackDispatcher kind 0 delivers it); later re-subscriptions do not see it again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    val mPendingMap = HashMap<Observer<in T>, AtomicBoolean>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        mPendingMap[observer] = AtomicBoolean(false)
        val dispatcher = CallbackDispatcher(0, this, observer)
        super.observe(owner) { value: T -> dispatcher.invoke(value as Any?) }
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        mPendingMap.remove(observer)
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(value: T?) {
        mPendingMap.values.forEach { it.set(true) }
        super.setValue(value)
    }
}
