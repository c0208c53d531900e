package app.runtime

import java.lang.management.ManagementFactory

// Reports whether the JVM was started with a JDWP debug agent argument.
object DebuggerAttachedCheck : () -> Boolean {
    /**
     * Any failure reading the arguments yields false instead of throwing.
     */
    override fun invoke(): Boolean = runCatching {
        ManagementFactory.getRuntimeMXBean().inputArguments.toString().contains("jdwp")
    }.getOrDefault(false)
}
