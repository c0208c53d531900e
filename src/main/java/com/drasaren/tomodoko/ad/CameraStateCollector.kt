/*
 * Initialises each ad component from the lifecycle's list on the main dispatcher, over up to three
 * passes while watching memory. Each completed component is recorded by its simple class name and
 * removed from the pending list. A failed component is logged and reported, and stays pending for
 * the next pass. If at least one component succeeded, the completion runnable runs on the main
 * dispatcher and the lifecycle is marked initialised.
 */
package com.drasaren.tomodoko.ad

import android.util.Log
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.AdsConfig
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CameraStateCollector(
    private val lifecycle: AppLovinLifecycle,
    private val activity: MainActivity,
    private val config: AdsConfig,
    private val debug: Boolean,
    private val onComplete: Runnable
) {
    suspend fun execute() {
        val completedComponents = mutableSetOf<String>()
        var remainingComponents = lifecycle.getAdInitializationList(activity, config, debug).toMutableList()
        var retryCount = 0

        // Process components with retries and memory monitoring
        while (retryCount < 3 && remainingComponents.isNotEmpty()) {
            // Check memory before each retry attempt
            if (!Utils.checkMemoryStatus(true)) {
                Log.w("AppLovinLifecycle", "Low memory detected, waiting before retry (attempt ${retryCount + 1}/3)")
                delay(3000) // Wait longer when memory is low
                // A low-memory wait uses up one of the three passes, so three low readings in a
                // row end the loop without initialising anything.
                retryCount++
                continue
            }
            
            val iterator = remainingComponents.iterator()

            while (iterator.hasNext()) {
                val component = iterator.next()
                // Components with the same simple class name count as one, so once one of them
                // completes, the later ones are dropped without running.
                val componentName = component.javaClass.simpleName

                // Skip if already completed
                if (completedComponents.contains(componentName)) {
                    iterator.remove()
                    continue
                }

                try {
                    withContext(Dispatchers.Main) {
                        AcknowledgePopupJob(component, lifecycle).execute()
                    }

                    completedComponents.add(componentName)
                    iterator.remove()

                    // Small delay after successful initialization
                    delay(500L)

                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops, rather than being counted
                    // as a component failure.
                    throw e
                } catch (e: Exception) {
                    Log.e("AppLovinLifecycle", "Failed to initialize $componentName: ${e.message}")
                    recordExceptionToCrashlytics(e)
                }
                
                // Memory check between component initializations
                if (!Utils.checkMemoryStatus(true)) {
                    Log.w("AppLovinLifecycle", "Memory low during initialization, pausing...")
                    // Breaking leaves the rest of this pass pending, and the outer loop counts the
                    // pass and tries them again.
                    break
                }
            }

            retryCount++
        }

        if (remainingComponents.isNotEmpty()) {
            Log.e("AppLovinLifecycle", "Failed to initialize some ad components after 3 retries")
            remainingComponents.forEach { component ->
                Log.e("AppLovinLifecycle", "Failed to initialize: ${component.javaClass.simpleName}")
            }
        }

        // Partial success still runs the completion callback and marks the lifecycle initialised.
        if (completedComponents.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                BindStateCoroutine(onComplete).execute()
            }

            lifecycle.isInitialized = true
        }
    }
}
