// Stand-in for RxLife's coroutine scope: launches on the main thread, cancelled when the owner is destroyed or the ViewModel cleared.
package androidx.lifecycle

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.Closeable
import java.util.WeakHashMap

class RxLifeScope : Closeable {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, null, null, null)

    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)?,
        onStart: (() -> Unit)?,
        onFinally: (() -> Unit)?
    ): Job = scope.launch {
        try {
            onStart?.invoke()
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (onError != null) onError(e) else e.printStackTrace()
        } finally {
            onFinally?.invoke()
        }
    }

    override fun close() = scope.cancel()
}

private val ownerScopes = WeakHashMap<Lifecycle, RxLifeScope>()

val LifecycleOwner.rxLifeScope: RxLifeScope
    get() = ownerScopes.getOrPut(lifecycle) {
        RxLifeScope().also { scope ->
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) scope.close()
            })
        }
    }

private const val VIEW_MODEL_KEY = "androidx.lifecycle.RxLifeScope"

val ViewModel.rxLifeScope: RxLifeScope
    get() = getTag(VIEW_MODEL_KEY) ?: setTagIfAbsent(VIEW_MODEL_KEY, RxLifeScope())
